/*
 * Maps each ForegroundServiceType constant's ordinal to a fixed case number from 1 to 10, so a
 * switch can branch on stable numbers even if the enum's declaration order changes. The table is
 * filled once, when the class is initialized.
 */
package com.elralor.sdk;

import me.carda.awesome_notifications.core.enumerators.ForegroundServiceType;

// Ordinal lookup table used by switches over ForegroundServiceType.
public abstract class ForegroundServiceTypeSwitchMap {
    /**
     * Sized to the enum length at load time; entries for constants not listed below stay 0.
     */
    public static final int[] $SwitchMap$me$carda$awesome_notifications$core$enumerators$ForegroundServiceType = new int[ForegroundServiceType.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the loaded enum raises a
        // NoSuchFieldError that is swallowed, and the other entries are still filled.
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$ForegroundServiceType[ForegroundServiceType.camera.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$ForegroundServiceType[ForegroundServiceType.connectedDevice.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$ForegroundServiceType[ForegroundServiceType.dataSync.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$ForegroundServiceType[ForegroundServiceType.location.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$ForegroundServiceType[ForegroundServiceType.manifest.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$ForegroundServiceType[ForegroundServiceType.mediaPlayback.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$ForegroundServiceType[ForegroundServiceType.mediaProjection.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$ForegroundServiceType[ForegroundServiceType.microphone.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$ForegroundServiceType[ForegroundServiceType.phoneCall.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: if none is the enum's fourth constant, index 3 holds 10.
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$ForegroundServiceType[ForegroundServiceType.none.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
