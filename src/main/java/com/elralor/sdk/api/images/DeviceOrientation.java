package com.elralor.sdk.api.images;

/**
 * Orientation of the device while measuring. Received from Dart as the ordinal.
 */
public enum DeviceOrientation {
    PORTRAIT,
    LANDSCAPE_LEFT,
    PORTRAIT_UPSIDE_DOWN,
    LANDSCAPE_RIGHT;

    /**
     * Maps a device rotation angle in degrees (0, 90, 180, 270; any multiple of 90) to the
     * orientation; angles in between go to the nearest quarter turn.
     */
    public static DeviceOrientation fromAngle(int angle) {
        int quarter = Math.floorMod(Math.round(angle / 90f), 4);
        return values()[quarter];
    }
}
