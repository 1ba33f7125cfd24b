// Stand-in for material's bottom sheet insets lambda under its leftover short name: whether the
// sheet handles the gesture insets (a) and its BottomSheetBehavior (b), as U60's insets listener
// reads them.
package com.elralor.sdk;

public class hf {
    public boolean a;
    public Object b;
}
