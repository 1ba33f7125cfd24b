package com.elralor.sdk

import android.os.Bundle

/** Describes a bundle for the log: its keys and values as "{key=value, ...}". */
object BundleLog {
    @JvmStatic
    fun describe(bundle: Bundle): StringBuilder {
        val out = StringBuilder("{")
        for (key in bundle.keySet()) {
            if (out.length > 1) {
                out.append(", ")
            }
            out.append(key).append('=').append(bundle.get(key))
        }
        return out.append('}')
    }
}
