/*
 * Runs one measurement session as a resumable state machine that checks the requested address is
 * among the paired devices and gets a connection from MeasurementScheduler. It then initialises
 * the SDK, adds fetched measurements to results, stops the connection and releases the session.
 * The label field selects where invokeSuspend resumes. fetchReadings, storeReadings and onFailure
 * are shared by the first run and by resumes, so each step continues the same way whether or not
 * the prior call suspended. Locals that must outlive a suspension are saved into the spilled
 * fields just before each call that may suspend.
 */
package com.elralor.sdk

import android.content.Context
import android.os.Looper
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Resumable body that initialises the Ixdadex SDK for the paired device and collects its readings into [results].
 * Whatever happens after the connection is created, the connection is stopped and the session released.
 */
class IxdadexSessionCoroutine(
    @JvmField val tracker: AnalyticsTracker,
    @JvmField val results: ArrayList<Any?>,
    completion: Resumable?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Holds the Context across suspensions in states 1 and 2, and the logging failure to rethrow
     * in state 5.
     */
    @JvmField var spilledValue: Any? = null
    /**
     * Connection carried into states 1 and 2; set to null once stopping begins.
     */
    @JvmField var connection: DeviceConnection? = null
    /**
     * The results list that state 2 fills with the fetched readings.
     */
    @JvmField var pendingResults: ArrayList<Any?>? = null
    /**
     * 0 is the start and 1 follows SDK init. 2 follows the fetch, 3 and 4 follow a stop on the
     * normal and error paths, and 5 follows a stop that must rethrow a logging failure.
     */
    @JvmField var label: Int = 0
    /**
     * Starts as the TaskScope passed to create. From state 3 on it holds the Context instead, so
     * how it is cast depends on label.
     */
    @JvmField var spilledArg: Any? = null

    override fun create(value: Any?, completion: Resumable): Resumable {
        val coroutine = IxdadexSessionCoroutine(tracker, results, completion)
        coroutine.spilledArg = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as TaskScope?, p2 as Resumable) as IxdadexSessionCoroutine).invokeSuspend(UnitValue.VALUE)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = spilledArg as TaskScope?
                if (Looper.myLooper() == null) {
                    Looper.prepare()
                }
                logAt(LogLevel.Debug, "STATE 1: Before working", null)
                val components = tracker.components as ComponentHolder
                val context = components.contextRef.value as Context
                val store = components.deviceStoreRef.value as PairedDeviceStore?
                // The configured device must be among the paired ones
                val prepared = store != null && store.pairedDevices().any {
                    (it as PairedDevice).address == (tracker.deviceRequest as DeviceLoadRequest).address
                }
                // A missing store or an unmatched address ends the block with Unit before any
                // connection exists, so nothing is stopped or released.
                if (!prepared) {
                    logAt(LogLevel.Warn, "Device is not prepared!", null)
                    return UnitValue.VALUE
                }
                val request = tracker.deviceRequest as DeviceLoadRequest
                val address = DeviceAddress(request.deviceId, request.address)
                // Obtained outside the try, so a failure here propagates without a stop or a
                // release.
                val newConnection: DeviceConnection = MeasurementScheduler.getScheduler(context)
                try {
                    // Stored before the call because initIxdadexSdk may suspend, and branch 1
                    // restores these.
                    spilledArg = scope
                    spilledValue = context
                    connection = newConnection
                    label = 1
                    // If init completes without suspending, control falls straight into
                    // fetchReadings, the same call branch 1 makes after a resume.
                    if (AnalyticsTracker.initIxdadexSdk(tracker, context, address, this) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    return onFailure(context, newConnection, e)
                }
                fetchReadings(scope, context, newConnection)
            }
            1 -> {
                val current = connection
                val context = spilledValue as Context
                val scope = spilledArg as TaskScope?
                try {
                    // A failed init result becomes an exception here and goes to onFailure with
                    // the restored connection.
                    ResultChecks.throwOnFailure(result)
                } catch (e: Throwable) {
                    return onFailure(context, current, e)
                }
                fetchReadings(scope, context, current)
            }
            2 -> {
                val list = pendingResults
                val current = connection
                val context = spilledValue as Context
                try {
                    ResultChecks.throwOnFailure(result)
                } catch (e: Throwable) {
                    return onFailure(context, current, e)
                }
                storeReadings(context, current, list, result)
            }
            3, 4 -> {
                // In these states spilledArg holds the Context, as set by storeReadings or
                // onFailure before stopping.
                val context = spilledArg as Context
                // A failed stop is kept as a failure value rather than thrown, so reportStop still
                // releases the session.
                val stopResult = try {
                    ResultChecks.throwOnFailure(result)
                    UnitValue.VALUE
                } catch (e: Throwable) {
                    ResultChecks.failure(e)
                }
                reportStop(context, stopResult)
            }
            5 -> {
                val failure = spilledValue as Throwable
                val context = spilledArg as Context
                val stopResult = try {
                    ResultChecks.throwOnFailure(result)
                    UnitValue.VALUE
                } catch (e: Throwable) {
                    ResultChecks.failure(e)
                }
                reportStop(context, stopResult)
                // Rethrows the saved logging failure only after the session has been released.
                throw failure
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    private fun fetchReadings(scope: TaskScope?, context: Context, current: DeviceConnection?): Any? {
        val list: ArrayList<Any?>
        val fetched: Any?
        try {
            logAt(LogLevel.Debug, "STATE 2: After initSDK", null)
            val request = tracker.deviceRequest as DeviceLoadRequest
            val address = DeviceAddress(request.deviceId, request.address)
            list = results
            // A null connection throws here and is handled by onFailure like any fetch error.
            val conn = current!!
            spilledArg = scope
            spilledValue = context
            connection = conn
            pendingResults = list
            label = 2
            fetched = AnalyticsTracker.fetchMeasurements(tracker, conn, address, this)
            if (fetched === COROUTINE_SUSPENDED) {
                return fetched
            }
        } catch (e: Throwable) {
            return onFailure(context, current, e)
        }
        return storeReadings(context, current, list, fetched)
    }

    private fun storeReadings(context: Context, current: DeviceConnection?, list: ArrayList<Any?>?, fetched: Any?): Any? {
        try {
            @Suppress("UNCHECKED_CAST")
            list!!.addAll(fetched as Collection<Any?>)
        } catch (e: Throwable) {
            return onFailure(context, current, e)
        }
        val stopResult = try {
            val conn = current!!
            // Context moves into spilledArg and the other slots are cleared, since states 3 to 5
            // need only the Context.
            spilledArg = context
            spilledValue = null
            connection = null
            pendingResults = null
            label = 3
            if (AnalyticsTracker.stopIxdadexConnection(tracker, conn, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            UnitValue.VALUE
        } catch (e: Throwable) {
            ResultChecks.failure(e)
        }
        return reportStop(context, stopResult)
    }

    /**
     * Logs the error, then stops the connection and returns reportStop's Unit, so the original
     * error is not rethrown. For example, a failed fetch logs a warning, stops with label 4 and
     * ends normally.
     */
    private fun onFailure(context: Context, current: DeviceConnection?, error: Throwable): Any? {
        try {
            logAt(LogLevel.Warn, "IXDADEX error", error)
        } catch (logFailure: Throwable) {
            // Still stop the connection, then rethrow the logging failure
            val stopResult = try {
                val conn = current!!
                spilledArg = context
                // Kept so that state 5 can still rethrow the logging failure after a stop that
                // suspended.
                spilledValue = logFailure
                connection = null
                pendingResults = null
                label = 5
                if (AnalyticsTracker.stopIxdadexConnection(tracker, conn, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                UnitValue.VALUE
            } catch (e: Throwable) {
                ResultChecks.failure(e)
            }
            reportStop(context, stopResult)
            throw logFailure
        }
        val stopResult = try {
            val conn = current!!
            spilledArg = context
            spilledValue = null
            connection = null
            pendingResults = null
            label = 4
            if (AnalyticsTracker.stopIxdadexConnection(tracker, conn, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            UnitValue.VALUE
        } catch (e: Throwable) {
            ResultChecks.failure(e)
        }
        return reportStop(context, stopResult)
    }

    private fun reportStop(context: Context, stopResult: Any?): Any? {
        // stopResult is either Unit or a failure value; rethrowing and catching it turns a failure
        // back into its exception for the warning.
        val stopError = runCatching { ResultChecks.throwOnFailure(stopResult) }.exceptionOrNull()
        if (stopError != null) {
            logAt(LogLevel.Warn, "Ixdadex stopConnection error: $stopError", null)
        }
        // Runs whether or not stopping failed.
        AnalyticsTracker.releaseSession(tracker, context)
        return UnitValue.VALUE
    }

    private fun logAt(level: LogLevel, message: String, error: Throwable?) {
        val logger = LogHolder.logger
        // Logs only when the configured level compares at or below the requested level.
        if ((logger.holder as ConfigHolder).config <= level) {
            logger.log(level, message, error)
        }
    }
}
