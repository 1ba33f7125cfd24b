package com.elralor.sdk

/** Type tag of a [TaggedUuid] that names a GATT service. */
interface ServiceTypeTag
