/*
 * Routes one incoming value to one of four calls on the held fragment object; the kind fixed at
 * construction picks the call. Each call is made only while fragment.K() returns true, and each
 * passes false alongside the value.
 */
package com.elralor.sdk;

import android.content.res.Configuration;

public final class FragmentEventConsumer implements Consumer2 {
    public final int kind;
    public final androidx.fragment.app.y fragment;

    public FragmentEventConsumer(androidx.fragment.app.y fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        // Each kind casts the value to a different type: 0 a Configuration, 1 an Integer, 2 a
        // FragmentPayload, and any other kind a FragmentConfig. A value of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                Configuration configuration = (Configuration) value;
                androidx.fragment.app.y fragment = this.fragment;
                if (fragment.K()) {
                    fragment.i(false, configuration);
                }
                return;
            }
            case 1: {
                Integer level = (Integer) value;
                androidx.fragment.app.y fragment = this.fragment;
                // For kind 1, only a value of exactly 80 leads to m(false); for example 40 or 60
                // does nothing.
                if (fragment.K() && level.intValue() == 80) {
                    fragment.m(false);
                }
                return;
            }
            case 2: {
                FragmentPayload payload = (FragmentPayload) value;
                androidx.fragment.app.y fragment = this.fragment;
                if (fragment.K()) {
                    fragment.n(payload.enabled, false);
                }
                return;
            }
            default: {
                FragmentConfig config = (FragmentConfig) value;
                androidx.fragment.app.y fragment = this.fragment;
                if (fragment.K()) {
                    fragment.s(config.enabled, false);
                }
                return;
            }
        }
    }
}
