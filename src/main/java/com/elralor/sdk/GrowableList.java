package com.elralor.sdk;

import java.util.List;

/**
 * A message's list field that can hand out a copy with more room.
 */
public interface GrowableList extends List {
    /**
     * A mutable copy with the same elements and room for capacity elements.
     */
    GrowableList withCapacity(int capacity);
}
