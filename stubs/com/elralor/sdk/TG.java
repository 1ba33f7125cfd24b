// Stand-in for an outside runnable under its leftover short name (see tN): delivers a value to
// its target under the kind it was made with.
package com.elralor.sdk;

public class TG implements Runnable {
    public final tN target;
    public final int kind;
    public final Object value;

    public TG(tN target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        target.onResult(kind, value);
    }
}
