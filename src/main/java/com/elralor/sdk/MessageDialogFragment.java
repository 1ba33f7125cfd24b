/*
 * Dialog fragment that shows a supplied AlertDialog, or falls back to an empty one built from its
 * activity. Cancel events go to an optional listener.
 */
package com.elralor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class MessageDialogFragment extends DialogFragment {
    public AlertDialog defaultDialog;
    public AlertDialog dialog;
    public DialogInterface.OnCancelListener cancelListener;

    public MessageDialogFragment() {}

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // With no listener set, cancellation is ignored.
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog currentDialog = this.dialog;
        if (currentDialog == null) {
            // The fallback path turns off showsDialog before returning the default dialog.
            setShowsDialog(false);
            // The default dialog is built once and reused on later calls; requireNonNull throws if
            // the fragment has no activity.
            if (this.defaultDialog == null) {
                Activity activity = getActivity();
                java.util.Objects.requireNonNull(activity);
                this.defaultDialog = new AlertDialog.Builder(activity).create();
            }
            currentDialog = this.defaultDialog;
        }
        return currentDialog;
    }

    public MessageDialogFragment(int i) {}
}
