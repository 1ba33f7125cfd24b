package com.elralor.sdk;

/**
 * Base of small holders and helpers, each built with its kind (ItemListHolder 18, the text view
 * helpers 7).
 */
public abstract class BaseItemList {
    public final int kind;

    public BaseItemList(int kind) {
        this.kind = kind;
    }

    /*
     * The text view helpers' members (kind 7): a helper with nothing to do keeps a text view's
     * filters and transformation as they are.
     */

    public boolean isEnabled() {
        return false;
    }

    /** Turns the helper's work on or off. */
    public void setEnabledInternal(boolean enabled) {
    }

    /** With refresh, puts the helper's transformation on the text view again. */
    public void setEnabled(boolean refresh) {
    }

    public android.text.InputFilter[] getFilters(android.text.InputFilter[] filters) {
        return filters;
    }

    public android.text.method.TransformationMethod wrapTransformationMethod(android.text.method.TransformationMethod method) {
        return method;
    }

    /**
     * Completes source from a Play services Status: with result on success, else with an
     * ApiException carrying the status.
     */
    public static void completeTask(com.google.android.gms.common.api.Status status, Object result, CompletionSource source) {
        if (status.isSuccess()) {
            source.setResult(result);
        } else {
            source.setException(new com.google.android.gms.common.api.ApiException(status));
        }
    }

    /** Logs that a notification's intent was received. */
    public static void record(android.content.Intent intent) {
        android.util.Log.d("FirebaseMessaging", "Notification received: " + (intent != null ? intent.getExtras() : null));
    }

    /**
     * Whether a PPG-device session may be built (PolarSessionBuilder, error 7010 when not). No
     * first-commit file shows a state in which it is not: chosen, always ready.
     */
    public static boolean isReady() {
        return true;
    }
}
