@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elralor.sdk

import androidx.work.CoroutineWorker

/**
 * Runs [CoroutineWorker.doWork] and completes the worker's future with its result,
 * or with the failure if it throws.
 */
suspend fun CoroutineWorker.executeWork() {
    try {
        // Catching Throwable routes errors as well as exceptions into the future.
        future.set(doWork())
    } catch (throwable: Throwable) {
        future.setException(throwable)
    }
}
