package com.elralor.sdk

import java.util.UUID

/**
 * CharacteristicAccessor - Accesses the Bluetooth characteristics of a device
 *
 * This class provides methods to get characteristics by UUID
 * and to write characteristic values.
 */
class CharacteristicAccessor(
    _device: BluetoothDevice2
) {
    private val device: BluetoothDevice2 = _device

    /**
     * Find characteristic path by UUID
     */
    fun findCharacteristicPath(uuid: UUID): CharacteristicPath? {
        val serviceCharacteristicMap = mutableMapOf<UUID, List<UUID>>()

        // A null services list leaves the map empty, so every lookup returns null.
        device.services?.toList()?.forEach { serviceEntry ->
            serviceCharacteristicMap[serviceEntry.service.uuid] = serviceEntry.characteristics.map { it.uuid }
        }

        // The scan follows service order, so the first service listing the UUID wins.
        serviceCharacteristicMap.forEach { entry ->
            if (entry.value.contains(uuid)) {
                return CharacteristicPath(
                    entry.key.toString().Encode<ServiceTypeTag>(),
                    uuid.toString().Encode<CharacteristicTypeTag>()
                )
            }
        }

        return null
    }

    /**
     * Get characteristic by UUID
     */
    fun getCharacteristic(characteristicUuid: UUID): Flow2 {
        val characteristicPath = findCharacteristicPath(characteristicUuid)
        if (characteristicPath != null) {
            return characteristicPath.CreateCharacteristic<CharacteristicPathBase.Companion.Format.Bytes>(device)
        } else {
            // An unknown UUID throws here rather than returning null.
            throw Exception("Characteristic ($characteristicUuid) not found on this device")
        }
    }

    /**
     * Get characteristic by UUID
     */
    fun getCharacteristicHandle(characteristicUuid: UUID): Flow2 {
        // Same lookup and same exception as getCharacteristic.
        return getCharacteristic(characteristicUuid)
    }

    /**
     * Write value to characteristic
     */
    suspend fun writeCharacteristic(uuid: UUID, arrData: ByteArray): ByteArray {
        LogHolder.log(LogLevel.Debug, "Write characteristic: $uuid| ${arrData.toLogString()}", null)

        val characteristicPath = findCharacteristicPath(uuid)
        if (characteristicPath == null) {
            throw Exception("Characteristic ($uuid) not found on this device")
        }

        // Try write without response first, then write with response
        try {
            // Any exception here triggers one retry with response, and a failure of that retry
            // propagates.
            device.write(characteristicPath, arrData, WriteType.WithoutResponse)
            // Returns the input bytes, not a reply from the device.
            return arrData
        } catch (e: Exception) {
            // Fallback to write with response
            device.write(characteristicPath, arrData, WriteType.WithResponse)
            return arrData
        }
    }

    /** Closes the device's link (a chain's disconnect step). */
    suspend fun disconnect() = device.disconnect()
}
