package com.elralor.sdk

import kotlinx.coroutines.Deferred

/**
 * A MedKit device that has to be prepared before its analyses load: whether it is prepared
 * (a Boolean) and the preparing itself are asked asynchronously.
 */
interface PreparableDevice : Device2 {
    fun isPreparedAsync(): Deferred<*>

    fun prepareAsync(): Deferred<*>
}
