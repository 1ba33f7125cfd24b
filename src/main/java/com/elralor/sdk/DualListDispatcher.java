/*
 * Transition listener that, when a transition starts, calls
 * FragmentTransitionSupport.replaceTargets on up to two stored transition objects with their
 * target lists and a null replacement list. It removes itself when the transition ends.
 */
package com.elralor.sdk;

import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import java.util.ArrayList;

public final class DualListDispatcher extends TransitionListenerAdapter {
    public final Object aTargetArray;
    public final Object bTargetArray;
    public final FragmentTransitionSupport listener;
    public final ArrayList targetList1;
    public final ArrayList targetList2;

    public DualListDispatcher(FragmentTransitionSupport target, Object first, ArrayList firstTargets, Object second, ArrayList secondTargets) {
        this.listener = target;
        this.aTargetArray = first;
        this.targetList1 = firstTargets;
        this.bTargetArray = second;
        this.targetList2 = secondTargets;
    }

    @Override
    public final void onTransitionStart(Transition animEnv) {
        FragmentTransitionSupport afterViewCreated = this.listener;
        Object first = this.aTargetArray;
        // Either transition object may be null, and its target list is then left unused.
        if (first != null) {
            afterViewCreated.replaceTargets(first, this.targetList1, null);
        }
        Object second = this.bTargetArray;
        if (second != null) {
            afterViewCreated.replaceTargets(second, this.targetList2, null);
        }
    }

    @Override
    public final void onTransitionEnd(Transition visitor) {
        // Removing the listener here means it runs for only one start/end cycle of the transition
        // it was added to.
        visitor.removeListener(this);
    }
}
