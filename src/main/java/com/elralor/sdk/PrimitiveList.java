/*
 * Declares an abstract random-access list that appends floats and removes by index.
 */
package com.elralor.sdk;

import java.util.RandomAccess;

public abstract class PrimitiveList extends AbstractList2 implements RandomAccess, Tag {
	public abstract void addFloat(float val);

	public abstract void removeAt(int index);
}
