// Stand-in for media3's SsManifest (short name Dk0), the SmoothStreaming manifest: here the root
// element's name and attributes as read.
package com.elralor.sdk;

import java.util.Map;

public final class SsManifest {
    public final String baseUri;
    public final String rootName;
    public final Map<String, String> attributes;

    public SsManifest(String baseUri, String rootName, Map<String, String> attributes) {
        this.baseUri = baseUri;
        this.rootName = rootName;
        this.attributes = attributes;
    }
}
