package com.elralor.sdk;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;

/**
 * One consumer for four events, and kind decides how value is cast. Value must match the kind: 0
 * Configuration, 1 Integer, 2 FragmentPayload, any other FragmentConfig.
 */
public final class FragmentEventConsumer implements Consumer2 {
    public final int kind;
    public final FragmentManager fragment;

    public FragmentEventConsumer(FragmentManager fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                Configuration configuration = (Configuration) value;
                FragmentManager fragment = this.fragment;
                // Every case forwards only when isParentAdded() is true and always passes false as its last
                // flag.
                if (isParentAdded(fragment)) {
                    LibraryMembers.call(fragment, "dispatchConfigurationChanged", new Class<?>[] {Configuration.class, boolean.class}, configuration, false);
                }
                return;
            }
            case 1: {
                Integer level = (Integer) value;
                FragmentManager fragment = this.fragment;
                // Only level 80 is forwarded; other levels are dropped.
                if (isParentAdded(fragment) && level.intValue() == 80) {
                    LibraryMembers.call(fragment, "dispatchLowMemory", boolean.class, false);
                }
                return;
            }
            case 2: {
                FragmentPayload payload = (FragmentPayload) value;
                FragmentManager fragment = this.fragment;
                if (isParentAdded(fragment)) {
                    LibraryMembers.call(fragment, "dispatchMultiWindowModeChanged", new Class<?>[] {boolean.class, boolean.class}, payload.enabled, false);
                }
                return;
            }
            default: {
                FragmentConfig config = (FragmentConfig) value;
                FragmentManager fragment = this.fragment;
                if (isParentAdded(fragment)) {
                    LibraryMembers.call(fragment, "dispatchPictureInPictureModeChanged", new Class<?>[] {boolean.class, boolean.class}, config.enabled, false);
                }
                return;
            }
        }
    }

    // FragmentManager keeps isParentAdded private and its dispatch methods package-private.
    private static boolean isParentAdded(FragmentManager fragment) {
        return (Boolean) LibraryMembers.call(fragment, "isParentAdded");
    }
}
