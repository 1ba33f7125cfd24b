/*
 * Decodes paired glucose measurement and measurement-context packets. The constructor calls
 * setNotify with false on both characteristics. Raw measurement packets wait in statusBundle and
 * context packets in dataBundle, both under the same integer key. processPacket runs only once
 * both halves for a key exist, then parses each half and passes both results to the callback.
 * reset ends the measurement through the callback and sets phase back to 1.
 */
package com.elralor.sdk;

import android.os.Bundle;

import java.util.Arrays;
import java.util.UUID;

public final class PacketRecordParser extends BaseProcessor {
    public final DeviceLink client;
    /**
     * Receives onMeasurement for each complete pair and onFinishMeasurement on reset; it is
     * cleared after the finish call.
     */
    public MeasurementCallback callback = null;
    public GetRecordsCallback dataSource = null;
    /**
     * Passed unchanged as the first argument of onMeasurement, even when it is null.
     */
    public MeasurementData peer = null;
    /**
     * Raw measurement packets, keyed by Integer.toString of the key passed to processPacket.
     */
    public final Bundle statusBundle = new Bundle();
    /**
     * Raw context packets, under the same keys as statusBundle.
     */
    public final Bundle dataBundle = new Bundle();
    public int state = 0;
    public int phase = 1;

    public PacketRecordParser(DeviceLink bleConnection) {
        super(bleConnection);
        this.client = bleConnection;
        UUID uuid = ServiceUuids.glucoseService;
        bleConnection.setNotify(uuid, GattUuids.glucoseMeasurement, false, null, null);
        bleConnection.setNotify(uuid, GattUuids.glucoseMeasurementContext, false, null, null);
    }

