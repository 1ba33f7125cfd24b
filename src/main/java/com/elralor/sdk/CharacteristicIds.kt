package com.elralor.sdk

import java.util.UUID

/**
 * The glucose meter's characteristics: NOTIFY carries its records, WRITE takes the
 * acknowledgements. No first-commit file gives their UUIDs: chosen.
 */
enum class CharacteristicIds(@JvmField val uuid: UUID) {
    NOTIFY(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")),
    WRITE(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")),
}
