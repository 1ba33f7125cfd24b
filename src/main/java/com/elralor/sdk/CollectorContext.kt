package com.elralor.sdk

import kotlinx.coroutines.CoroutineScope

/** Where the MedKit collector runs: its dispatchers give the scope its collect job is launched in. */
class CollectorContext(@JvmField val dispatchers: ScopeProvider) {
    fun interface ScopeProvider {
        fun scope(): CoroutineScope
    }
}
