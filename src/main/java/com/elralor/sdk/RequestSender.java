package com.elralor.sdk;

import android.net.Uri;

/** Sends an RTSP client's requests. */
public interface RequestSender {
    void retryLastRequest();

    void sendOptions(Uri uri, String sessionId);
}
