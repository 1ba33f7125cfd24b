// Stand-in for an outside runnable under its leftover short name (see tN): delivers an error code
// and its argument to its target.
package com.elralor.sdk;

public class tg implements Runnable {
    public final tN target;
    public final int code;
    public final int argument;

    public tg(tN target, int code, int argument) {
        this.target = target;
        this.code = code;
        this.argument = argument;
    }

    @Override
    public void run() {
        target.onError(code, argument);
    }
}
