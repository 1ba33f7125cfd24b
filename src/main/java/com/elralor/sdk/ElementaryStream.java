package com.elralor.sdk;

/** A reader of one of a transport stream's elementary streams, as TaggedHolder.createStream picks it. */
public interface ElementaryStream {
}
