/*
 * Returns the current result if already connected; otherwise connects, turning any thrown error
 * into FailureOutcome(-1).
 */
package com.elralor.sdk

suspend fun ChannelHost.safeResultCoroutine(): ConnectionResult {
    if (resultState.current() is ConnectedOutcome) {
        return resultState.current()
    }

    try {
        connect()
    } catch (e: Throwable) {
        return FailureOutcome(-1, e)
    }

    return finish(false)
}
