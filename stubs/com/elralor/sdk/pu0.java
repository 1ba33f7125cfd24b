// Stand-in for a core view helper under its leftover short name: the reflected field that
// PostedTask kind 12 reads (and does not use) before reposting itself.
package com.elralor.sdk;

import java.lang.reflect.Field;

public final class pu0 {
    public static Field a;

    private pu0() {
    }
}
