package com.elralor.sdk;

/** A protobuf message that MultiModeHandler's default mode writes out as bytes. */
public interface ProtoMessage {
}
