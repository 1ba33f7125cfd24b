package com.elralor.sdk

/** The bytes as two-digit hex numbers separated by spaces, for the log. */
fun ByteArray.toLogString(): String = joinToString(" ") { "%02X".format(it.toInt() and 0xFF) }
