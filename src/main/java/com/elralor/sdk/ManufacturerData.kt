package com.elralor.sdk

/**
 * An advertisement's manufacturer-specific data: the company code and its bytes, which
 * ScanFlowMapper (kind 0) puts in a scanned device's entry as "code" and "data".
 */
class ManufacturerData(@JvmField val code: Int, @JvmField val data: ByteArray)
