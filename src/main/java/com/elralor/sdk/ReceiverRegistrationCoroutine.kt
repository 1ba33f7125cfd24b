/*
 * Registers a non-exported receiver for this filter, built around the producer scope, on the
 * application context, then suspends until the producer's channel closes, when ReceiverCleanup
 * runs.
 */
package com.elralor.sdk

import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun IntentFilter.receiverRegistrationCoroutine(
    receiverSender: ProducerScope<Intent>
) {
    val receiver = DiscoveryReceiver(receiverSender, 1)
    ContextCompat.registerReceiver(
        ScannerRegistry.applicationContext(),
        receiver,
        this,
        ContextCompat.RECEIVER_NOT_EXPORTED
    )
    receiverSender.awaitClose(ReceiverCleanup(1, receiver))
}
