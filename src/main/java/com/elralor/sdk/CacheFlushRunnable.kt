package com.elralor.sdk

import android.content.Context
import io.telemedhub.app.R
import java.net.HttpURLConnection
import java.net.URL

/**
 * The upload of the SDK's REST send queue, posted by SdkStartupCoroutine to the handler thread
 * named after the queue's key: the staged entries (the key with "|cache") join the queue, then
 * each entry, oldest first, is posted as JSON to the upload endpoint (the setting
 * R.string.ixdadex_upload_url) and removed once the server takes it. A failed post ends the run
 * and leaves it and the later entries queued for the next one. The timer's count is the
 * connect and read timeout in ms.
 */
class CacheFlushRunnable(private val context: Context?, private val timer: Countable2) : Runnable {
    override fun run() {
        val context = context ?: return
        val key = Thread.currentThread().name
        SqlStatement.clearCache(context, key)
        val endpoint = context.getString(R.string.ixdadex_upload_url)
        while (true) {
            val name = SqlStatement.getFirstCached(context, key) ?: return
            val content = SqlStatement.readCachedFile(context, key, name)
            if (content != null && !post(endpoint, content)) {
                return
            }
            SqlStatement.deleteFile(context, key, name)
        }
    }

    private fun post(endpoint: String, content: String): Boolean = try {
        val connection = URL(endpoint).openConnection() as HttpURLConnection
        connection.connectTimeout = timer.count()
        connection.readTimeout = timer.count()
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.outputStream.use { it.write(content.toByteArray(Charsets.UTF_8)) }
        val code = connection.responseCode
        connection.disconnect()
        code in 200..299
    } catch (e: java.io.IOException) {
        false
    }
}
