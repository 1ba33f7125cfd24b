/*
 * Starts a device data sync. run marks the shared MeasurementScheduler with state 2, installs a
 * DispatchAdapter as its command listener, and then runs a chain of checks: settings,
 * configuration file, user hash, parameter support, Bluetooth adapter state and user profile. The
 * first check that fails builds an ErrorResult and sends it to the listener's handleVitalsResult
 * with a null first argument. When every check passes, it clears the per-transfer lists, binds the
 * profile as the current session, and then either reuses a stored or connected device or starts a
 * filtered scan. Runs that hand off keep state 2, reported failures set it to -1, and run then
 * suspends in awaitClose.
 */
package com.elralor.sdk

import kotlinx.coroutines.channels.awaitClose
import java.util.Collections
import java.util.Locale

/**
 * A null profile is reported only after the settings, configuration, user hash, parameter and
 * adapter checks have all passed.
 */
internal class AuthSyncCoroutine(
    private val session: MeasurementScheduler,
    private val profile: DeviceAddress?,
    private val listener: AnalyticsTracker
) {

    suspend fun run(scope: CoroutineScope2) {
        // The adapter wraps the caller's scope and listener, and it is installed as
        // session.commandListener before any check runs, so the error reports below reach it.
        val wrapperSink = DispatchAdapter(ReadingScope(scope), 20, listener)
        session.parametersSupported = true
        session.transferCount = 0
        // These are the ids the profile must hold before a transfer may begin. Here that is only
        // id 1, and the same list is stored as the route's deviceProfile.
        val syncRanges = ArrayList(Collections.singletonList(1))
        session.state = 2
        session.commandListener = wrapperSink

        // leaving "done" keeps the current state; leaving "reported" still resets it to -1
        run done@{
            run reported@{
                val voError: ErrorResult
                if (!session.hasSettings()) {
                    // If no listener is installed, the run exits without a report and state stays
                    // 2.
                    if (session.commandListener == null) return@done
                    voError = ErrorResult(6000, 6000.toString())
                    voError.message = "Partner Authentication Failure"
                } else if (!MeasurementScheduler.isIxdadexConfigAvailable()) {
                    if (session.commandListener == null) return@done
                    voError = ErrorResult(7001, 7001.toString())
                    voError.message = "Configuration File Error"
                } else {
                    val userHash = session.scanState.userHash
                    // A null or empty hash skips all device work and leads to the 8002 report.
                    if (userHash != null && !userHash.equals("", ignoreCase = true)) {
                        if (session.parametersSupported) {
                            val adapterStateCode =
                                AdapterStateMapper.mapAdapterState(session.bleManager.bleHelper.getAdapterState())
                            // Mapped code 2 lets the sync continue. Code 1 reports 601 with
                            // flagBit1, and any other code, such as 0, reports 600 with flagBit2.
                            if (adapterStateCode != 2) {
                                var detail = FeatureFlags.flagBit1
                                val code: Int
                                if (adapterStateCode != 1) {
                                    detail = FeatureFlags.flagBit2
                                    code = 600
                                } else {
                                    code = 601
                                }
                                session.commandListener!!.handleVitalsResult(null, MeasurementScheduler.createResult(code, detail))
                                return@reported
                            }
                            val route = profile
                            if (route == null) {
                                session.commandListener!!.handleVitalsResult(
                                    null,
                                    ErrorResult(MeasurementScheduler.mapStatusCode(104), null)
                                )
                                return@reported
                            }
                            val credList = JsonBundleUtils.listUserIds(route.userId, session.settingsList as ArrayList<HashMap<String, String>>)
                            // The user ids found for route.userId must contain every entry of
                            // syncRanges. For example, ids [1, 3] pass, and ids [3] lead to the
                            // 9000 error.
                            if (syncRanges.all { it in credList }) {
                                // A new transfer starts from empty state, so the retry count, the
                                // record, chunk and pending lists, and the static
                                // MeasurementScheduler.chunks are all reset.
                                session.retryCount = 0
                                session.recordList = ArrayList<Any?>()
                                MeasurementScheduler.chunks = ArrayList<Any?>()
                                session.pendingList = ArrayList<Any?>()
                                val scanNames = ArrayList<String>()
                                val scanAddresses = ArrayList<String>()
                                val addr = route.userId
                                session.session = route
                                route.deviceProfile = syncRanges
                                if (addr != null) {
                                    session.parseLocalName(addr)
                                    scanNames.add(JsonBundleUtils.normalizeBleName(addr))
                                    // The scan filter holds the normalized name twice, once as
                                    // given and once uppercased with the default locale. A userId
                                    // of "ab12" adds the normalized forms of "ab12" and "AB12".
                                    scanNames.add(JsonBundleUtils.normalizeBleName(addr.uppercase(Locale.getDefault())))
                                }
                                val filterNames: Array<String> = scanNames.toTypedArray()
                                scanAddresses.add(route.deviceKey)
                                val filterAddresses: Array<String> = scanAddresses.toTypedArray()
                                val errorDetail: Long
                                // these device types reuse a stored or connected device before scanning
                                when (session.deviceType) {
                                    // For these types a stored staticDevice is connected at once.
                                    // Otherwise a device is built from the session's deviceKey and
                                    // is reused if it is already connected.
                                    67, 670, 672, 108 -> {
                                        val staticDev = session.staticDevice
                                        if (staticDev != null) {
                                            session.device = staticDev
                                            session.initialize(
                                                session.bleManager.createDevice(session.session.deviceKey),
                                                null
                                            )
                                            session.device.connect()
                                            session.sendNotificationSettings()
                                            // Leaving done skips the error report and keeps state
                                            // 2 while the connection proceeds.
                                            return@done
                                        }
                                        session.initialize(
                                            session.bleManager.createDevice(session.session.deviceKey),
                                            null
                                        )
                                        if (session.device.isConnected()) {
                                            // An already connected device gets the pending command
                                            // at once, so no scan is needed.
                                            session.sendCommand(
                                                0,
                                                session.pendingCommand,
                                                session.emptyCallback
                                            )
                                            return@done
                                        }
                                        // The scan uses the configured timeout only when it is
                                        // positive. A timeout of 30 is passed as 30, while 0 or a
                                        // negative value becomes 60.
                                        val scanStatus = session.startScan(
                                            filterNames,
                                            filterAddresses,
                                            if (session.scanState.timeout > 0) session.scanState.timeout else 60
                                        )
                                        if (scanStatus.isStarted()) return@done
                                        errorDetail = scanStatus.errorDetail
                                    }
                                    else -> {
                                        val scanStatus = session.startScan(
                                            filterNames,
                                            filterAddresses,
                                            if (session.scanState.timeout > 0) session.scanState.timeout else 60
                                        )
                                        if (scanStatus.isStarted()) return@done
                                        errorDetail = scanStatus.errorDetail
                                    }
                                }
                                // A scan that did not start is reported as code 104 carrying the
                                // scan's errorDetail, which is then followed by state -1.
                                voError = MeasurementScheduler.createResult(104, errorDetail)
                            } else {
                                if (session.commandListener == null) return@done
                                voError = ErrorResult(9000, 9000.toString())
                                voError.message = "Error trying to transfer data from invalid user profile"
                            }
                        } else {
                            if (session.commandListener == null) return@done
                            voError = ErrorResult(8001, 8001.toString())
                            voError.message = "Library parameter(s) not supported"
                        }
                    } else {
                        voError = ErrorResult(8002, 8002.toString())
                        voError.message = "User Hash for device configuration/encryption missing"
                    }
                }
                // Every error branch that does not leave through done ends here, so the report
                // comes before state is set to -1.
                session.commandListener!!.handleVitalsResult(null, voError)
            }
            session.state = -1
        }
        // Every path, including the early exits, ends here, so run returns only when awaitClose
        // does.
        scope.awaitClose()
    }
}
