package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope

import kotlin.coroutines.coroutineContext

class TimedSendCoroutine(private val deviceAddress: String) {
  /**
   * Connects to the peripheral looked up for [deviceAddress], offers its accessor to [scope]
   * and forwards connection state changes until the channel is closed.
   */
  suspend fun send(scope: ProducerScope<Any?>) {
    val deviceHolder = ObjectHolder()
    try {
      // The lookup gets 6 seconds; a timeout reaches the catch while the holder is still empty.
      val found = TimeoutUtils.runWithTimeout(6_000L, LoadStringTask(deviceAddress, null)) as ResultPair
      val data = ReadingMeasurement.buildScanSession(
        ScopeFactory.create(FlowUtils.combineContext(IoDispatcher.shared, ChildJob(JobUtils.jobOf(coroutineContext)))),
        found.second as ScannedPeripheral
      )
      // Stored before connect() so a failing connect can still be disconnected in the catch.
      deviceHolder.value = data
      data.connect()
    } catch (e: Exception) {
      // Release a partly set up connection before rethrowing
      (deviceHolder.value as BluetoothDevice2?)?.disconnect()

      throw e
    }

    val bleDevice = deviceHolder.value as BluetoothDevice2
    val clientConnection = CharacteristicAccessor(bleDevice)
    val producer = scope as ProducerChannel

    // The accessor is offered before state forwarding is launched.
    producer.trySend(clientConnection)

    FlowUtils.launchIn(
      FlowCombiner(bleDevice.connectionState, StateForwarder(producer, null), 2),
      ScopeFactory.create(FlowUtils.combineContext(IoDispatcher.shared, ChildJob(JobUtils.jobOf(coroutineContext))))
    )

    // Suspends until the channel closes; the callback receives the holder that owns the device.
    CoroutineHelper.awaitCloseWith(producer, HolderCallback(deviceHolder, 0))
  }
}
