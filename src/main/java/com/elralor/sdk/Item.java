package com.elralor.sdk;

/**
 * An entry of an ItemList.
 */
public class Item {
}
