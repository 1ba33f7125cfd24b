package com.elralor.sdk;

import java.util.ArrayList;

public final class DualListDispatcher extends Transition4 {
    public final Object aTargetArray;
    public final Object bTargetArray;
    public final Target listener;
    public final ArrayList targetList1;
    public final ArrayList targetList2;

    public DualListDispatcher(Target target, Object first, ArrayList firstTargets, Object second, ArrayList secondTargets) {
        this.listener = target;
        this.aTargetArray = first;
        this.targetList1 = firstTargets;
        this.bTargetArray = second;
        this.targetList2 = secondTargets;
    }

    /**
     * Each group is added only when its target object is non-null. The first group is always added
     * before the second.
     */
    @Override
    public final void apply(Transition3 animEnv) {
        Target afterViewCreated = this.listener;
        Object first = this.aTargetArray;
        if (first != null) {
            afterViewCreated.addTargets(first, this.targetList1, null);
        }
        Object second = this.bTargetArray;
        if (second != null) {
            afterViewCreated.addTargets(second, this.targetList2, null);
        }
    }

    @Override
    public final void accept(Transition3 visitor) {
        visitor.visit(this);
    }
}
