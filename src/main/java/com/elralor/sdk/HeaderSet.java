package com.elralor.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** An RTSP message's headers: each name (in its standard spelling) with its values in order. */
public final class HeaderSet {
    private static final String[] STANDARD_NAMES = {
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
        "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
        "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
        "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"
    };

    public final Entries entries;

    public HeaderSet(CompositeBuilder builder) {
        this.entries = new Entries(builder.headers);
    }

    /** A name in its standard spelling, whatever its case; an unknown name stays as given. */
    public static String normalizeName(String name) {
        for (String standard : STANDARD_NAMES) {
            if (standard.equalsIgnoreCase(name)) {
                return standard;
            }
        }
        return name;
    }

    /** The header's first value, or null without it. */
    public String value(String name) {
        List<String> values = entries.getAll(normalizeName(name));
        return values.isEmpty() ? null : values.get(0);
    }

    public Entries asMap() {
        return entries;
    }

    /** The headers by name. */
    public static final class Entries {
        private final Map<String, List<String>> map;

        Entries(Map<String, List<String>> map) {
            this.map = new LinkedHashMap<>(map);
        }

        public List<String> getAll(String name) {
            List<String> values = map.get(name);
            return values == null ? Collections.emptyList() : new ArrayList<>(values);
        }

        public Set<String> keys() {
            return map.keySet();
        }
    }
}
