/*
 * Stores the given list by reference, not as a copy, and passes 18 to the base constructor.
 */
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class ItemListHolder extends BaseItemList {
    public final ArrayList items;

    static {
        LogUtil.tagFor(ItemListHolder.class);
    }

    public ItemListHolder(ArrayList arrayList) {
        super(18);
        ExecutorService executor = LogUtil.executor;
        this.items = arrayList;
    }
}
