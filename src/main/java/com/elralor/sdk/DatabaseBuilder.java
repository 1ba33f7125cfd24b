/*
 * Gathers settings for building a Room database: context, name, callbacks, type converters,
 * migrations, executors and flags, with version 1 and destructive fallback enabled by default.
 * Only addMigrations acts on them. It records every start and end version in
 * migrationStartEndVersions and passes a copy of the migrations to the MigrationContainer.
 */
package com.elralor.sdk;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class DatabaseBuilder {
    public final ArrayList callbacks;
    public final Context context;
    public final ArrayList migrationPaths;
    public final LinkedHashSet missingMigrationPaths;
    public HashSet migrationStartEndVersions;
    public final String name;
    public final ArrayList typeConverters;
    public SupportSQLiteOpenHelper.Factory openHelperFactory;
    public Executor queryExecutor;
    public Executor transactionExecutor;
    public final RoomDatabase.MigrationContainer lockingPolicy;
    public final int version;
    public boolean fallbackToDestructiveMigration;
    public final long autoCloseTimeout;
    public boolean allowMainThreadQueries;
    public boolean multiInstanceInvalidation;

    public DatabaseBuilder(Context context, String str) {
        this.context = context;
        this.name = str;
        this.callbacks = new ArrayList();
        this.typeConverters = new ArrayList();
        this.migrationPaths = new ArrayList();
        this.version = 1;
        this.fallbackToDestructiveMigration = true;
        this.autoCloseTimeout = -1L;
        this.lockingPolicy = new RoomDatabase.MigrationContainer();
        this.missingMigrationPaths = new LinkedHashSet();
    }

    public final void addMigrations(Migration... migrations) {
        // The version set is created on the first call, even a call with no migrations, and stays
        // null before that.
        if (this.migrationStartEndVersions == null) {
            this.migrationStartEndVersions = new HashSet();
        }
        // A migration from 1 to 2 adds both 1 and 2. Because this is a set, versions repeated
        // across migrations collapse into one entry.
        for (Migration migration : migrations) {
            HashSet hashSet = this.migrationStartEndVersions;
            hashSet.add(Integer.valueOf(migration.startVersion));
            HashSet hashSet2 = this.migrationStartEndVersions;
            hashSet2.add(Integer.valueOf(migration.endVersion));
        }
        int length = migrations.length;
        // Arrays.copyOf gives the container its own array, so later writes to the caller's array
        // do not reach it.
        Migration[] migrationsCopy = (Migration[]) Arrays.copyOf(migrations, length);
        this.lockingPolicy.addMigrations(migrationsCopy);
    }
}
