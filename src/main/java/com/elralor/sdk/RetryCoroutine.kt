/*
 * Stores the loaded value and its count; on ConnectionException the count comes from reload with
 * whatever this.value then holds.
 */
package com.elralor.sdk

internal suspend fun ObjectHolder.retryCoroutine(
    value2: ChannelHost,
    value: CollectorState
) {
    try {
        this.value = value2.load()
        val result = value2.countSource()
        value.value = (result.read() as Number).toInt()
    } catch (e: ConnectionException) {
        value.value = (value2.reload(this.value, true) as Number).toInt()
    }
}
