package com.elralor.sdk;

/**
 * What a frame source tells about one frame besides its pixels (CameraFrame.metadata), handed with the
 * frame to the vital-signs engine. The phone camera gives none.
 */
public final class FrameMetadata {
}
