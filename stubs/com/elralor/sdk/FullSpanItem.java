// Stand-in for recyclerview's StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem (package-
// private there), formerly under its leftover short name (Uk0): the adapter position (mPosition)
// U60.v and U60.w shift.
package com.elralor.sdk;

public class FullSpanItem {
    public int mPosition;
}
