package com.elralor.sdk;

/**
 * A named marker value (a kind, its name, a flag), compared by identity; SdkHelpers2.CLOSED marks
 * a closed segment list.
 */
public final class ClosedState {
    public final int kind;
    public final String name;
    public final boolean flag;

    public ClosedState(int kind, String name, boolean flag) {
        this.kind = kind;
        this.name = name;
        this.flag = flag;
    }

    @Override
    public String toString() {
        return name;
    }
}
