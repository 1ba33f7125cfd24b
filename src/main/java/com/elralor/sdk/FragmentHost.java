package com.elralor.sdk;

public final class FragmentHost {
    public final androidx.fragment.app.FragmentActivity activity;

    public FragmentHost(androidx.fragment.app.FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards directly to the activity's d field and keeps no state.
     */
    public final void executePendingTransactions() {
        this.activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** Starts the activity for a result delivered to the host activity under requestCode. */
    public final void startActivityForResult(android.content.Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
