// Stand-in for a Play services internal session class under its leftover short name (see Yi):
// its client (a) and the Fl whose handler takes its messages (b).
package com.elralor.sdk;

public class Sg0 {
    public Object a;
    public Fl b;
}
