package com.elralor.sdk;

/**
 * Adds nothing; it passes the manager and tag to FragmentAdapterBase.
 */
public final class FragmentTask extends FragmentAdapterBase {

    public FragmentTask(androidx.fragment.app.Fragment fragmentManager, String fragmentTag) {
        super(fragmentManager, fragmentTag);
    }
}
