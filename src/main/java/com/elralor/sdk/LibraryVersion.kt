package com.elralor.sdk

/** A library's name and version, as the user agent reports it. */
class LibraryVersion(@JvmField val libraryName: String?, @JvmField val version: String)
