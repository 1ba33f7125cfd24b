/*
 * Watches touches on the source view and, once a drag leaves it, hands the rest of the gesture to
 * the popup's drop-down list. A DOWN records the pointer and posts two delayed runnables. A MOVE
 * past the view's bounds plus touch slop cancels them, stops the parent from intercepting, and
 * asks the variant to show its popup. While the forwarding flag is set, each event is remapped
 * into the list's frame until the list stops handling it or an UP or CANCEL arrives; the variant
 * then dismisses or hides its popup.
 */
package com.elralor.sdk;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.ShowableListMenu;

/**
 * Forwards a drag that starts on a view to its popup's list. Variant 0 serves an action menu item
 * and variant 1 an overflow button (appcompat's private ActionMenuPresenter.OverflowMenuButton).
 * What appcompat keeps package-private or private (the item view's popup callback and invoker, the
 * overflow button's presenter, the presenter's overflow popup, posted open runnable and menu calls,
 * the drop-down list's onForwardedEvent) is reached by its real name through LibraryMembers.
 */
public final class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    /**
     * Created on the first DOWN and reused; posted after tapTimeout and removed on UP, CANCEL, a
     * slop exit and detach.
     */
    public ForwardingRunnable disallowInterceptRunnable;
    /**
     * Created on the first DOWN and reused; posted after longPressTimeout and removed on UP,
     * CANCEL and a slop exit.
     */
    public ForwardingRunnable triggerLongPressRunnable;
    /**
     * onTouch reads this flag at entry and writes the new value back at the end, so it carries
     * forwarding across events.
     */
    public boolean forwarding;
    /**
     * Taken from the DOWN event and passed with every forwarded event; set to -1 on detach.
     */
    public int activePointerId;
    public final int[] tmpLocation = new int[2];
    public final View mView;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    /**
     * 0 for an action menu item and 1 for the overflow button; it selects the branch in
     * getPopupCallback, tryShowPopup and the stop step of onTouch.
     */
    public int variant;
    public View owner;

    public ForwardingTouchListener(ActionMenuItemView actionMenuItemView) {
        this((View) actionMenuItemView);
        this.variant = 0;
        this.owner = actionMenuItemView;
    }

    public ForwardingTouchListener(View view) {
        this.mView = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        int tapTimeout = ViewConfiguration.getTapTimeout();
        this.tapTimeout = tapTimeout;
        // The long-press runnable fires midway between the tap and system long-press timeouts; for
        // example, (500 + 100) / 2 = 300 ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    /**
     * The listener sits on sourceButton, while presenter lookups go through overflowButton as
     * owner.
     */
    public ForwardingTouchListener(View overflowButton, View sourceButton) {
        this(sourceButton);
        this.variant = 1;
        this.owner = overflowButton;
    }

    public final void cancelPendingCallbacks() {
        ForwardingRunnable longPressRunnable = this.triggerLongPressRunnable;
        View view = this.mView;
        if (longPressRunnable != null) {
            view.removeCallbacks(longPressRunnable);
        }
        ForwardingRunnable interceptRunnable = this.disallowInterceptRunnable;
        if (interceptRunnable != null) {
            view.removeCallbacks(interceptRunnable);
        }
    }

    /** The overflow button's presenter (the ActionMenuPresenter it is an inner class of). */
    private Object presenter() {
        return LibraryMembers.field(this.owner, "this$0");
    }

    /**
     * Returns the popup currently tied to the owner, or null when there is none; onTouch and
     * tryShowPopup use it to check that forwarding has a target.
     */
    public final ShowableListMenu getPopupCallback() {
        switch (this.variant) {
            case 0:
                ActionMenuItemView.PopupCallback popupCallback = (ActionMenuItemView.PopupCallback) LibraryMembers.field(this.owner, "mPopupCallback");
                if (popupCallback != null) {
                    // The presenter's callback hands out its action-button popup, null without one.
                    return popupCallback.getPopup();
                }
                return null;
            default:
                MenuPopupHelper overflowHelper = (MenuPopupHelper) LibraryMembers.field(presenter(), "mOverflowPopup");
                if (overflowHelper == null) {
                    return null;
                }
                return overflowHelper.getPopup();
        }
    }

    /**
     * Returns true when forwarding should begin. Variant 0 needs a successful item invocation and
     * a popup that is showing afterwards; variant 1 returns true whatever showOverflowMenu does.
     */
    public final boolean tryShowPopup() {
        switch (this.variant) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.owner;
                MenuBuilder.ItemInvoker invoker = (MenuBuilder.ItemInvoker) LibraryMembers.field(actionMenuItemView, "mItemInvoker");
                if (invoker == null || !invoker.invokeItem(actionMenuItemView.getItemData())) {
                    return false;
                }
                ShowableListMenu popupCallback = getPopupCallback();
                if (popupCallback == null || !popupCallback.isShowing()) {
                    return false;
                }
                return true;
            default:
                LibraryMembers.call(presenter(), "showOverflowMenu");
                return true;
        }
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean forwarding;
        MotionEvent motionEvent2;
        // The entry value picks the branch and also feeds the return, so the event that ends
        // forwarding is still consumed.
        boolean wasForwarding = this.forwarding;
        View view2 = this.mView;
        if (wasForwarding) {
            ShowableListMenu popupCallback = getPopupCallback();
            if (popupCallback != null && popupCallback.isShowing()) {
                ListView dropDownList = popupCallback.getListView();
                if (dropDownList != null && dropDownList.isShown()) {
                    // Works on a history-free copy so the caller's event is not shifted; the copy
                    // is recycled once the list has seen it.
                    MotionEvent obtainNoHistory = MotionEvent.obtainNoHistory(motionEvent);
                    int[] location = this.tmpLocation;
                    // Converts view-local coordinates to screen coordinates and then into the
                    // list's frame. For example, a view at (100, 200), a list at (80, 300) and a
                    // touch at (10, 5) give (110, 205) and then (30, -95).
                    view2.getLocationOnScreen(location);
                    obtainNoHistory.offsetLocation(location[0], location[1]);
                    dropDownList.getLocationOnScreen(location);
                    obtainNoHistory.offsetLocation(-location[0], -location[1]);
                    boolean handled = (Boolean) LibraryMembers.call(dropDownList, "onForwardedEvent", new Class<?>[] {MotionEvent.class, int.class}, obtainNoHistory, this.activePointerId);
                    obtainNoHistory.recycle();
                    int actionMasked = motionEvent.getActionMasked();
                    // 1 is ACTION_UP and 3 is ACTION_CANCEL. Forwarding continues only for a
                    // handled event that does not end the gesture; otherwise control falls through
                    // to the stop step below.
                    if (handled && actionMasked != 1 && actionMasked != 3) {
                        this.forwarding = true;
                        return true;
                    }
                }
            }
            boolean stopped;
            // Variant 1 keeps forwarding while the presenter still has an open runnable posted,
            // and otherwise hides the overflow menu. Variant 0 dismisses its popup if it is
            // showing.
            switch (this.variant) {
                case 1:
                    Object controller = presenter();
                    if (LibraryMembers.field(controller, "mPostedOpenRunnable") != null) {
                        stopped = false;
                        break;
                    }
                    LibraryMembers.call(controller, "hideOverflowMenu");
                    stopped = true;
                    break;
                default:
                    ShowableListMenu popupCallback2 = getPopupCallback();
                    if (popupCallback2 != null && popupCallback2.isShowing()) {
                        popupCallback2.dismiss();
                    }
                    stopped = true;
                    break;
            }
            forwarding = !stopped;
        } else {
            if (view2.isEnabled()) {
                int actionMasked2 = motionEvent.getActionMasked();
                // The action codes are DOWN 0, UP 1, MOVE 2 and CANCEL 3; any other action leaves
                // forwarding off without cancelling the runnables.
                if (actionMasked2 != 0) {
                    if (actionMasked2 != 1) {
                        if (actionMasked2 != 2) {
                            if (actionMasked2 != 3) {
                                forwarding = false;
                            } else {
                                cancelPendingCallbacks();
                                forwarding = false;
                            }
                        } else {
                            int pointerId = this.activePointerId;
                            int findPointerIndex = motionEvent.findPointerIndex(pointerId);
                            // A negative index means the recorded pointer is not in this event, so
                            // forwarding does not start.
                            if (findPointerIndex >= 0) {
                                float x = motionEvent.getX(findPointerIndex);
                                float y = motionEvent.getY(findPointerIndex);
                                float slop = this.touchSlop;
                                // This tests the view's bounds widened by touchSlop on every side.
                                // For example, with a width of 100 and a slop of 8, x stays inside
                                // from -8 up to but not including 108.
                                if (x >= (-slop) && y >= (-slop) && x < view2.getRight() - view2.getLeft() + slop && y < view2.getBottom() - view2.getTop() + slop) {
                                    forwarding = false;
                                } else {
                                    cancelPendingCallbacks();
                                    // Once the drag leaves, the parent may no longer intercept the
                                    // gesture, so later moves keep reaching this listener.
                                    view2.getParent().requestDisallowInterceptTouchEvent(true);
                                    forwarding = tryShowPopup();
                                }
                            } else {
                                forwarding = false;
                            }
                        }
                    } else {
                        cancelPendingCallbacks();
                        forwarding = false;
                    }
                } else {
                    this.activePointerId = motionEvent.getPointerId(0);
                    if (this.disallowInterceptRunnable == null) {
                        this.disallowInterceptRunnable = new ForwardingRunnable(this, 0);
                    }
                    view2.postDelayed(this.disallowInterceptRunnable, this.tapTimeout);
                    if (this.triggerLongPressRunnable == null) {
                        this.triggerLongPressRunnable = new ForwardingRunnable(this, 1);
                    }
                    view2.postDelayed(this.triggerLongPressRunnable, this.longPressTimeout);
                    forwarding = false;
                }
            } else {
                forwarding = false;
            }
            // When forwarding has just started, a synthetic ACTION_CANCEL at (0, 0) goes to the
            // view's own onTouchEvent, so the view ends the gesture it was tracking.
            if (forwarding) {
                long uptimeMillis = SystemClock.uptimeMillis();
                motionEvent2 = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
            } else {
                motionEvent2 = null;
            }
            if (forwarding) {
                view2.onTouchEvent(motionEvent2);
            }
            if (motionEvent2 != null) {
                motionEvent2.recycle();
            }
        }
        this.forwarding = forwarding;
        if (!forwarding && !wasForwarding) {
            return false;
        }
        return true;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // Clears forwarding and the pointer so a reattached view starts fresh, and withdraws the
        // pending disallow-intercept runnable.
        this.forwarding = false;
        this.activePointerId = -1;
        ForwardingRunnable interceptRunnable = this.disallowInterceptRunnable;
        if (interceptRunnable != null) {
            this.mView.removeCallbacks(interceptRunnable);
        }
    }
}
