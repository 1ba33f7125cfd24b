/*
 * Abstract random-access list whose subclasses must supply removeAt and findIndex.
 */
package com.elralor.sdk;

import java.util.RandomAccess;

public abstract class AbstractIndexedList extends AbstractList2 implements RandomAccess, Tag {
   public abstract void removeAt(int i);

   public abstract int findIndex(int index);
}
