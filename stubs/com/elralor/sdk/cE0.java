// Stand-in for an outside type (short name cE0) that gives a map (t), which ValueHolder2's map-adapter
// role wraps in a u00.
package com.elralor.sdk;

import java.util.Map;

public interface cE0 {
    Map t();
}
