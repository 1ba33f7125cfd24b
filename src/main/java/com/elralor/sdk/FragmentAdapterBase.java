/*
 * Abstract fragment strict-mode Violation that passes its host fragment and tag unchanged to
 * Violation.
 */
package com.elralor.sdk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public abstract class FragmentAdapterBase extends Violation {
    public FragmentAdapterBase(Fragment host, String tag) {
        super(host, tag);
    }
}
