package com.elralor.sdk;

import android.net.Uri;
import java.util.HashMap;
import java.util.Map;

/** An RTSP client: its requests waiting for an answer by CSeq, its session and authentication state. */
public final class StreamingClient {
    public final Map<Integer, Request> pendingRequests = new HashMap<>();
    public Uri uri;
    public Object credentials;
    public RtspMessages.AuthInfo authInfo;
    public boolean authAttempted;
    public int state;
    public String sessionId;
    public String userAgent;
    public NumberedEntry messageChannel;
    public RtspChannel output;
    public RequestSender sender;
    public SessionListener sessionListener;

    public static Map<Integer, Request> pendingRequests(StreamingClient client) {
        return client.pendingRequests;
    }

    public static Uri requestUri(StreamingClient client) {
        return client.uri;
    }

    public static RequestSender messageSender(StreamingClient client) {
        return client.sender;
    }

    /** A failed request ends the session's request with the error. */
    public static void dispatchError(StreamingClient client, Throwable error) {
        client.sessionListener.onRequestFailed(error.getMessage(), error);
    }

    /** A request sent, by its method number, with its headers. */
    public static final class Request {
        public final int method;
        public final HeaderSet headers;

        public Request(int method, HeaderSet headers) {
            this.method = method;
            this.headers = headers;
        }
    }

    /** Told when a request of the session fails. */
    public interface SessionListener {
        void onRequestFailed(String message, Throwable cause);
    }
}
