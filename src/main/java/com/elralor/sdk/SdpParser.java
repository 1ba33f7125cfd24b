/*
 * Splits a session description into lines on LF or CRLF and groups each line's value under its
 * one-character type. Types keep the order they first appear in, and values keep line order.
 */
package com.elralor.sdk;

import androidx.media3.common.ParserException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A session description: its "t=value" lines by type, in order; an empty line is skipped. */
public final class SdpParser {
    private SdpParser() {
    }

    public static Map<String, List<String>> parse(String sdp) throws ParserException {
        Map<String, List<String>> lines = new LinkedHashMap<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            // A line such as "x" or "ab=c" has no '=' at index 1 and fails the whole parse, while
            // "v=0" passes.
            if (line.length() < 2 || line.charAt(1) != '=') {
                throw ParserException.createForMalformedManifest("Malformed SDP line: " + line, null);
            }
            // For "a=rtpmap", "rtpmap" is added to the list under "a"; that list is made on the
            // type's first line.
            lines.computeIfAbsent(line.substring(0, 1), k -> new ArrayList<>()).add(line.substring(2));
        }
        return lines;
    }
}
