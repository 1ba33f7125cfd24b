package com.elralor.sdk

/*
 * Members the IXDADEX coroutines (SdkStartupCoroutine, PartnerAuthCoroutine, AuthSyncCoroutine,
 * IxdadexScanJob) call by other names than their classes give them; each reads or writes the
 * member named in its comment.
 */

/** A request's parameters: the property map's entries. */
val PropertyMap.params
    get() = entries

/** The option pages (settings maps) the session runs with: options. */
@Suppress("UNCHECKED_CAST")
var ScanState.pages: ArrayList<*>
    get() = options
    set(value) {
        options = value as ArrayList<Any?>
    }

/** The scan timeout in seconds: timeout. */
var ScanState.timeoutSeconds: Int
    get() = timeout
    set(value) {
        timeout = value
    }
