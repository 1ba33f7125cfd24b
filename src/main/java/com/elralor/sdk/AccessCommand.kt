package com.elralor.sdk

/**
 * Record Access Control Point requests: REQUEST asks the meter to report all its stored records
 * (op code 1 "report stored records", operator 1 "all records").
 */
enum class AccessCommand(@JvmField val payload: ByteArray) {
    REQUEST(byteArrayOf(0x01, 0x01)),
}
