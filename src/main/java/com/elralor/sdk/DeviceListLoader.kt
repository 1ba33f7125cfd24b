package com.elralor.sdk

/**
 * Reads values over the current connection of a [BleContext] into a list.
 */
class DeviceListLoader(private val client: BleContext) {
  /**
   * Collects everything read over the connection, with a 45 second limit.
   *
   * @return All collected values.
   */
  suspend fun load(): List<*> {
    // Throws before any flow is built when no connection is open, so the 45 second limit only
    // covers reading.
    val connection = client.characteristicAccessor ?: throw Exception("Connection is null")

    val source = FlowUtils.channelFlowFrom(ReaderFlowBlock(ConnectionReadTask(client, connection), null))
    val limited = FlowUtils.timeoutAfter(source, Conversions.toDuration(45, DurationUnitKind.SECONDS))
    return FlowUtils.collectInto(FlowCombiner(limited, SixLowPANInterface(3, null, 3)), ArrayList<Any?>()) as List<*>
  }
}
