package com.elralor.sdk;

/**
 * Where a transport-stream section reader's output goes; ConfigLocationHandler's section kind
 * takes it without keeping it (no member is called).
 */
public interface SectionOutput {
}
