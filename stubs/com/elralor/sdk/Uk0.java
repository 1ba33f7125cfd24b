// Stand-in for recyclerview's StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem (package-
// private there) under its leftover short name: the adapter position (a) U60.v and U60.w shift.
package com.elralor.sdk;

public class Uk0 {
    public int a;
}
