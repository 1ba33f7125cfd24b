package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class CursorFactory extends lR implements IG {
    public final pn0 sink;

    public CursorFactory(pn0 sink) {
        super(4);
        this.sink = sink;
    }

    /**
     * Arguments are cast in order to database, driver, edit table and query. A wrong type throws
     * ClassCastException before the sink sees the query.
     */
    @Override
    public final Object d(Object o, Object o1, Object o2, Object o3) {
        SQLiteDatabase database = (SQLiteDatabase) o;
        SQLiteCursorDriver driver = (SQLiteCursorDriver) o1;
        String editTable = (String) o2;
        SQLiteQuery query = (SQLiteQuery) o3;
        Intrinsics.checkNotNull(query);
        // Hands the compiled query to the sink before the cursor is created.
        lG program = new lG(query);
        this.sink.g(program);
        return new SQLiteCursor(driver, editTable, query);
    }
}
