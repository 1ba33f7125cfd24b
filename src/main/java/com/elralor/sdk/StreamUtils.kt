package com.elralor.sdk

import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter

/** Reads streams as text (ConfigLocationHandler's config file). */
object StreamUtils {
    /**
     * Decodes the whole stream as UTF-8 in 4096-char reads until end of stream; the stream is left
     * open for the caller to close.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readString(stream: InputStream): String {
        val writer = StringWriter()
        val reader = InputStreamReader(stream, "UTF-8")
        val buf = CharArray(4096)
        while (true) {
            val n = reader.read(buf)
            if (-1 == n) break
            writer.write(buf, 0, n)
        }
        return writer.toString()
    }
}
