/*
 * Collects the owner's notify characteristic flow and passes each value as bytes to a
 * GlucoseRecordParser bound to the producer scope.
 */
package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope

class NotificationCollector(val owner: ScheduleCommand) {

    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        val parser = GlucoseRecordParser(owner, scope)
        owner.characteristic.getCharacteristic(CharacteristicIds.NOTIFY.uuid).collect { parser.process(it as ByteArray) }
    }

}
