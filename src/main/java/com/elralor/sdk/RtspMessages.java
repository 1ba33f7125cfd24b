package com.elralor.sdk;

import android.net.Uri;
import androidx.media3.common.ParserException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** RTSP 1.0 message rules: the start lines, method numbers and the header values the client reads. */
public final class RtspMessages {
    public static final String LINE_SEPARATOR = "\r\n";
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");

    /** Method names by number (0: none). */
    private static final String[] METHODS = {
        "", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD",
        "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"
    };

    private RtspMessages() {
    }

    public static String methodName(int method) {
        return METHODS[method];
    }

    public static int parseMethod(String name) {
        for (int i = 1; i < METHODS.length; i++) {
            if (METHODS[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The methods a Public header lists; none without it. */
    public static List<Integer> parsePublicHeader(String header) {
        List<Integer> methods = new ArrayList<>();
        if (header != null) {
            for (String name : header.split(",\\s?")) {
                methods.add(parseMethod(name.trim()));
            }
        }
        return methods;
    }

    /** The session id of a Session header (what comes before ";timeout=..."). */
    public static String parseSessionHeader(String header) throws ParserException {
        String id = header.split(";", 2)[0].trim();
        if (id.isEmpty()) {
            throw ParserException.createForMalformedManifest(header, null);
        }
        return id;
    }

    /** A WWW-Authenticate header's scheme: 1 Basic, 2 Digest. */
    public static AuthInfo parseAuthHeader(String header) throws ParserException {
        if (header.startsWith("Digest ")) {
            return new AuthInfo(2, header.substring(7));
        }
        if (header.startsWith("Basic ")) {
            return new AuthInfo(1, header.substring(6));
        }
        throw ParserException.createForMalformedManifest("Invalid WWW-Authenticate header " + header, null);
    }

    public static Uri removeUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) {
            return uri;
        }
        String authority = uri.getEncodedAuthority();
        return uri.buildUpon().encodedAuthority(authority.substring(authority.indexOf('@') + 1)).build();
    }

    /** The user name and password a uri carries, or null. */
    public static DataPair parseCredentials(Uri uri) {
        String userInfo = uri.getUserInfo();
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        String[] parts = userInfo.split(":", 2);
        return new DataPair(parts[0], parts[1]);
    }

    /** An authentication challenge: its scheme and parameters. */
    public static final class AuthInfo {
        public final int scheme;
        public final String parameters;

        public AuthInfo(int scheme, String parameters) {
            this.scheme = scheme;
            this.parameters = parameters;
        }
    }
}
