package com.elralor.sdk

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.toList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The steps of an IXDADEX device's client (an AnalyticsTracker with its request and loader): start
 * the SDK, read the device's measurements, stop the device session and release what the startup
 * registered. The companion forms take the continuation of a hand-written state machine and
 * return COROUTINE_SUSPENDED when the step suspends.
 */

/**
 * Starts the IXDADEX SDK for the device: SdkStartupCoroutine runs in a callbackFlow and the step
 * returns once its scope is closed (the configuration file has been extracted).
 */
suspend fun AnalyticsTracker.connect(context: Context, device: DeviceAddress?) {
    val tracker = this
    callbackFlow<Any?> {
        val scope = this
        suspendCoroutineUninterceptedOrReturn<Any?> { SdkStartupCoroutine(context, device, tracker, null).invoke(scope, it) }
    }.collect()
}

/**
 * Reads the device's measurements: the pre-sync checks and the scan or connection
 * (AuthSyncCoroutine) run in a callbackFlow, and what it sends is gathered until it closes.
 */
suspend fun AnalyticsTracker.fetchMeasurements(connection: DeviceConnection, address: DeviceAddress): List<Any?> {
    val sync = AuthSyncCoroutine(connection as MeasurementScheduler, address, this)
    return callbackFlow<Any?> { sync.run(this) }.toList()
}

/** Stops what the device session may still be doing: its BLE scan. */
fun AnalyticsTracker.disconnect(connection: DeviceConnection) {
    (connection as MeasurementScheduler).bleManager?.stopScan(null)
}

/** Unregisters the configuration-availability receiver the SDK startup registered, if any. */
fun AnalyticsTracker.release(context: Context) {
    val registered = receiver ?: return
    LocalBroadcastManager.getInstance(context).unregisterReceiver(registered)
    receiver = null
}

fun AnalyticsTracker.Companion.initIxdadexSdk(
    tracker: AnalyticsTracker,
    context: Context,
    address: DeviceAddress,
    continuation: Continuation<Any?>,
): Any? = (suspend { tracker.connect(context, address) }).startCoroutineUninterceptedOrReturn(continuation)

fun AnalyticsTracker.Companion.fetchMeasurements(
    tracker: AnalyticsTracker,
    connection: DeviceConnection,
    address: DeviceAddress,
    continuation: Continuation<Any?>,
): Any? = (suspend { tracker.fetchMeasurements(connection, address) }).startCoroutineUninterceptedOrReturn(continuation)

fun AnalyticsTracker.Companion.stopIxdadexConnection(
    tracker: AnalyticsTracker,
    connection: DeviceConnection,
    continuation: Continuation<Any?>,
): Any? = (suspend { tracker.disconnect(connection) }).startCoroutineUninterceptedOrReturn(continuation)

fun AnalyticsTracker.Companion.releaseSession(tracker: AnalyticsTracker, context: Context) {
    tracker.release(context)
}
