package com.elralor.sdk;

import java.util.List;

/**
 * A list of text values that can hand out a read-only view of itself.
 */
public interface LazyTextList extends List {
    List unmodifiableView();
}
