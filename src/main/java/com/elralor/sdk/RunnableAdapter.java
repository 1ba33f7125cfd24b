package com.elralor.sdk;

/** A continuation that runs the target whatever the task's outcome; kind 7: a Runnable. */
public final class RunnableAdapter implements TaskContinuation {
    public final int kind;
    public final Object target;

    public RunnableAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(ResultData task) {
        switch (this.kind) {
            case 7:
                ((Runnable) this.target).run();
                return null;
            default:
                throw new IllegalStateException("No continuation for kind " + this.kind);
        }
    }
}
