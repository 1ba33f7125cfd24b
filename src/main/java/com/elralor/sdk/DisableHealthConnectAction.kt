/*
 * Logs and then clears the Health Connect client's store for the given session.
 */
package com.elralor.sdk

import android.util.Log

internal class DisableHealthConnectAction(private val session: HealthSession) {
    suspend operator fun invoke() {
        Log.i("Health", "Disabling Health Connect")
        session.healthConnectClient.store.clear()
    }
}
