/*
 * Adapts a SupportSQLiteQuery to the four-argument cursor factory shape. Given the database,
 * cursor driver, edit table and compiled SQLiteQuery, it lets the support query bind its arguments
 * and then returns a plain SQLiteCursor over that query.
 */
package com.elralor.sdk;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

public final class CursorFactory extends Lambda implements Function4 {
    public final SupportSQLiteQuery sink;

    public CursorFactory(SupportSQLiteQuery sink) {
        super(4);
        this.sink = sink;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        SQLiteDatabase database = (SQLiteDatabase) o;
        SQLiteCursorDriver driver = (SQLiteCursorDriver) o1;
        String editTable = (String) o2;
        SQLiteQuery query = (SQLiteQuery) o3;
        // A null query fails here, before any binding or cursor creation.
        Intrinsics.checkNotNull(query);
        // Hands the compiled query to the sink before the cursor is created.
        FrameworkSQLiteProgram program = new FrameworkSQLiteProgram(query);
        this.sink.bindTo(program);
        return new SQLiteCursor(driver, editTable, query);
    }
}
