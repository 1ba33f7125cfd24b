package com.elralor.sdk

/** Takes events; a pair of listeners gets each event in turn. */
interface DispatchEventListener {
    fun dispatchToBoth(event: DispatchEvent)
}
