package com.elralor.sdk

import kotlinx.coroutines.flow.SharingCommand

/**
 * The test a sharing command flow drops its first values with (kind 2, the only one made): a
 * command other than START, so the flow starts at the first START.
 */
class ChangeTest(
    @JvmField val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: CoroutineContinuation?,
) : suspend (Any?) -> Boolean {
    override suspend fun invoke(command: Any?): Boolean = command != SharingCommand.START
}
