/*
 * Handles GATT results for a PacketRecordParser, with kind selecting the role. Kinds 0 and 1 store
 * each notified packet by its sequence number in the status or data bundle, then call
 * processPacket. Kind 2 reads a record access response and either reports the record count or ends
 * a transfer. The default kind reads a two-byte feature value, moves the parser from phase 2 to 3
 * and writes the record request. In every role a failed result resets the parser.
 */
package com.elralor.sdk;

import java.util.Arrays;
import java.util.UUID;

public final class GattNotifyHandler implements ByteCallback {

    public final int kind;
    public final PacketRecordParser owner;

    public GattNotifyHandler(final PacketRecordParser owner, final int kind) {
        this.kind  = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(final byte[] data, final boolean isSuccess) {
        switch (kind) {
            case 0: {
                final int sequence;
                // Packets shorter than three bytes get sequence -1 and are never stored.
                if (data == null || data.length < 3) {
                    sequence = -1;
                } else {
                    // The sequence comes from bytes 1 and 2. copyOfRange stops before index 3, so
                    // a 5-byte packet gives its bytes at index 1 and 2.
                    final byte[] copied = Arrays.copyOfRange(data, 1, 3);
                    sequence = ByteUtil.readInt(2, copied);
                }

                final PacketRecordParser parser = owner;
                // Packets arriving outside phase 3 are dropped without a reset.
                if (parser.phase == 3) {
                    if (!isSuccess) {
                        parser.reset(false);
                    } else if (sequence != -1) {
                        // The key is the decimal text of the sequence, so a repeated sequence
                        // number is stored under the same key.
                        parser.statusBundle.putByteArray(Integer.toString(sequence), data);
                        parser.processPacket(sequence);
                    }
                }
                break;
            }
            case 1: {
                final int sequence;
                if (data == null || data.length < 3) {
                    sequence = -1;
                } else {
                    final byte[] copied = Arrays.copyOfRange(data, 1, 3);
                    sequence = ByteUtil.readInt(2, copied);
                }

                final PacketRecordParser parser = owner;
                if (parser.phase == 3) {
                    if (!isSuccess) {
                        parser.reset(false);
                    } else if (sequence != -1) {
                        // Stores the packet in the data bundle under the same key scheme as kind
                        // 0, then lets the parser go on with that sequence.
                        parser.dataBundle.putByteArray(Integer.toString(sequence), data);
                        parser.processPacket(sequence);
                    }
                }
                break;
            }
            case 2: {
                final PacketRecordParser parser = owner;
                final RacpResponse track = RacpResponse.parse(data);

                // This compares ordinal(phase), not phase itself, with 3 and 2.
                switch (StringUtils.ordinal(parser.phase)) {
                    case 3: {
                        boolean isComplete = false;
                        int numDataRecords = 0;

                        // Only an opCode 5 reply counts as complete, and its operand must be an
                        // Integer, which is then used as the count. Any other reply reports 0
                        // records and not complete.
                        if (isSuccess && track != null && track.opCode == 5) {
                            isComplete = true;
                            numDataRecords = (Integer) track.operand;
                        }
                        final GetRecordsCallback callback = parser.dataSource;
                        if (callback != null) {
                            callback.onResult(numDataRecords, isComplete);
                            // The callback is cleared after one call, so it gets at most one
                            // result per request.
                            parser.dataSource = null;
                        }
                        // The phase returns to 1 even when no callback was waiting.
                        parser.phase = 1;
                        break;
                    }
                    case 2: {
                        boolean isCompleted = false;

                        // The transfer counts as completed only for opCode 6 answering request 2
                        // with response value 2 or 7.
                        if (isSuccess && track != null && track.opCode == 6 && track.requestOpCode == 2) {
                            final int status = track.responseValue;
                            if (status == 2 || status == 7) {
                                isCompleted = true;
                            }
                        }
                        parser.reset(isCompleted);
                        break;
                    }
                }
                break;
            }
            default: {
                final MeasurementData peer;
                // This kind accepts exactly two bytes; any other length gives a null peer.
                if (data == null || data.length != 2) {
                    peer = null;
                } else {
                    peer = new MeasurementData();
                    peer.flag = -1;
                    // The flag is bit 5 of the value read: 0x0020 gives 1 and 0x001F gives 0.
                    peer.flag = (ByteUtil.readInt(2, data) >> 5) & 1;
                }

                final PacketRecordParser parser = owner;
                if (parser.phase == 2) {
                    // The peer is stored even when it is null, replacing any earlier one.
                    parser.peer = peer;
                    boolean isSending = false;
                    if (isSuccess && peer != null) {
                        // The phase moves to 3 before the write, so packets handled by kinds 0 and
                        // 1 are accepted from then on.
                        parser.phase = 3;
                        final int state = parser.state;
                        final UUID service = ServiceUuids.glucoseService;
                        final UUID characteristic = GattUuids.recordAccessControlPoint;
                        final byte[] command = new ByteCommand(2, 3, 2, Integer.valueOf(state)).build();
                        final DeviceLink connection = parser.client;
                        isSending = connection.writeCharacteristic(service, characteristic, command, null);
                    }
                    // Resets on a failed result, on invalid data, or when the write could not be
                    // started.
                    if (!isSending) {
                        parser.reset(false);
                    }
                }
                break;
            }
        }
    }
}
