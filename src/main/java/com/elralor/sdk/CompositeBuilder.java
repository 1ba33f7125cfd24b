package com.elralor.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

/**
 * A builder told apart by its kind: 14 collects RTSP header lines, 1 a JSON object's entries; built
 * with a sequence number it starts a reply's headers (CSeq, User-Agent, Session); built empty it holds
 * an OPTIONS answer's methods in value.
 */
public final class CompositeBuilder {
    public final int kind;
    final Map<String, List<String>> headers = new LinkedHashMap<>();
    private final Map<String, JsonElement> json = new LinkedHashMap<>();
    public Object value;

    public CompositeBuilder() {
        this.kind = 0;
    }

    public CompositeBuilder(int kind) {
        this.kind = kind;
    }

    public CompositeBuilder(int cSeq, String userAgent, String sessionId) {
        this.kind = 14;
        add("CSeq", String.valueOf(cSeq));
        add("User-Agent", userAgent);
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    private void add(String name, String value) {
        headers.computeIfAbsent(HeaderSet.normalizeName(name.trim()), k -> new ArrayList<>()).add(value.trim());
    }

    /** Adds each "Name: value" line; a line without a colon is skipped. */
    public CompositeBuilder addLines(List<?> lines) {
        for (Object line : lines) {
            String text = String.valueOf(line);
            int colon = text.indexOf(':');
            if (colon > 0) {
                add(text.substring(0, colon), text.substring(colon + 1));
            }
        }
        return this;
    }

    public HeaderSet buildHeaders() {
        return new HeaderSet(this);
    }

    public JsonElement put(String key, JsonElement element) {
        return json.put(key, element);
    }

    public JsonObject build() {
        return new JsonObject(json);
    }
}
