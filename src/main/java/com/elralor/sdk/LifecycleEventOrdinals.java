/*
 * Builds a lookup table from androidx Lifecycle.Event ordinals to fixed case numbers 1 to 7, so a
 * switch over an event can branch on stable integers. The table is sized from the enum at run
 * time. Each slot is filled in its own try, so a constant missing at run time leaves its slot at 0
 * instead of failing class initialisation.
 */
package com.elralor.sdk;

import androidx.lifecycle.Lifecycle;

// Maps each lifecycle event's ordinal to the case index used by switch statements.
public abstract class LifecycleEventOrdinals {
    /**
     * Index it with event.ordinal(): ON_START yields 2, and a result of 0 means the event had no
     * entry.
     */
    public static final int[] $SwitchMap$com$elralor$sdk$LifecycleEvent;

    static {
        int[] ordinals = new int[Lifecycle.Event.values().length];
        try {
            ordinals[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$elralor$sdk$LifecycleEvent = ordinals;
    }
}
