package com.elralor.sdk;

import java.util.ArrayList;

/**
 * Pager state read and written by PagerState: the selected item, the scroll offset, the items, whether
 * paging is enabled, and its mode set.
 */
public abstract class BasePagerState {
    public Object selection;
    public float offset;
    public ArrayList items;
    public boolean enabled;
    public ModeSet modes;
}
