/*
 * Suspends the caller by passing the given pending work to awaitWork.
 */
package com.elralor.sdk

internal suspend fun SuspendDelayAction(work: PendingWork) {
    awaitWork(work)
}
