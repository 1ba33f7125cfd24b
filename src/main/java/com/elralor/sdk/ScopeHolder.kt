package com.elralor.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Holds the coroutine scope a load request's background work (BondStateCoroutine's bond task) or a
 * device context's flows (StateObserverCoroutine) are launched from; one failing task cancels no
 * other.
 */
class ScopeHolder {
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob())

    fun coroutineScope(): CoroutineScope = scope

    fun scope(): CoroutineScope = scope

    fun get(): CoroutineScope = scope
}
