package com.elralor.sdk;

import java.util.List;

/**
 * Most members must be implemented. tryRead and the enable and start/stop hooks have defaults.
 */
public interface MediaChannel {
    boolean canSeekTo(int i, long j);

    Allocator getTrack(int i);

    void release();

    int getIndex(int i);

    int read(long j, List list);

    /**
     * Defaults to false, meaning nothing was read, for implementations that do not override it.
     */
    default boolean tryRead(long j, DataChunk chunk, List list) {
        return false;
    }

    void flush();

    int getPosition();

    ChannelFormat getFormat();

    Allocator getCurrentTrack();

    int getState();

    int length();

    void writeBlock(long j, long j2, long j3, List list, MediaBlock[] blocks);

    int getSize();

    boolean seekTrack(int i, long j);

    void setVolume(float f);

    Object getBuffer();

    int indexOf(Allocator allocator);

    int getCount(int i);

    /**
     * These hooks default to doing nothing.
     */
    default void setEnabled(boolean z) {
    }

    default void onStart() {
    }

    default void onStop() {
    }
}
