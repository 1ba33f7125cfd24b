package com.elralor.sdk

// Fetches without throwing: a failure becomes a FailureOutcome that carries the
// host's error code and the caught exception.
suspend fun ChannelHost.fetchSafely(): KeyValue {
    val result: ContextHolder = try {
        ChannelHost.fetch(this, true) as ContextHolder
    } catch (t: Throwable) {
        FailureOutcome(this.errorCodeSource().awaitCode(), t)
    }
    // The flag is true on success and on failure alike.
    return KeyValue(result, true)
}
