// Stand-in for an outside class under its leftover short name (the call doesn't show which): the
// two maps a U60 copies when made from it.
package com.elralor.sdk;

import java.util.HashMap;
import java.util.Map;

public class C70 {
    public Map a = new HashMap();
    public Map b = new HashMap();
}
