/*
 * Runs a chain of pre-checks for a partner authentication attempt on the MeasurementScheduler view
 * of the client. The first check that ends early reports a result through commandListener, sets
 * stateCode to -1 and leaves the checks block. cancelRequested, stateCode and the listener are set
 * first, so every later report has a listener to use. When all checks pass, the session extras are
 * sent, then fetched, and only a non-empty fetch result is reported.
 */
package com.elralor.sdk

import kotlinx.coroutines.channels.awaitClose

// Checks authentication, configuration, Bluetooth and session state; any early outcome
// goes to the command listener. Afterwards the coroutine suspends on the scope.
suspend fun partnerAuthCoroutine(scope: CoroutineScope2, client: DeviceConnection) {
    // The Kotlin `as` cast throws ClassCastException if the client is not a MeasurementScheduler.
    val mc = client as MeasurementScheduler
    mc.cancelRequested = false
    mc.stateCode = 2
    mc.commandListener = ScopeListener(24, scope)

    // return@checks exits only this run block, so scope.awaitClose() is still reached on every
    // path.
    run checks@{
        if (!mc.hasSettings()) {
            val cmd = SdkResult(6000, 6000.toString())
            cmd.rawCode = "Partner Authentication Failure"
            mc.stateCode.toString()
            mc.commandListener.handleVitalsResult(null, cmd)
            mc.stateCode = -1
            return@checks
        }

        if (!MeasurementScheduler.isIxdadexConfigAvailable()) {
            if (mc.commandListener != null) {
                val cmd = SdkResult(7001, 7001.toString())
                cmd.rawCode = "Configuration File Error"
                mc.stateCode.toString()
                mc.commandListener.handleVitalsResult(null, cmd)
                mc.stateCode = -1
            }
            return@checks
        }

        val state1 = BleStateMapper.mapAdapterState(mc.bleManager.bleHelper.getAdapterState())
        state1.toString()

        // Only mapped state 2 continues; state 1 reports code 601 with flagBit1, and any other
        // state reports 600 with flagBit2.
        if (state1 != 2) {
            val code: Int
            val reason: Long
            if (state1 == 1) {
                code = 601
                reason = FeatureFlags.flagBit1
            } else {
                code = 600
                reason = FeatureFlags.flagBit2
            }
            val cmd = MeasurementScheduler.createResult(code, reason)
            mc.stateCode.toString()
            mc.commandListener.handleVitalsResult(null, cmd)
            mc.stateCode = -1
            return@checks
        }

        val device = mc.device
        val session = mc.session

        if (device == null || session == null || session.extras == null) {
            mc.stateCode.toString()
            mc.commandListener.handleVitalsResult(null,
                SdkResult(MeasurementScheduler.mapStatusCode(104), null))
            mc.stateCode = -1
            return@checks
        }

        val key = mc.scanState.key
        // A null key and an empty key both report 8002.
        if (key == null || key.equals("", ignoreCase = true)) {
            val cmd = SdkResult(8002, 8002.toString())
            cmd.rawCode = "User Hash for device configuration/encryption missing"
            mc.stateCode.toString()
            mc.commandListener.handleVitalsResult(null, cmd)
            mc.stateCode = -1
            return@checks
        }

        val sensorMode = mc.sensorSettings.status()
        // Status 3 or 4 ends the checks with code 0 and passes the session, while every other
        // early exit passes null.
        if (sensorMode == 3 || sensorMode == 4) {
            val cmd = SdkResult(0, null)
            mc.stateCode.toString()
            mc.commandListener.handleVitalsResult(mc.session, cmd)
            mc.stateCode = -1
            return@checks
        }

        val scanKey = mc.scanState.key
        val extras = session.extras
        val payload = Payload()
        payload.key = scanKey
        payload.requirementId = mc.sensorSettings.getRequirementId()
        payload.outputId = mc.sensorSettings.getOutputId()
        payload.title = mc.sensorSettings.getTitle()
        payload.tag = session.tag
        payload.name = session.name
        // The payload is sent before fetchData reads the same extras.
        DataSender.send(extras, payload, mc.scanState, mc.device, session.configId)

        val result = mc.fetchData(extras, true)
        // An empty result reports nothing, so stateCode stays 2.
        if (!result.isEmpty()) {
            mc.stateCode.toString()
            mc.commandListener.handleVitalsResult(null, MeasurementScheduler.createResult(104, result.value))
            mc.stateCode = -1
        }
    }

    scope.awaitClose()
}
