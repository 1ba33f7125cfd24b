package com.elralor.sdk;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;

import java.util.List;

/**
 * Contract for a media channel, expressed in media3 Format, TrackGroup and MediaChunkIterator
 * types. Implementers must supply the abstract track, position, read, seek and size methods.
 */
public interface MediaChannel {
    boolean canSeekTo(int i, long j);

    Format getTrack(int i);

    void release();

    int getIndex(int i);

    int read(long j, List list);

    /**
     * Defaults to false. setEnabled, onStart and onStop default to doing nothing, so implementers
     * override them only when needed.
     */
    default boolean tryRead(long j, Ai chunk, List list) {
        return false;
    }

    void flush();

    int getPosition();

    TrackGroup getFormat();

    Format getCurrentTrack();

    int getState();

    int length();

    void writeBlock(long j, long j2, long j3, List list, MediaChunkIterator[] blocks);

    int getSize();

    boolean seekTrack(int i, long j);

    void setVolume(float f);

    Object getBuffer();

    int indexOf(Format allocator);

    int getCount(int i);

    default void setEnabled(boolean z) {
    }

    default void onStart() {
    }

    default void onStop() {
    }
}
