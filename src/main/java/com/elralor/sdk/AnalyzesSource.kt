package com.elralor.sdk

import kotlinx.coroutines.Deferred

/**
 * A MedKit device that its analyses (a list) are loaded from, all at once.
 */
interface AnalyzesSource : Device2 {
    fun loadAsync(): Deferred<*>
}
