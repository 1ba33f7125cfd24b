/*
 * Read-only view over a range of a parent ImmutableList; elements are not copied. Every index is
 * shifted by offset into the parent, and the backing array and bounds are delegated to the parent.
 */
package com.elralor.sdk;

import com.google.common.base.Preconditions;

public final class ImmutableSubList extends ImmutableList {
  public final ImmutableList parent;
  public final transient int offset;
  public final transient int size;

  /**
   * The range is not validated here.
   */
  public ImmutableSubList(ImmutableList parent, int i, int i2) {
    super();
    this.parent = parent;
    this.offset = i;
    this.size = i2;
  }

  @Override
  public Object get(int index) {
    // Checks the index against this view's size before shifting. Example: with offset 2, get(1)
    // reads parent index 3.
    Preconditions.checkElementIndex(index, size);
    return this.parent.get(index + this.offset);
  }

  @Override
  public boolean isPartialView() {
    return true;
  }

  @Override
  public ImmutableList subList(int fromIndex, int toIndex) {
    Preconditions.checkPositionIndexes(fromIndex, toIndex, this.size);
    ImmutableList immutableList = this.parent;
    int i = this.offset;
    // Nested ranges are mapped onto the parent directly, so views never chain.
    return immutableList.subList(fromIndex + i, toIndex + i);
  }

  @Override
  public int size() {
    return this.size;
  }

  @Override
  public Object[] internalArray() {
    return this.parent.internalArray();
  }

  @Override
  public int internalOffset() {
    return this.parent.internalOffset() + this.offset;
  }

  /**
   * The end is the parent's start plus offset plus size.
   */
  @Override
  public int internalEnd() {
    return this.parent.internalOffset() + this.offset + this.size;
  }
}
