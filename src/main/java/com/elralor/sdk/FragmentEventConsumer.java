/*
 * Forwards one kind of host event to a FragmentManager, with the kind fixed at construction. Kind
 * 0 passes a Configuration to dispatchConfigurationChanged, 1 calls dispatchLowMemory with false,
 * 2 passes the payload's enabled flag to dispatchMultiWindowModeChanged, and any other kind passes
 * the config's enabled flag to dispatchPictureInPictureModeChanged. Each dispatch happens only
 * while FragmentManagers.isParentAdded is true for the manager; otherwise the value is dropped.
 */
package com.elralor.sdk;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;

public final class FragmentEventConsumer implements Consumer2 {
    /**
     * Picks the case in accept. The caller must pair it with the matching value type, because each
     * case casts unchecked and a mismatch throws ClassCastException.
     */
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
                if (FragmentManagers.isParentAdded(fragment)) {
                    FragmentManagers.dispatch(fragment, "dispatchConfigurationChanged", Configuration.class, configuration);
                }
                return;
            }
            case 1: {
                Integer level = (Integer) value;
                FragmentManager fragment = this.fragment;
                // Unboxing makes a null level throw NullPointerException. A level of 60 dispatches
                // nothing; only exactly 80 goes through.
                if (FragmentManagers.isParentAdded(fragment) && level.intValue() == 80) {
                    LibraryMembers.call(fragment, "dispatchLowMemory", boolean.class, false);
                }
                return;
            }
            case 2: {
                FragmentPayload payload = (FragmentPayload) value;
                FragmentManager fragment = this.fragment;
                if (FragmentManagers.isParentAdded(fragment)) {
                    FragmentManagers.dispatch(fragment, "dispatchMultiWindowModeChanged", boolean.class, payload.enabled);
                }
                return;
            }
            // Covers every kind other than 0, 1 and 2, negatives included.
            default: {
                FragmentConfig config = (FragmentConfig) value;
                FragmentManager fragment = this.fragment;
                if (FragmentManagers.isParentAdded(fragment)) {
                    FragmentManagers.dispatch(fragment, "dispatchPictureInPictureModeChanged", boolean.class, config.enabled);
                }
                return;
            }
        }
    }
}
