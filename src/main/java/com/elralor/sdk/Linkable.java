package com.elralor.sdk;

/**
 * Takes a link by key (LinkNode: 7 previous, 8 next, 10000 only null).
 */
public interface Linkable {
    void setLink(int key, Object value);
}
