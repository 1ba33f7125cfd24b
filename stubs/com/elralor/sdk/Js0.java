// Stand-in for an outside list holder under its leftover short name (the call doesn't show which):
// U60.d appends the urine strip samples to its list a.
package com.elralor.sdk;

import java.util.ArrayList;

public class Js0 {
    public ArrayList a;
}
