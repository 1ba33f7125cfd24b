package com.elralor.sdk

class NotificationCollector(val owner: ScheduleCommand) {

    /**
     * Suspends while collecting notify-characteristic values, passing each to GlucoseRecordParser
     * with scope.
     */
    suspend operator fun invoke(scope: RecordChannel) {
        (owner.connection as CharacteristicAccessor).getCharacteristic(CharacteristicIds.NOTIFY.uuid).collect(
            ChainedFlowCollector(
                CollectorDefaults,
                GlucoseRecordParser(owner, scope, null)
            )
        )
    }

}
