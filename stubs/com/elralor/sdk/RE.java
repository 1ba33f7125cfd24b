// Stand-in for an outside result class under its leftover short name (the call doesn't show
// which): a code (b, 0 for success) and a value (a) that U60.x posts on to a tN.
package com.elralor.sdk;

public class RE {
    public Object a;
    public int b;
}
