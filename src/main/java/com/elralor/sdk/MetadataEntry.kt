package com.elralor.sdk

/** One metadata row of a stored event: its name and value. */
class MetadataEntry(@JvmField val name: String?, @JvmField val value: String?)
