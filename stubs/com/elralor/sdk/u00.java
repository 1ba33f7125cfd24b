// Stand-in for an outside map adapter (short name u00): a map with the options (f) it was set up with.
package com.elralor.sdk;

import java.util.Map;

public final class u00 {
    public final Map map;
    public t00 f;

    public u00(Map map) {
        this.map = map;
    }
}
