package com.elralor.sdk

/** A suspend step without arguments, called with its continuation only. */
typealias SuspendAction = (Any?) -> Any?
