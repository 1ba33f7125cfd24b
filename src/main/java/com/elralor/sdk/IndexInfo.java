/*
 * Value type for a table index: its name, uniqueness, columns and per-column sort orders. Equality
 * and hashing treat every name that begins with index_ as the same name. Two such indexes
 * therefore match on uniqueness, columns and orders alone.
 */
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class IndexInfo {
    public final List<String> columns;
    public final String name;
    public List<String> orders;
    public final boolean unique;

    public IndexInfo(String name, boolean unique, List<String> columns, List<String> orders) {
        Intrinsics.checkNotNullParameter(columns, "columns");
        Intrinsics.checkNotNullParameter(orders, "orders");
        this.name = name;
        this.unique = unique;
        this.columns = columns;
        this.orders = orders;
        List<String> list = orders;
        // Without explicit orders every column gets an empty order entry.
        if (list.isEmpty()) {
            // For columns [a, b] and no orders, this yields orders ["", ""], one empty entry per
            // column.
            ArrayList arrayList = new ArrayList(columns.size());
            int size = columns.size();
            for (int i = 0; i < size; i++) {
                arrayList.add("");
            }
            list = arrayList;
        }
        this.orders = list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexInfo)) {
            return false;
        }
        IndexInfo indexInfo = (IndexInfo) obj;
        if (this.unique != indexInfo.unique) {
            return false;
        }
        if (!Intrinsics.areEqual(this.columns, indexInfo.columns)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orders, indexInfo.orders)) {
            return false;
        }
        String str = this.name;
        // Names such as index_a and index_b compare equal. A name without that prefix must match
        // exactly, so it never equals a prefixed name.
        return StringsKt.startsWith(str, "index_", false) ? StringsKt.startsWith(indexInfo.name, "index_", false) : str.equals(indexInfo.name);
    }

    @Override
    public int hashCode() {
        String str = this.name;
        // A fixed constant replaces the hash of any index_ name, which keeps hashCode consistent
        // with equals. The rest combines uniqueness, columns and orders, multiplying by 31 at each
        // step.
        return this.orders.hashCode() + ((this.columns.hashCode() + ((((StringsKt.startsWith(str, "index_", false) ? -1184239155 : str.hashCode()) * 31) + (this.unique ? 1 : 0)) * 31)) * 31);
    }

    @Override
    public String toString() {
        return "Index{name='" + this.name + "', unique=" + this.unique + ", columns=" + this.columns + ", orders=" + this.orders + "'}";
    }
}
