package com.elralor.sdk;

/** A transport stream's elementary stream read by a payload reader (the reader its stream type picks). */
public final class StreamWrapper implements ElementaryStream {
    public final Object reader;

    public StreamWrapper(Object reader) {
        this.reader = reader;
    }
}
