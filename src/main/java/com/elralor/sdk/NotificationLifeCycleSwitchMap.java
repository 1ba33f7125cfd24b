/*
 * Lookup table from NotificationLifeCycle ordinals to switch keys: Background gives 1, Foreground
 * 2 and any other constant 0. Each entry sits in its own try, so a constant missing at runtime
 * leaves its slot 0 instead of failing class initialization.
 */
package com.elralor.sdk;

import me.carda.awesome_notifications.core.enumerators.NotificationLifeCycle;

public abstract class NotificationLifeCycleSwitchMap {
    public static final int[] $SwitchMap$me$carda$awesome_notifications$core$enumerators$NotificationLifeCycle = new int[NotificationLifeCycle.values().length];

    static {
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$NotificationLifeCycle[NotificationLifeCycle.Background.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$me$carda$awesome_notifications$core$enumerators$NotificationLifeCycle[NotificationLifeCycle.Foreground.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
