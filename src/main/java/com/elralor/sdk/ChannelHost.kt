package com.elralor.sdk

/**
 * A data store as ChannelHolder's run-once role reads it the first time (the store in its
 * deviceState slot): a read of the stored data, its task runner (the read under the store's lock),
 * and the state the result is published to. A read that fails becomes a FailureOutcome with the
 * coordinator's version (fetchSafely under the lock, RetryingCallWrapper when the lock was tried).
 */
interface ChannelHost {
    interface ResultPublisher {
        fun publish(result: FetchResult)

        /** The state last published (the store's in-memory cache). */
        fun current(): FetchResult
    }

    fun interface TaskRunner {
        suspend fun run(block: suspend () -> Any?): Any?
    }

    val resultState: ResultPublisher

    /** The store's in-memory state as an update queued on its write actor reads it (resultState). */
    val state: ResultPublisher
        get() = resultState

    /** The store's write actor, which hands each queued update to process in turn. */
    val actor: WriteActor

    fun taskRunner(): TaskRunner

    /** Reads the stored data; hasLock says the caller already holds the store's lock. */
    suspend fun fetch(hasLock: Boolean): FetchResult

    /** Handles one queued update (its transform, ack and caller context), as the store's write actor hands it over. */
    suspend fun process(update: CallbackHolder)

    /** The store's coordinator: its lock and the version of its data (fetchSafely, RetryingCallWrapper). */
    fun errorCodeSource(): MutexGuard

    /** Reads the stored data and runs the store's initialisers the first time; a failure of either is rethrown. */
    suspend fun connect()

    /** Reads the stored data from its file, or the default data when there is none. */
    suspend fun load(): Any?

    /** Writes data in place of the stored data (and into the cache when updateCache); returns the new version. */
    suspend fun reload(data: Any?, updateCache: Boolean): Int

    companion object {
        @JvmStatic
        suspend fun fetch(host: ChannelHost, hasLock: Boolean): FetchResult = host.fetch(hasLock)
    }

    /** As the host of counted emitters (CounterEmitCoroutine): the counters they share. */
    fun getCounters(): SharedCounters

    /** As the host of counted emitters: the buffer a notifying emitter records its key in. */
    val eventBuffer: KeyEventBuffer
}
