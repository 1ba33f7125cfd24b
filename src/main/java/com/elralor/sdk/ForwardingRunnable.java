package com.elralor.sdk;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A ForwardingTouchListener's delayed steps, posted on DOWN: kind 0 stops the view's parent from
 * intercepting the gesture (after the tap timeout); kind 1 is the long press (after the midpoint of
 * the tap and long-press timeouts), which starts forwarding when the view is enabled and has no
 * long-click handling of its own and the popup shows.
 */
public final class ForwardingRunnable implements Runnable {
    public final ForwardingTouchListener listener;
    public final int kind;

    public ForwardingRunnable(ForwardingTouchListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        View view = this.listener.mView;
        if (this.kind == 0) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return;
        }
        this.listener.cancelPendingCallbacks();
        if (!view.isEnabled() || view.isLongClickable()) {
            return;
        }
        if (!this.listener.tryShowPopup()) {
            return;
        }
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // A CANCEL makes the view drop its own press handling once the popup takes the gesture.
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        view.onTouchEvent(cancel);
        cancel.recycle();
        this.listener.forwarding = true;
    }
}
