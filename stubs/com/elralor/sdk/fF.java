// Stand-in for media3's track Format as the subtitle and metadata decoder factories read it, named by
// a leftover short name: its sample MIME type and its initialization data.
package com.elralor.sdk;

import java.util.List;

public final class fF {
    public final String mimeType;
    public final List<byte[]> initData;

    public fF(String mimeType, List<byte[]> initData) {
        this.mimeType = mimeType;
        this.initData = initData;
    }
}
