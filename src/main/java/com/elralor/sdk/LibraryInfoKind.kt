package com.elralor.sdk

/**
 * Which fact about the app a library version component reports: 1 target SDK, 2 minimum SDK,
 * 3 device type, anything else the installer package.
 */
class LibraryInfoKind(@JvmField val mode: Int)
