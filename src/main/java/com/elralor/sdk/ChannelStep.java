package com.elralor.sdk;

import java.util.Arrays;

/**
 * The answers the blood pressure store (a ConnectionState) gets while a measurement read is in
 * flight (state 2, its callback a ChannelCallback): kind 1 the reply to the Blood Pressure Feature
 * read that starts the read, kind 0 each Blood Pressure Measurement indicated after it.
 */
public final class ChannelStep implements ByteCallback {
    public final int kind;
    public final ConnectionState owner;

    public ChannelStep(ConnectionState owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(byte[] value, boolean success) {
        ConnectionState store = this.owner;
        if (this.kind == 1) {
            synchronized (store) {
                if (store.state != 2) {
                    return;
                }
                // With the feature read answered, the measurements are subscribed; a refused read
                // or subscription ends the read as failed and the store returns to idle.
                if (!success || value == null || value.length < 2
                        || !store.client.setNotify(ServiceUuids.bloodPressureService, GattUuids.bloodPressureMeasurement, true, null, new ChannelStep(store, 0))) {
                    ChannelCallback callback = (ChannelCallback) store.callback;
                    store.callback = null;
                    store.state = 1;
                    if (callback != null) {
                        callback.onFinishMeasurement(false);
                    }
                }
            }
            return;
        }
        ConfigRecord record = success ? parseMeasurement(value) : null;
        synchronized (store) {
            if (store.state == 2 && record != null && store.callback != null) {
                DataPacket2 measurement = new DataPacket2();
                measurement.block = record.headLink;
                ((ChannelCallback) store.callback).onMeasurement(measurement, record);
            }
        }
    }

    /**
     * The Blood Pressure Measurement value: flags (bit 0 kPa, 1 timestamp, 2 pulse rate, 3 user id,
     * 4 measurement status present), systolic, diastolic and mean arterial pressure as SFLOATs, then
     * the optional fields in that order. The record keeps in headLink whether a timestamp and a
     * measurement status came, the three pressures in bridgeLink, leftLink and parentLink, the pulse
     * rate in rightLink, the timestamp in ruleSet and the user id in pageCount (255 when absent).
     * Null when the value is too short.
     */
    static ConfigRecord parseMeasurement(byte[] value) {
        if (value == null || value.length < 7) {
            return null;
        }
        int flags = value[0] & 0xFF;
        DataBlock present = new DataBlock();
        present.timestampPresent = (flags >> 1) & 1;
        present.measurementStatusPresent = (flags >> 4) & 1;
        ConfigRecord record = new ConfigRecord();
        record.headLink = present;
        record.bridgeLink = ConnectCallback.sfloat(value, 1);
        record.leftLink = ConnectCallback.sfloat(value, 3);
        record.parentLink = ConnectCallback.sfloat(value, 5);
        record.pageCount = 255;
        int offset = 7;
        if (present.timestampPresent == 1) {
            if (value.length < offset + 7) {
                return null;
            }
            record.ruleSet = Config.parseDateTime(Arrays.copyOfRange(value, offset, offset + 7));
            offset += 7;
        }
        if (((flags >> 2) & 1) == 1) {
            if (value.length < offset + 2) {
                return null;
            }
            record.rightLink = ConnectCallback.sfloat(value, offset);
            offset += 2;
        }
        if (((flags >> 3) & 1) == 1) {
            if (value.length < offset + 1) {
                return null;
            }
            record.pageCount = value[offset] & 0xFF;
        }
        return record;
    }
}
