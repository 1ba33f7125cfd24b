/*
 * Wraps retryPolicy.fetch in a KeyValue tagged with succeeded; any Throwable becomes a
 * FailureOutcome carrying maxRetries when succeeded is false, else errorCodeSource().awaitCode().
 */
package com.elralor.sdk

class RetryingCallWrapper(
    private val retryPolicy: ChannelHost,
    private val maxRetries: Int,
) {
    suspend fun run(succeeded: Boolean): KeyValue {
        return try {
            KeyValue(retryPolicy.fetch(succeeded), succeeded)
        } catch (error: Throwable) {
            if (!succeeded) {
                KeyValue(FailureOutcome(maxRetries, error), succeeded)
            } else {
                KeyValue(FailureOutcome(retryPolicy.errorCodeSource().awaitCode(), error), succeeded)
            }
        }
    }
}
