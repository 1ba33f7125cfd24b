/*
 * Wraps a raw ArrayList of items in a BaseItemList built with 18, and registers the class with
 * LogUtil when it first loads.
 */
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class ResultList extends BaseItemList {

    static {
        LogUtil.register(ResultList.class);
    }

    public final ArrayList items;

    public ResultList(ArrayList items) {
        super(18);
        ExecutorService executor = LogUtil.executor;
        this.items = items;
    }
}
