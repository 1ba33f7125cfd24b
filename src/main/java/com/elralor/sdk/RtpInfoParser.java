/*
 * Parses an RTP-Info header into one insertion-ordered attribute map for each comma-separated
 * track. It throws ParserException on an attribute without '=' or a track without a url.
 */
package com.elralor.sdk;

import android.net.Uri;
import androidx.media3.common.ParserException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An RTP-Info header: per track its attributes (url, seq, rtptime), the url resolved on the session's. */
public final class RtpInfoParser {
    private RtpInfoParser() {
    }

    public static List<Map<String, String>> parse(Uri sessionUri, String value) throws ParserException {
        List<Map<String, String>> tracks = new ArrayList<>();
        for (String track : value.split(",")) {
            Map<String, String> attributes = new LinkedHashMap<>();
            for (String attribute : track.split(";")) {
                String[] pair = attribute.trim().split("=", 2);
                if (pair.length < 2) {
                    throw ParserException.createForMalformedManifest(attribute, null);
                }
                attributes.put(pair[0], pair[1]);
            }
            String url = attributes.get("url");
            if (url == null) {
                throw ParserException.createForMalformedManifest(track, null);
            }
            if (Uri.parse(url).getScheme() == null) {
                attributes.put("url", sessionUri.buildUpon().appendEncodedPath(url).build().toString());
            }
            tracks.add(attributes);
        }
        return tracks;
    }
}
