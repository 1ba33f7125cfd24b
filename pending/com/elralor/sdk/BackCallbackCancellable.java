/*
 * A Cancellable handle that unregisters one back-press callback from its dispatcher. cancel
 * removes the callback from the dispatcher's queue and cancels it if it is the dispatcher's
 * current back-invoked callback. It then detaches this handle from the callback, and fires and
 * clears the callback's enabled-changed hook.
 */
package com.elralor.sdk;

public final class BackCallbackCancellable implements Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final OnBackPressedCallback onBackPressedCallback;

    public BackCallbackCancellable(OnBackPressedDispatcher onBackPressedDispatcher, OnBackPressedCallback onBackPressedCallback) {
        Checks.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
        this.dispatcher = onBackPressedDispatcher;
        this.onBackPressedCallback = onBackPressedCallback;
    }

    @Override
    public final void cancel() {
        OnBackPressedDispatcher dispatcher = this.dispatcher;
        ArrayDeque arrayDeque = dispatcher.onBackPressedCallbacks;
        OnBackPressedCallback callback = this.onBackPressedCallback;
        arrayDeque.remove(callback);
        // Only the callback the dispatcher currently holds is told the back gesture was cancelled.
        // Nulling the field afterwards leaves the dispatcher holding no such callback.
        if (Checks.areEqual(dispatcher.onBackInvokedCallback, callback)) {
            callback.handleOnBackCancelled();
            dispatcher.onBackInvokedCallback = null;
        }
        callback.removeCancellable(this);
        // The hook is invoked at most once and then set to null, so a repeated cancel finds null
        // and does not call it again.
        Supplier enabledChangedCallback$activity_release = callback.getEnabledChangedCallback$activity_release();
        if (enabledChangedCallback$activity_release != null) {
            enabledChangedCallback$activity_release.invoke();
        }
        callback.setEnabledChangedCallback$activity_release(null);
    }
}
