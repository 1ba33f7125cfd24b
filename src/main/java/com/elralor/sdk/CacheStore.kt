package com.elralor.sdk

import android.content.Context

/**
 * The send queue of the SDK's REST uploads as the IXDADEX startup uses it: entries kept as files
 * under a storage key (SqlStatement's tanking cache), a key with "|cache" holding what is staged.
 */
object CacheStore {
    /** Trims the entries under the key to the size limit stored for it. */
    @JvmStatic
    fun applyMaxSize(context: Context, key: String) {
        SqlStatement.trimToMaxSize(context, key)
    }

    /**
     * Takes every entry under the key out of it, oldest first: the contents are returned and the
     * files deleted. An entry that can no longer be read is dropped.
     */
    @JvmStatic
    fun readAll(context: Context, key: String): ArrayList<String>? {
        val names = SqlStatement.loadSortedEntries(context, key) ?: return null
        val contents = ArrayList<String>()
        for (name in names) {
            val content = SqlStatement.readCachedFile(context, key, name as String)
            if (content != null) {
                contents.add(content)
            }
            SqlStatement.deleteFile(context, key, name)
        }
        return contents
    }

    /** Queues the content under the key (within its size limit). */
    @JvmStatic
    fun addEntry(context: Context, key: String, content: String) {
        SqlStatement.addCached(context, key, content)
    }

    /** Stores the content under the key (within its size limit). */
    @JvmStatic
    fun storeEntry(context: Context, key: String, content: String) {
        SqlStatement.addCached(context, key, content)
    }
}
