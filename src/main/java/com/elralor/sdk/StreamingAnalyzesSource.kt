package com.elralor.sdk

/**
 * A MedKit device whose analyses come as a stream: a receiver is set on it, then it is started.
 */
interface StreamingAnalyzesSource : AnalyzesSource {
    interface Stream {
        var onAnalyzes: (suspend (List<*>) -> Unit)?

        fun start()
    }

    fun openStream(): Stream
}
