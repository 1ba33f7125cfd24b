package com.elralor.sdk

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The SQLite store of events waiting to be sent (table events, keyed by transport context in
 * transport_contexts) and of the counts of dropped events (table log_event_dropped).
 */
class EventStore(private val openHelper: SQLiteOpenHelper, @JvmField val config: EventStoreConfig) {

    fun openDatabase(): SQLiteDatabase = openHelper.writableDatabase

    /** Up to limit events stored for the context, oldest first. */
    fun loadEvents(database: SQLiteDatabase, context: TransportContext, limit: Int): ArrayList<PersistedEventRecord> {
        val events = ArrayList<PersistedEventRecord>()
        val contextCursor = database.query(
            "transport_contexts",
            arrayOf("_id"),
            "backend_name = ? AND priority = ?",
            arrayOf(context.backendName, context.priority.ordinal.toString()),
            null,
            null,
            null
        )
        val contextId = contextCursor.use { if (it.moveToNext()) it.getLong(0) else return events }
        val cursor = database.query(
            "events",
            arrayOf("_id", "transport_name", "timestamp_ms", "uptime_ms", "payload"),
            "context_id = ?",
            arrayOf(contextId.toString()),
            null,
            null,
            "_id ASC",
            limit.toString()
        )
        cursor.use {
            while (it.moveToNext()) {
                val event = TransportEvent(it.getString(1), it.getLong(2), it.getLong(3), it.getBlob(4), emptyMap())
                events.add(PersistedEventRecord(it.getLong(0), context, event))
            }
        }
        return events
    }

    /** Adds count to the dropped events of the log source for the reason. */
    fun recordDroppedEvents(count: Long, reason: DropReason, logSource: String?) {
        val database = openDatabase()
        database.beginTransaction()
        try {
            val args = arrayOf(logSource ?: "", reason.number.toString())
            val exists = database.rawQuery(
                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                args
            ).use { it.moveToNext() }
            if (exists) {
                database.execSQL(
                    "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                    arrayOf<Any>(count, args[0], args[1])
                )
            } else {
                val values = ContentValues()
                values.put("log_source", args[0])
                values.put("reason", reason.number)
                values.put("events_dropped_count", count)
                database.insert("log_event_dropped", null, values)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        /** The ids as an SQL list, e.g. "(3,7,9)". */
        @JvmStatic
        fun toIdList(ids: Iterable<*>): String = ids.joinToString(",", "(", ")") { (it as Number).toLong().toString() }
    }
}