    /**
     * Parses the buffered measurement and context packets stored under the given key
     * and reports them once both have been decoded completely.
     */
    public final void processPacket(int i) {
        // Starts at 4: one flags byte, two sequence bytes and one extended-flags byte. It drops to
        // 3 when no extended flags are present.
        int contextOffset = 4;
        Bundle bundle = this.statusBundle;
        byte[] byteArray = bundle.getByteArray(Integer.toString(i));
        Bundle bundle2 = this.dataBundle;
        byte[] byteArray2 = bundle2.getByteArray(Integer.toString(i));
        // If one half has not arrived yet, nothing is removed, so a later call with the same key
        // can still pair both halves.
        if (byteArray == null || byteArray2 == null) {
            return;
        }
        // Both halves are removed before parsing, so a malformed pair is dropped rather than
        // parsed again on the next call.
        bundle.remove(Integer.toString(i));
        bundle2.remove(Integer.toString(i));
        GlucoseRecord glucoseRecord = new GlucoseRecord();
        ConfigHolder2 validContext = null;
        // The -1 and null values mark fields that are absent from the packet.
        glucoseRecord.flags = null;
        glucoseRecord.sequenceNumber = -1;
        glucoseRecord.baseTime = null;
        glucoseRecord.timeOffset = -1;
        glucoseRecord.type = -1;
        glucoseRecord.sampleLocation = -1;
        glucoseRecord.sensorStatus = null;
        // Jumping to the end of "parsed" keeps the record. Jumping out of "incomplete", or running
        // past its end, reaches the line that sets the record to null, so any truncated
        // measurement is thrown away.
        parsed:
        {
            incomplete:
            {
                // In flags byte 0, bit 0 means a time offset is present, bit 1 concentration, bit
                // 2 the units flag and bit 3 sensor status.
                if (byteArray.length >= 1) {
                    int c = ByteUtil.byteToUint(byteArray[0]);
                    MeasureFlags measureFlags = new MeasureFlags();
                    measureFlags.timeOffsetPresent = c & 1;
                    measureFlags.concentrationPresent = (c >> 1) & 1;
                    measureFlags.unitsFlag = (c >> 2) & 1;
                    measureFlags.sensorStatusPresent = (c >> 3) & 1;
                    glucoseRecord.flags = measureFlags;
                    // Bytes 1–2 hold the unsigned sequence number and bytes 3–9 the 7-byte base
                    // time, so optional fields begin at offset 10.
                    if (byteArray.length >= 3) {
                        glucoseRecord.sequenceNumber = ByteUtil.bytesToUint(2, Arrays.copyOfRange(byteArray, 1, 3));
                        int offset = 10;
                        if (byteArray.length >= 10) {
                            glucoseRecord.baseTime = Config.parseDateTime(Arrays.copyOfRange(byteArray, 3, 10));
                            if (glucoseRecord.flags.timeOffsetPresent != 0) {
                                if (byteArray.length < 12) {
                                    break incomplete;
                                }
                                glucoseRecord.timeOffset = ByteUtil.bytesToInt(2, Arrays.copyOfRange(byteArray, 10, 12));
                                offset = 12;
                            }
                            // The concentration is a 2-byte SFLOAT followed by one byte with the
                            // type in its low nibble and the sample location in its high nibble.
                            // For example, with no time offset a packet needs 13 bytes, and a byte
                            // of 0x1A gives type 10 and location 1.
                            if (glucoseRecord.flags.concentrationPresent != 0) {
                                int end = offset + 2;
                                if (byteArray.length < end) {
                                    break incomplete;
                                }
                                glucoseRecord.concentration = ByteUtil.bytesToSfloat(Arrays.copyOfRange(byteArray, offset, end));
                                offset += 3;
                                if (byteArray.length < offset) {
                                    break incomplete;
                                }
                                byte b = byteArray[end];
                                glucoseRecord.type = b & 15;
                                glucoseRecord.sampleLocation = (b & 240) >> 4;
                            }
                            // Without sensor status the record is kept, even if trailing bytes
                            // remain. With the flag set but fewer than two bytes left, the record
                            // is discarded.
                            if (glucoseRecord.flags.sensorStatusPresent == 0) {
                                break parsed;
                            }
                            int end = offset + 2;
                            if (byteArray.length >= end) {
                                // Of the 16-bit status, only bits 5 and 6 are kept, in left and
                                // top.
                                int a = ByteUtil.bytesToInt(2, Arrays.copyOfRange(byteArray, offset, end));
                                ViewBounds viewBounds = new ViewBounds(7);
                                viewBounds.left = (a >> 5) & 1;
                                viewBounds.top = (a >> 6) & 1;
                                glucoseRecord.sensorStatus = viewBounds;
                                break parsed;
                            }
                        }
                    }
                }
            }
            glucoseRecord = null;
        }
        // The context is accepted only when validContext is assigned below, which needs every
        // flagged field to fit in the packet.
        ConfigHolder2 glucoseContext = new ConfigHolder2();
        glucoseContext.config = null;
        glucoseContext.retryCount = -1;
        parseContext:
        {
            if (byteArray2.length >= 1) {
                // Bit 0 is carbohydrate, bit 1 (kept in type) gates a one-byte value, bit 2
                // tester/health, bit 3 exercise, bit 4 medication, bit 6 HbA1c and bit 7 extended
                // flags. Bit 5 is not read.
                int c = ByteUtil.byteToUint(byteArray2[0]);
                SessionConfig contextFlags = new SessionConfig();
                contextFlags.carbohydratePresent = c & 1;
                contextFlags.type = (c >> 1) & 1;
                contextFlags.testerHealthPresent = (c >> 2) & 1;
                contextFlags.exercisePresent = (c >> 3) & 1;
                contextFlags.medicationPresent = (c >> 4) & 1;
                contextFlags.hba1cPresent = (c >> 6) & 1;
                contextFlags.extendedFlagsPresent = (c >> 7) & 1;
                glucoseContext.config = contextFlags;
                if (byteArray2.length >= 3) {
                    ByteUtil.bytesToUint(2, Arrays.copyOfRange(byteArray2, 1, 3));
                    SessionConfig flags = glucoseContext.config;
                    if (flags.extendedFlagsPresent != 0) {
                        if (byteArray2.length < 4) {
                            break parseContext;
                        }
                    } else {
                        contextOffset = 3;
                    }
                    // The carbohydrate field is skipped as 3 bytes. Only the offset moves, and
                    // nothing is stored.
                    if (flags.carbohydratePresent != 0) {
                        if (byteArray2.length < contextOffset + 1) {
                            break parseContext;
                        }
                        contextOffset += 3;
                        if (byteArray2.length < contextOffset) {
                            break parseContext;
                        }
                    }
                    // For example, flags 0x02 with no extended flags reads signed byte 3 into
                    // retryCount and needs a length of at least 4.
                    if (flags.type != 0) {
                        int next = contextOffset + 1;
                        if (byteArray2.length < next) {
                            break parseContext;
                        }
                        glucoseContext.retryCount = ByteUtil.bytesToInt(1, new byte[]{byteArray2[contextOffset]});
                        contextOffset = next;
                    }
                    // Tester/health takes one byte, exercise and medication take 3 each, and all
                    // are only skipped.
                    if (flags.testerHealthPresent != 0) {
                        contextOffset++;
                        if (byteArray2.length < contextOffset) {
                            break parseContext;
                        }
                    }
                    if (flags.exercisePresent != 0) {
                        if (byteArray2.length < contextOffset + 2) {
                            break parseContext;
                        }
                        contextOffset += 3;
                        if (byteArray2.length < contextOffset) {
                            break parseContext;
                        }
                    }
                    if (flags.medicationPresent != 0) {
                        if (byteArray2.length < 1 + contextOffset) {
                            break parseContext;
                        }
                        contextOffset += 3;
                        if (byteArray2.length < contextOffset) {
                            break parseContext;
                        }
                    }
                    // HbA1c needs two more bytes but does not move the offset. With flags 0x00 and
                    // a length of 3, the context is valid and has no fields.
                    if (flags.hba1cPresent == 0 || byteArray2.length >= contextOffset + 2) {
                        validContext = glucoseContext;
                    }
                }
            }
        }
        // Nothing is reported unless both halves parsed and a callback is set.
        if (glucoseRecord != null && validContext != null) {
            MeasurementData measurementData = this.peer;
            MeasurementCallback measurementCallback = this.callback;
            if (measurementCallback != null) {
                measurementCallback.onMeasurement(measurementData, glucoseRecord, validContext);
            }
        }
    }

    /**
     * onFinishMeasurement fires at most once per callback because the callback is dropped
     * afterwards. phase resets even with no callback, and buffered packets stay in place.
     */
    public final void reset(boolean z) {
        MeasurementCallback measurementCallback = this.callback;
        if (measurementCallback != null) {
            measurementCallback.onFinishMeasurement(z);
            this.callback = null;
        }
        this.phase = 1;
    }
}
