package com.elralor.sdk;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

/**
 * The members of Gson's LinkedTreeMap that NodeIterator walks, which the library keeps
 * package-private (its header node, mod count, node links and node removal), reached by name.
 */
public final class TreeNodes {
    private TreeNodes() {
    }

    public static Map.Entry header(LinkedTreeMap map) {
        return (Map.Entry) LibraryMembers.field(map, "header");
    }

    public static int modCount(LinkedTreeMap map) {
        return (Integer) LibraryMembers.field(map, "modCount");
    }

    public static Map.Entry next(Map.Entry node) {
        return (Map.Entry) LibraryMembers.field(node, "next");
    }

    /** Unlinks node from map, rebalancing the tree, and counts the change. */
    public static void remove(LinkedTreeMap map, Map.Entry node) {
        LibraryMembers.call(map, "removeInternal", new Class<?>[] {node.getClass(), boolean.class}, node, true);
    }
}
