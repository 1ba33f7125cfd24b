// Stand-in for a Play services internal class under its leftover short name (Play services can't
// be had here, and PostedTask kind 0 doesn't show which class it is): the future callback that
// holds a task, its session, the pending request and the requested count, and is told a failure.
package com.elralor.sdk;

public abstract class Yi {
    public int a;
    public Object b;
    public Object c;
    public Object session;

    public abstract void c(Throwable failure);
}
