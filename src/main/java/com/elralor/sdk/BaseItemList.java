package com.elralor.sdk;

/**
 * Base of small holders and helpers, each built with its kind (ItemListHolder 18, the text view
 * helpers 7).
 */
public abstract class BaseItemList {
    public final int kind;

    public BaseItemList(int kind) {
        this.kind = kind;
    }
}
