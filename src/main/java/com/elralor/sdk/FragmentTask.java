package com.elralor.sdk;

/**
 * Adds nothing; it passes the fragment and message to FragmentAdapterBase.
 */
public final class FragmentTask extends FragmentAdapterBase {

    public FragmentTask(androidx.fragment.app.Fragment fragmentManager, String fragmentTag) {
        super(fragmentManager, fragmentTag);
    }
}
