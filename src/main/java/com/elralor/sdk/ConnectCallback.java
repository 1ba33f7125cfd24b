package com.elralor.sdk;

/**
 * The answers the pulse oximeter store (StatusService) gets from its requests: kind 0 a spot-check
 * measurement notified while subscribed (mode 2), kind 1 a record access control point indication
 * answering a count (mode 6) or a clear (mode 7), kind 2 the reply to the features read that
 * starts a subscription (mode 2). Like the other stores, a request's callback fires once and the
 * store then returns to idle (mode 1); a subscription keeps its callback until disconnect.
 */
public final class ConnectCallback implements ByteCallback {
    public final int kind;
    public final StatusService owner;

    public ConnectCallback(StatusService owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(byte[] value, boolean success) {
        StatusService store = this.owner;
        switch (this.kind) {
            case 0: {
                SessionState2 measurement = success ? parseSpotCheck(value) : null;
                synchronized (store) {
                    // Notifications outside a subscription, or that do not parse, are dropped.
                    if (store.mode == 2 && measurement != null && store.callback != null) {
                        store.callback.onMeasurement(store.scanner, measurement);
                    }
                }
                return;
            }
            case 1: {
                synchronized (store) {
                    // An indication is [op code, operator, operand...]: op code 5 carries the
                    // record count (16-bit little-endian), op code 6 the request op code and its
                    // response value (1 is success).
                    int opCode = (value != null && value.length >= 1) ? (value[0] & 0xFF) : -1;
                    if (store.mode == 6) {
                        boolean complete = success && opCode == 5 && value.length >= 4;
                        int count = complete ? ((value[2] & 0xFF) | ((value[3] & 0xFF) << 8)) : 0;
                        GetRecordsCallback reader = store.reader;
                        if (reader != null) {
                            reader.onResult(count, complete);
                            store.reader = null;
                        }
                        store.mode = 1;
                    } else if (store.mode == 7) {
                        boolean done = success && opCode == 6 && value.length >= 4 && (value[3] & 0xFF) == 1;
                        DeleteRecordsCallback writer = store.writer;
                        if (writer != null) {
                            writer.onDeleteResult(done);
                            store.writer = null;
                        }
                        store.mode = 1;
                    }
                }
                return;
            }
            default: {
                DeviceStatusFields features = success ? parseFeatures(value) : null;
                synchronized (store) {
                    if (store.mode != 2) {
                        return;
                    }
                    store.scanner = features;
                    // With the features known, the spot-check measurements are subscribed; a
                    // refused read or subscription ends the request as failed.
                    if (features == null || !store.tryNotify(true)) {
                        MeasurementCallback3 callback = store.callback;
                        store.callback = null;
                        store.mode = 1;
                        if (callback != null) {
                            callback.onFinishMeasurement(false);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * The PLX Features value: the supported features (16 bits), then the supported measurement
     * status bits (16 bits) when bit 0 is set and the supported device and sensor status bits (24
     * bits) when bit 1 is set. Null when the value is shorter than those fields.
     */
    static DeviceStatusFields parseFeatures(byte[] value) {
        if (value == null || value.length < 2) {
            return null;
        }
        int features = (value[0] & 0xFF) | ((value[1] & 0xFF) << 8);
        DeviceStatusFields fields = new DeviceStatusFields();
        fields.supported.measurementStatusSupported = features & 1;
        fields.supported.sensorStatusSupported = (features >> 1) & 1;
        fields.supported.timestampSupported = (features >> 3) & 1;
        fields.supported.pulseAmplitudeSupported = (features >> 6) & 1;
        int offset = 2;
        if (fields.supported.measurementStatusSupported == 1) {
            if (value.length < offset + 2) {
                return null;
            }
            fields.measurementStatusMask = (value[offset] & 0xFF) | ((value[offset + 1] & 0xFF) << 8);
            offset += 2;
        }
        if (fields.supported.sensorStatusSupported == 1) {
            if (value.length < offset + 3) {
                return null;
            }
            fields.sensorStatusMask = (value[offset] & 0xFF) | ((value[offset + 1] & 0xFF) << 8) | ((value[offset + 2] & 0xFF) << 16);
        }
        return fields;
    }

    /**
     * The PLX Spot-check Measurement value: flags (bit 0 timestamp, 1 measurement status, 2 device
     * and sensor status, 3 pulse amplitude index present, 4 device clock not set), SpO2 and pulse
     * rate as SFLOATs, then the optional fields in that order. Null when the value is too short.
     */
    static SessionState2 parseSpotCheck(byte[] value) {
        if (value == null || value.length < 5) {
            return null;
        }
        int flags = value[0] & 0xFF;
        DataBlock present = new DataBlock();
        present.timestampPresent = flags & 1;
        present.measurementStatusPresent = (flags >> 1) & 1;
        present.sensorStatusPresent = (flags >> 2) & 1;
        present.pulseAmplitudePresent = (flags >> 3) & 1;
        present.timestampStatus = (flags >> 4) & 1;
        SessionState2 state = new SessionState2();
        state.client = present;
        state.firstReading = sfloat(value, 1);
        state.secondReading = sfloat(value, 3);
        int offset = 5;
        if (present.timestampPresent == 1) {
            if (value.length < offset + 7) {
                return null;
            }
            state.config = Config.parseDateTime(java.util.Arrays.copyOfRange(value, offset, offset + 7));
            offset += 7;
        }
        if (present.measurementStatusPresent == 1) {
            if (value.length < offset + 2) {
                return null;
            }
            MeasurementStatus status = new MeasurementStatus();
            status.value = (value[offset] & 0xFF) | ((value[offset + 1] & 0xFF) << 8);
            // Bit 9: the data comes from the measurement storage.
            status.storedFlag = (int) ((status.value >> 9) & 1);
            state.measurementStatus = status;
            offset += 2;
        }
        if (present.sensorStatusPresent == 1) {
            if (value.length < offset + 3) {
                return null;
            }
            state.deviceSensorStatus = (value[offset] & 0xFF) | ((value[offset + 1] & 0xFF) << 8) | ((value[offset + 2] & 0xFF) << 16);
            offset += 3;
        }
        if (present.pulseAmplitudePresent == 1) {
            if (value.length < offset + 2) {
                return null;
            }
            state.pulseAmplitudeIndex = sfloat(value, offset);
        }
        return state;
    }

    /** An SFLOAT: a 12-bit signed mantissa and a 4-bit signed exponent, little-endian. */
    static ConfigLink sfloat(byte[] value, int offset) {
        int raw = (value[offset] & 0xFF) | ((value[offset + 1] & 0xFF) << 8);
        ConfigLink link = new ConfigLink();
        int mantissa = raw & 0x0FFF;
        link.mantissa = mantissa >= 0x0800 ? mantissa - 0x1000 : mantissa;
        int exponent = (raw >> 12) & 0x0F;
        link.exponent = exponent >= 0x08 ? exponent - 0x10 : exponent;
        return link;
    }
}
