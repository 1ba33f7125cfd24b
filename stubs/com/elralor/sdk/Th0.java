// Stand-in for a Play services internal task class under its leftover short name (see Yi): the
// task PostedTask kind 0 fails with an n6 when too few items came back.
package com.elralor.sdk;

public abstract class Th0 {
    public abstract void l(Exception failure);
}
