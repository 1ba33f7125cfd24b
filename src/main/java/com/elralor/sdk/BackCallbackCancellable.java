/*
 * Removes a back-press callback from its dispatcher, reading and writing the dispatcher's callback
 * deque and in-progress slot by name through LibraryMembers. cancel removes the callback from the
 * deque, cancels a gesture the callback is handling, detaches this cancellable from the callback,
 * and fires then clears the callback's enabled-changed hook.
 */
package com.elralor.sdk;

import androidx.activity.Cancellable;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BackCallbackCancellable implements Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final OnBackPressedCallback onBackPressedCallback;

    public BackCallbackCancellable(OnBackPressedDispatcher onBackPressedDispatcher, OnBackPressedCallback onBackPressedCallback) {
        // Only the callback is checked for null here, not the dispatcher.
        Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
        this.dispatcher = onBackPressedDispatcher;
        this.onBackPressedCallback = onBackPressedCallback;
    }

    @Override
    public final void cancel() {
        OnBackPressedDispatcher dispatcher = this.dispatcher;
        ArrayDeque arrayDeque = (ArrayDeque) LibraryMembers.field(dispatcher, "onBackPressedCallbacks");
        OnBackPressedCallback callback = this.onBackPressedCallback;
        arrayDeque.remove(callback);
        // A callback that is part-way through a back gesture gets handleOnBackCancelled, and the
        // dispatcher's in-progress slot is then set to null so it no longer refers to the removed
        // callback.
        if (Intrinsics.areEqual(LibraryMembers.field(dispatcher, "inProgressCallback"), callback)) {
            callback.handleOnBackCancelled();
            LibraryMembers.setField(dispatcher, "inProgressCallback", null);
        }
        callback.removeCancellable(this);
        // The hook runs at most once for each cancel and is then set to null, so the callback
        // stops holding it.
        Function0 enabledChangedCallback$activity_release = callback.getEnabledChangedCallback$activity_release();
        if (enabledChangedCallback$activity_release != null) {
            enabledChangedCallback$activity_release.invoke();
        }
        callback.setEnabledChangedCallback$activity_release(null);
    }
}
