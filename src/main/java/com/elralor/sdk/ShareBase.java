package com.elralor.sdk;

import androidx.media3.exoplayer.offline.FilterableManifest;

import java.util.Collections;
import java.util.List;

/**
 * What every HLS playlist has: the uri the playlist's relative uris resolve against, its tags in
 * order, and whether all its media segments can be decoded on their own.
 */
public abstract class ShareBase implements FilterableManifest {
    /** The uri the playlist's relative uris resolve against. */
    public final String name;
    /** The playlist's tags, in order. */
    public final List items;
    /** Whether all the media segments can be decoded on their own. */
    public final boolean flag;

    public ShareBase(String name, List items, boolean flag) {
        this.name = name;
        this.items = Collections.unmodifiableList(items);
        this.flag = flag;
    }
}
