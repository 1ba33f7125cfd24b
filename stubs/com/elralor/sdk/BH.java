// Stand-in for an outside class known only by its leftover short name BH (the call doesn't show which
// library's it is): p is the step TaskRunnable2 posts, which runs the step BH was made with.
package com.elralor.sdk;

public class BH {
    private final Runnable step;

    public BH(Runnable step) {
        this.step = step;
    }

    public void p() {
        step.run();
    }
}
