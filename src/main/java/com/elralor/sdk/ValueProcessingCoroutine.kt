package com.elralor.sdk

/**
 * ValueProcessingCoroutine - Process values in a coroutine context
 */
internal suspend fun CallbackHolder.ValueProcessingCoroutine(parser: ChannelHost) {
    // Passes this holder as the target; the parser does all processing.
    parser.process(this)
}
