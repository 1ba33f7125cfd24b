/*
 * Wraps a fragment activity so callers can run its support fragment manager's pending transactions
 * immediately.
 */
package com.elralor.sdk;

public final class FragmentHost {
    public final androidx.fragment.app.FragmentActivity activity;

    public FragmentHost(androidx.fragment.app.FragmentActivity activity) {
        this.activity = activity;
    }

    public final void executePendingTransactions() {
        this.activity.getSupportFragmentManager().executePendingTransactions();
    }
}
