// Stand-in for a serial executor under its leftover short name (the call doesn't show which
// library's): PostedTask kind 11 runs one of its tasks, then has it schedule the next (a) under its
// lock d.
package com.elralor.sdk;

public abstract class Gg0 {
    public final Object d = new Object();

    public abstract void a();
}
