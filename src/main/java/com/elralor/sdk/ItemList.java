package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of the list that ItemAppender appends its item to.
 */
public final class ItemList {
    public final List<Item> items = new ArrayList<>();
}
