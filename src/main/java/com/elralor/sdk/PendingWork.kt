package com.elralor.sdk

import kotlinx.coroutines.Job

/** Work under way, as the job that runs it; [awaitWork] waits until it is done. */
class PendingWork(@JvmField val job: Job)

/** Suspends until [work] has finished (completed, failed or cancelled). */
suspend fun awaitWork(work: PendingWork) {
    work.job.join()
}
