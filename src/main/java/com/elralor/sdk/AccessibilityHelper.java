/*
 * Static pass-throughs to AccessibilityNodeInfo for building range info and reading or writing a
 * node's state description.
 */
package com.elralor.sdk;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityHelper {
    /**
     * The RangeInfo is returned typed as Object, so callers cast it before use.
     */
    public static Object createRangeInfo(int type, float min, float max, float current) {
        return new AccessibilityNodeInfo.RangeInfo(type, min, max, current);
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo info) {
        return info.getStateDescription();
    }

    public static void setStateDescription(AccessibilityNodeInfo info, CharSequence stateDescription) {
        info.setStateDescription(stateDescription);
    }
}
