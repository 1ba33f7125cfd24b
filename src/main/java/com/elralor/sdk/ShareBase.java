package com.elralor.sdk;

import androidx.media3.exoplayer.offline.FilterableManifest;

import java.util.Collections;
import java.util.List;

/**
 * What every HLS playlist has: the uri the playlist's relative uris resolve against, its tags in
 * order, and whether all its media segments can be decoded on their own.
 */
public abstract class ShareBase implements FilterableManifest {
    public final String baseUri;
    public final List tags;
    public final boolean hasIndependentSegments;

    public ShareBase(String baseUri, List tags, boolean hasIndependentSegments) {
        this.baseUri = baseUri;
        this.tags = Collections.unmodifiableList(tags);
        this.hasIndependentSegments = hasIndependentSegments;
    }
}
