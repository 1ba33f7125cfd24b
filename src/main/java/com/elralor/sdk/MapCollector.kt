/*
 * Builds a flow from a DeviceDataLoader over the session and returns its first value; the map is
 * ignored.
 */
package com.elralor.sdk

class MapCollector(private val source: DeviceSession) : suspend (Map<*, *>) -> Any? {

    override suspend fun invoke(values: Map<*, *>): Any? {
        val h = ByteReader2.flow(DeviceDataLoader(source, null))
        return ByteReader2.first(h)
    }
}
