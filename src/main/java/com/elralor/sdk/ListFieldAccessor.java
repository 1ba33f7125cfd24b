/*
 * Reads and writes List-typed fields of arbitrary objects by raw field offset through
 * UnsafeAccess. mutableListAt makes the stored list appendable, makeImmutable freezes it,
 * mergeLists appends one object's list onto another's, and getList returns the appendable list
 * with room for 10.
 */
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** @exclude */
public final class ListFieldAccessor extends ListFieldOps {

	public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

	/**
	 * An empty list is swapped for a fresh one of capacity i that matches its kind; an
	 * unmodifiable or read-only list is copied into a new list sized size + i, a frozen
	 * GrowableList is re-created with that capacity, and any other list is returned unchanged.
	 * Every replacement is written back at offset j before returning.
	 */
	public static List mutableListAt(final long j, final Object list, final int i) {
		List list3 = (List) UnsafeAccess.MEMORY.getObject(list, j);
		if (list3.isEmpty()) {
			List list4;
			if (list3 instanceof LazyTextList) {
				list4 = new LazyTextArrayList(i);
			} else if (list3 instanceof Tag && list3 instanceof GrowableList) {
				list4 = ((GrowableList) list3).withCapacity(i);
			} else {
				list4 = new ArrayList<>(i);
			}
			UnsafeAccess.putObject(j, list, list4);
			list3 = list4;
		} else {
			final List list2;
			if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list3.getClass())) {
				final ArrayList arrayList = new ArrayList(list3.size() + i);
				arrayList.addAll(list3);
				list2 = arrayList;
			} else if (list3 instanceof ReadOnlyTextList) {
				final LazyTextArrayList lazyList = new LazyTextArrayList(list3.size() + i);
				lazyList.addAll((ReadOnlyTextList) list3);
				list2 = lazyList;
			} else {
				if (list3 instanceof Tag && list3 instanceof GrowableList) {
					GrowableList protoList = (GrowableList) list3;
					if (!((AbstractList2) protoList).mutable) {
						list3 = protoList.withCapacity(list3.size() + i);
						UnsafeAccess.putObject(j, list, list3);
					}
				}
				return list3;
			}
			UnsafeAccess.putObject(j, list, list2);
			list3 = list2;
		}
		return list3;
	}

	@Override
	public final void makeImmutable(final Object obj, final long j) {
		final List list2;
		final List list3 = (List) UnsafeAccess.MEMORY.getObject(obj, j);
		if (list3 instanceof LazyTextList) {
			list2 = ((LazyTextList) list3).unmodifiableView();
		} else {
			if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list3.getClass())) {
				return;
			}
			// Lists that are both Tag and GrowableList are frozen in place by clearing mutable,
			// with no new object stored.
			if ((list3 instanceof Tag) && (list3 instanceof GrowableList)) {
				final AbstractList2 protoList = (AbstractList2) (GrowableList) list3;
				if (protoList.mutable) {
					protoList.mutable = false;
					return;
				}
				return;
			}
			list2 = Collections.unmodifiableList(list3);
		}
		UnsafeAccess.putObject(j, obj, list2);
	}

	@Override
	public final void mergeLists(final long j, final Object obj, final Object obj2) {
		final List list = (List) UnsafeAccess.MEMORY.getObject(obj2, j);
		final List list2 = mutableListAt(j, obj, list.size());
		final int size2 = list2.size();
		final int size3 = list.size();
		if (size2 > 0 && size3 > 0) {
			list2.addAll(list);
		}
		// If the target was empty, the source's list object itself is stored, so both objects then
		// share one list; otherwise the appended target stays.
		UnsafeAccess.putObject(j, obj, size2 > 0 ? list2 : list);
	}

	@Override
	public final List getList(final Object obj, final long j) {
		return mutableListAt(j, obj, 10);
	}
}
