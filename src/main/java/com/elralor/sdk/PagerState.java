/*
 * Starting pager state: no selection, zero offset, an empty item list, disabled, plus a ModeSet
 * built from the registry.
 */
package com.elralor.sdk;

import java.util.ArrayList;

public final class PagerState extends BasePagerState {
    public PagerState(SessionRegistry _registry) {
        selection = null;
        offset = 0.0F;
        items = new ArrayList<>();
        enabled = false;
        this.modes = new ModeSet(this, _registry);
    }
}
