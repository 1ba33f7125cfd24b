package com.elralor.sdk

/** Base of a characteristic's address; its companion holds the formats a characteristic's values are read in. */
abstract class CharacteristicPathBase {
    companion object {
        /** How a characteristic's values are handed out. */
        sealed interface Format {
            /** As the raw bytes the peripheral sent. */
            object Bytes : Format
        }
    }
}
