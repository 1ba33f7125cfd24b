package com.elralor.sdk;

import java.util.HashMap;

/**
 * What a frame source tells about one frame besides its pixels (CameraFrame.metadata), by property
 * name, handed with the frame to the vital-signs engine and into the developer session's image data.
 * The phone camera gives none.
 */
public final class FrameMetadata extends HashMap<String, Object> {
}
