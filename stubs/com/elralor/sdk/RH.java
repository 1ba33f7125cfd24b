// Stand-in for an outside class known only by its short name RH, built with a code (ValueHolder2's
// code-24 value); no file reads anything from it, so it only keeps the code it was built with.
package com.elralor.sdk;

public final class RH {
    public final int code;

    public RH(int code) {
        this.code = code;
    }
}
