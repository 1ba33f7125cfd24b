package com.elralor.sdk;

import androidx.work.impl.WorkDatabase;

/**
 * WorkManager's database as a work-info query (TaskRunnable3, type 6) reaches it:
 * database.workSpecDao() is its work spec access (a WorkSpecDao_Impl over the database).
 */
public final class WorkDatabaseHolder {
    public final Database database;

    public WorkDatabaseHolder(WorkDatabase workDatabase) {
        this.database = new Database(workDatabase);
    }

    /** The database with its work spec access. */
    public static final class Database {
        public final WorkDatabase workDatabase;

        public Database(WorkDatabase workDatabase) {
            this.workDatabase = workDatabase;
        }

        public WorkSpecDao_Impl workSpecDao() {
            return new WorkSpecDao_Impl(workDatabase);
        }
    }
}
