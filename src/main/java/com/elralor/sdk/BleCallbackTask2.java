/*
 * BleCallbackTask2 runs one action on a shared OhqDevice session, chosen by the fixed kind, each
 * time execute is called. Some actions clear the command and system queues and post a completion
 * task carrying the current command to the owner's callbackHandler. Others enable notifications,
 * issue or repeat characteristic reads, or store read values. One joins the stored response frames
 * into a single checked command response and leaves its outcome in currentCommand.transport, which
 * the posting actions of kinds 12 and 19 then send on. The device-information actions share state:
 * kind 6 installs pendingInfoKeys and a fresh deviceInfo bundle, kind 11 reads the next pending
 * characteristic, and kind 18 stores each value and removes its key.
 */
package com.elralor.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.UUID;

public final class BleCallbackTask2 implements BleTask {
    /**
     * Selects the branch of execute; any value outside 0..21 falls to the default branch.
     */
    public final int kind;
    /**
     * Shared device state that every branch reads or changes; the task holds no state of its own
     * besides kind.
     */
    public final OhqDevice session;

    public BleCallbackTask2(OhqDevice session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    /**
     * Counts the payload bytes the frames carry, taking nine bytes off each frame for overhead
     * (bytes 0..6 before the payload and a two-byte checksum at the end). Null frames and frames
     * shorter than nine bytes add nothing, and an empty list gives 0. For example, frames of 20
     * and 15 bytes give 11 + 6 = 17.
     */
    private static long receivedPayloadLength(ArrayList<byte[]> frames) {
        long length = 0L;
        for (byte[] frame : frames) {
            if (frame != null && frame.length >= 9) {
                length += frame.length - 9;
            }
        }
        return length;
    }

    @Override
    public final void execute(Object receiver, Object... args) {
        switch (kind) {
            case 0: {
                OhqDevice session = this.session;
                Logger2.logInfo("[OHQ]", session.logTag, "callbackWLBlockSizeChanged", 4, "WLBlockSize was changed default.");
                session.cmdQueue.clear();
                session.sysQueue.clear();
                DeviceCommand command = session.currentCommand;
                // The handling for code 22 is posted to the owner's callbackHandler rather than
                // run here, and both queues are already empty when it is posted.
                session.owner.callbackHandler.post(new PostedTask(this, command, 22, false));
                break;
            }
            case 1: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                ((CounterSet) session.owner.sessionInfo.counters).fourth++;
                break;
            }
            case 2: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                BleDevice2 bleDevice = session.config;
                // Sends the connection-priority event while holding the device's monitor; when
                // sendEvent refuses it, the only visible effect is the "illegal call" log.
                synchronized (bleDevice) {
                    if (bleDevice.sendEvent("CMD_REQUEST_CON_PRIORITY", 1)) {
                        BleResultFactory.create(0);
                    } else {
                        Logger2.logSimple("[BLE]", bleDevice.address, "illegal call");
                        BleResultFactory.create(3);
                    }
                }
                String tag2 = this.session.logTag;
                break;
            }
            case 3: {
                String logTag = this.session.logTag;
                // The result starts as code 0. Each failed check below replaces it and nulls
                // dataCom: 30 for a bad first frame or a block under nine bytes, 31 for a block
                // checksum, 32 for a sequence number, 33 for a failed copy, 34 for a length
                // mismatch, 35 for the whole-command check, 36 for the header and 37 for a nonzero
                // result byte.
                OperationResult result = BundleUtil.resultCode(0);
                byte[] cmdHeader;
                // The first stored block must be the header frame; an empty list leaves cmdHeader
                // null and ends in code 30.
                if (this.session.storedBlocks.size() != 0) {
                    cmdHeader = (byte[]) this.session.storedBlocks.get(0);
                } else {
                    cmdHeader = null;
                }
                int totalLength;
                byte[] dataCom;
                // The header frame must be at least 11 bytes long, start with bytes -2 and 1, and
                // have a non-negative byte 7, so the 31-bit length mask never drops a set bit.
                if (cmdHeader != null && cmdHeader.length >= 11 && cmdHeader[0] == -2 && cmdHeader[1] == 1 && cmdHeader[7] >= 0) {
                    // The first frame carries the total payload length in bytes 7..10
                    totalLength = (cmdHeader[7] << 24 & 0x7F000000) + (cmdHeader[8] << 16 & 0xFF0000) + (cmdHeader[9] << 8 & 0xFF00) + (cmdHeader[10] & 0xFF);
                    // The declared length may not exceed what the frames carry. For example, bytes
                    // 7..10 of 00 00 01 04 declare 260 bytes; if the frames carry only 17 payload
                    // bytes, the result is code 34.
                    if (totalLength > receivedPayloadLength((ArrayList<byte[]>) this.session.storedBlocks)) {
                        Logger2.logError("[OHQ]", this.session.logTag, "joinWlExCommand", 4, "wlExCommand frame length check error");
                        result = BundleUtil.resultCode(34);
                        dataCom = null;
                    } else {
                        // n2 is the sequence number expected next, starting at 0, and n3 is the
                        // write offset into dataCom.
                        dataCom = new byte[totalLength];
                        int n2 = 0;
                        int n3 = 0;
                        // Each block must pass the length, checksum and sequence checks in that
                        // order. A block that passes reaches the continue; any failure falls
                        // through to the null-and-break below, so the first bad block ends the
                        // join.
                        for (final byte[] array3 : (ArrayList<byte[]>) this.session.storedBlocks) {
                            if (array3.length < 9) {
                                Logger2.logError("[OHQ]", this.session.logTag, "joinWlExCommand", 4, "wlExCommand(block) frame length check error");
                                result = BundleUtil.resultCode(30);
                            } else {
                                // The last two bytes of a frame are the sum of all preceding bytes
                                boolean b2;
                                synchronized (DeviceCommand.class) {
                                    if (array3.length < 2) {
                                        Logger2.logWithLevel(4, "[OHQ]", "CE0", "data size error");
                                        b2 = false;
                                    } else {
                                        int frameLength = array3.length;
                                        // The expected sum is the big-endian value of the last two
                                        // bytes, and n4 adds every earlier byte as unsigned. For
                                        // example, 01 02 03 00 06 sums to 6 and matches. n4 is not
                                        // cut to 16 bits, so a frame can pass only while its byte
                                        // sum stays at or below 0xFFFF.
                                        int expectedSum = (array3[array3.length - 2] << 8 & 0xFF00) + (array3[array3.length - 1] & 0xFF);
                                        int n4 = 0;
                                        for (int i = 0; i < frameLength - 2; ++i) {
                                            n4 += (array3[i] & 0xFF);
                                        }
                                        Integer.toHexString(n4);
                                        Integer.toHexString(expectedSum);
                                        b2 = (n4 == expectedSum);
                                    }
                                }
                                int errorCode;
                                if (!b2) {
                                    Logger2.logWarning("[OHQ]", this.session.logTag, "joinWlExCommand", "wlExCommand(block) checkSum error");
                                    errorCode = 31;
                                } else if (n2 != (array3[5] << 8 & 0xFF00) + (array3[6] & 0xFF)) {
                                    Logger2.logError("[OHQ]", this.session.logTag, "joinWlExCommand", 4, "wlExCommand(block) sequence number check error");
                                    errorCode = 32;
                                } else {
                                    ++n2;
                                    try {
                                        final int n5 = array3.length - 9;
                                        // Copies bytes 7 up to length-3, leaving out the checksum.
                                        // If the frames together carry more payload than the
                                        // declared length, the copy runs past dataCom and throws,
                                        // which gives code 33.
                                        System.arraycopy(array3, 7, dataCom, n3, n5);
                                        n3 += n5;
                                        continue;
                                    } catch (Exception ex) {
                                        Logger2.logError("[OHQ]", this.session.logTag, "joinWlExCommand", 4, "command size error ", ex.getMessage());
                                        errorCode = 33;
                                    }
                                }
                                result = BundleUtil.resultCode(errorCode);
                            }
                            dataCom = null;
                            break;
                        }
                    }
                } else {
                    Logger2.logError("[OHQ]", this.session.logTag, "joinWlExCommand", 4, "wlExCommand(block0) frame length check error");
                    result = BundleUtil.resultCode(30);
                    dataCom = null;
                    totalLength = 0;
                }
                if (dataCom != null && dataCom.length != totalLength) {
                    Logger2.logError("[OHQ]", this.session.logTag, "joinWlExCommand", 4, "wlExCommand frame length check error");
                    result = BundleUtil.resultCode(34);
                    dataCom = null;
                }
                // A check over the whole joined payload, made after every block has already passed
                // its own checksum.
                if (dataCom != null && !DeviceCommand.isChecksumValid(dataCom)) {
                    Logger2.logWarning("[OHQ]", this.session.logTag, "joinWlExCommand", "wlExCommand bcc check error");
                    result = BundleUtil.resultCode(35);
                    dataCom = null;
                }
                if (dataCom != null) {
                    // The response is kept only when setResponse accepts it; otherwise the result
                    // is code 36.
                    if (!this.session.currentCommand.setResponse(dataCom)) {
                        Logger2.logError("[OHQ]", this.session.logTag, "joinWlExCommand", 4, "wlExCommand header check error");
                        result = BundleUtil.resultCode(36);
                    } else {
                        DeviceCommand command = this.session.currentCommand;
                        byte resultByte;
                        synchronized (command) {
                            byte[] responseData = command.response;
                            // The second-to-last byte of the stored response is the device's
                            // result byte. A missing response reads as -1, so it also gives code
                            // 37.
                            resultByte = responseData != null ? responseData[responseData.length - 2] : (byte) -1;
                        }
                        if (resultByte != 0) {
                            Logger2.logError("[OHQ]", this.session.logTag, "joinWlExCommand", 4, "wlExCommand result error");
                            result = BundleUtil.resultCode(37);
                        }
                    }
                }
                // The outcome is stored on success and on failure alike, so kinds 12 and 19 always
                // post some transport result.
                this.session.currentCommand.transport = result;
                break;
            }
            case 4: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                // Turns on notifications for the characteristic at index 2 of notifyUuids; kind 13
                // does the same for index 3.
                session.config.setNotification(session.serviceUuid, (UUID) session.notifyUuids.get(2), true);
                break;
            }
            case 5: {
                OhqDevice session = this.session;
                Logger2.logInfo("[OHQ]", session.logTag, "callbackSysFail", 4, "SYS command send fail.");
                // Without a (BleCharacteristic, OperationResult) argument pair, nothing is cleared or
                // posted.
                if (!StateMachine.checkArgs(new Class[]{BleCharacteristic.class, OperationResult.class}, args)) {
                    break;
                }
                session.cmdQueue.clear();
                session.sysQueue.clear();
                OperationResult result = (OperationResult) args[1];
                SysCommand current = session.sysCommand;
                // Code 18 carries the SYS command that was current and the failure result passed
                // in as args[1].
                session.owner.callbackHandler.post(new TaskRunnable3(18, this, current, result, false));
                break;
            }
            case 6: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                if (!StateMachine.checkArgs(new Class[]{ConnectionHandler.class, ArrayList.class}, args)) {
                    break;
                }
                // The list from args[1] is stored by reference, so kinds 11 and 18 later remove
                // from and clear the caller's list.
                session.connectionHandler = (ConnectionHandler) args[0];
                session.deviceInfo = new Bundle();
                session.lastResult = BundleUtil.resultCode(0);
                session.pendingInfoKeys = (ArrayList) args[1];
                break;
            }
            case 7: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                // Reads the first notify characteristic only when no value is stored for it yet,
                // so a block already read is not requested again.
                if (session.readBuffers.get(session.notifyUuids.get(0)) == null) {
                    session.config.readCharacteristic(session.serviceUuid, (UUID) session.notifyUuids.get(0));
                }
                break;
            }
            case 8: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                // Resets all per-command state so that the next command starts with no retries and
                // no leftover frames or buffers.
                session.currentCommand = null;
                session.retryCount = 0;
                session.chunks.clear();
                session.readBuffers.clear();
                session.storedBlocks.clear();
                break;
            }
            case 9: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                session.cmdQueue.clear();
                session.sysQueue.clear();
                String logTag = session.logTag;
                break;
            }
            case 10: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                if (!StateMachine.checkArgs(new Class[]{Integer.class, OperationResult.class}, args)) {
                    break;
                }
                final int intValue = (Integer) args[0];
                final OperationResult c = (OperationResult) args[1];
                // chunkSize changes only when the result is empty and the new value is above 3.
                // For example, 23 sets chunkSize to 23, while 3 or a non-empty result is logged
                // and the old size is kept.
                if (c.isEmpty() && 3 < intValue) {
                    session.chunkSize = intValue;
                    break;
                }
                Logger2.logError("[OHQ]", session.logTag, "updateBlockLength", 4, "error onMtuChanged:", c);
                break;
            }
            case 11: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                BleDevice2 bleDevice;
                UUID service;
                UUID characteristic;
                // Reads one information characteristic per call, in the fixed order SYSTEM_ID,
                // FIRMWARE_REVISION, SOFTWARE_REVISION, SERIAL_NO. Because kind 18 removes each
                // key once its value arrives, repeated calls work through the list; with pending
                // [SERIAL_NO, SYSTEM_ID], the system ID is read first.
                if (session.pendingInfoKeys.contains("SYSTEM_ID")) {
                    bleDevice = session.config;
                    service = ServiceUuids.deviceInfoService;
                    characteristic = GattUuids.systemId;
                } else if (session.pendingInfoKeys.contains("FIRMWARE_REVISION")) {
                    bleDevice = session.config;
                    service = ServiceUuids.deviceInfoService;
                    characteristic = GattUuids.firmwareRevision;
                } else if (session.pendingInfoKeys.contains("SOFTWARE_REVISION")) {
                    bleDevice = session.config;
                    service = ServiceUuids.deviceInfoService;
                    characteristic = GattUuids.softwareRevision;
                } else {
                    if (!session.pendingInfoKeys.contains("SERIAL_NO")) {
                        // When none of the four keys is left, any other keys are dropped, and
                        // lastResult is left unchanged because of the early return.
                        session.pendingInfoKeys.clear();
                        return;
                    }
                    bleDevice = session.config;
                    service = ServiceUuids.deviceInfoService;
                    characteristic = GattUuids.serialNumber;
                }
                session.lastResult = bleDevice.readCharacteristic(service, characteristic);
                break;
            }
            case 12: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                DeviceLink owner = session.owner;
                ((CounterSet) owner.sessionInfo.counters).second++;
                DeviceCommand command = session.currentCommand;
                OperationResult transport = command.transport;
                // Code 19 carries the current command with the transport result left by the join
                // in kind 3.
                owner.callbackHandler.post(new TaskRunnable3(19, this, command, transport, false));
                break;
            }
            case 13: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                session.config.setNotification(session.serviceUuid, (UUID) session.notifyUuids.get(3), true);
                break;
            }
            case 14: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                // Makes the head of sysQueue the current SYS command, so callers need a non-empty
                // queue.
                session.sysCommand = (SysCommand) session.sysQueue.remove(0);
                SysCommand current = session.sysCommand;
                break;
            }
            case 15: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                session.owner.sessionInfo.interferenceCount++;
                // Counts an interference event and then cancels the connection with code 25.
                session.config.cancelConnect(BundleUtil.resultCode(25));
                break;
            }
            case 16: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                ((CounterSet) session.owner.sessionInfo.counters).fifth++;
                int n6 = 0;
                // Issues at most one read per call, for the first notify characteristic in list
                // order that has no stored value; when every value is stored, no read is made.
                while (n6 < session.notifyUuids.size()) {
                    if (session.readBuffers.get(session.notifyUuids.get(n6)) == null) {
                        Logger2.logWarning("[OHQ]", session.logTag, "readMissComIn", "re-read miss blockComIn[", n6, "]");
                        session.config.readCharacteristic(session.serviceUuid, (UUID) session.notifyUuids.get(n6));
                        break;
                    }
                    ++n6;
                }
                break;
            }
            case 17: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                OperationResult result = null;
                Label_1369: {
                    // Turns a registration failure into a cancel reason. Bad arguments or a null
                    // value or result give code 11, and a non-empty result cancels with that
                    // result directly. Otherwise byte 1 of the reply decides: 1 gives 9, 2 gives
                    // 10, 4 gives 13 and anything else gives 15. So a reply whose second byte is
                    // 02 cancels with code 10, and the reply needs at least two bytes.
                    if (!StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
                        result = BundleUtil.resultCode(11);
                        break Label_1369;
                    }
                    final byte[] array4 = (byte[]) args[1];
                    final OperationResult c2 = (OperationResult) args[2];
                    if (c2 == null || array4 == null) {
                        result = BundleUtil.resultCode(11);
                        break Label_1369;
                    }
                    if (!c2.isEmpty()) {
                        session.config.cancelConnect(c2);
                        return;
                    }
                    final byte b = array4[1];
                    if (b != 1) {
                        if (b != 2) {
                            if (b != 4) {
                                Logger2.logError("[OHQ]", session.logTag, "cancelByRegisterFailed", 4, "Failure By Other : ", SqlStatement.toHexString(array4));
                                result = BleResultFactory.create(15);
                            } else {
                                Logger2.logWarning("[OHQ]", session.logTag, "cancelByRegisterFailed", "Failure By Encryption Unfinished");
                                result = BleResultFactory.create(13);
                            }
                        } else {
                            Logger2.logWarning("[OHQ]", session.logTag, "cancelByRegisterFailed", "Failure By HardWare");
                            result = BleResultFactory.create(10);
                        }
                        break Label_1369;
                    }
                    Logger2.logWarning("[OHQ]", session.logTag, "cancelByRegisterFailed", "Failure By Com mode");
                    result = BleResultFactory.create(9);
                }
                session.config.cancelConnect(result);
                break;
            }
            case 18: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                if (!StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
                    break;
                }
                final BleCharacteristic bleCharacteristic = (BleCharacteristic) args[0];
                final byte[] array5 = (byte[]) args[1];
                if (bleCharacteristic == null) {
                    break;
                }
                if (array5 == null) {
                    break;
                }
                final UUID uuid = bleCharacteristic.gattCharacteristic.getUuid();
                String s = null;
                Label_1409: {
                    // Only serial number, firmware and software revision (decoded as UTF-8) and
                    // system ID (stored as hex) are kept. Manufacturer name, model number,
                    // hardware revision, IEEE certification, PnP ID and unknown UUIDs leave s null
                    // and take the ignore path.
                    if (!uuid.equals(GattUuids.manufacturerName)) {
                        if (!uuid.equals(GattUuids.modelNumber)) {
                            if (uuid.equals(GattUuids.serialNumber)) {
                                session.deviceInfo.putString("SERIAL_NO", SqlStatement.decodeUtf8String(array5));
                                s = "SERIAL_NO";
                                break Label_1409;
                            }
                            if (!uuid.equals(GattUuids.hardwareRevision)) {
                                if (uuid.equals(GattUuids.firmwareRevision)) {
                                    session.deviceInfo.putString("FIRMWARE_REVISION", SqlStatement.decodeUtf8String(array5));
                                    s = "FIRMWARE_REVISION";
                                    break Label_1409;
                                }
                                if (uuid.equals(GattUuids.softwareRevision)) {
                                    session.deviceInfo.putString("SOFTWARE_REVISION", SqlStatement.decodeUtf8String(array5));
                                    s = "SOFTWARE_REVISION";
                                    break Label_1409;
                                }
                                if (uuid.equals(GattUuids.systemId)) {
                                    session.deviceInfo.putString("SYSTEM_ID", SqlStatement.toHexString(array5));
                                    s = "SYSTEM_ID";
                                    break Label_1409;
                                }
                                if (!uuid.equals(GattUuids.ieeeRegulatoryCertification)) {
                                    uuid.equals(GattUuids.pnpId);
                                }
                            }
                        }
                    }
                }
                if (s != null) {
                    Logger2.logInfo("[OHQ]", session.logTag, "storeDeviceInformation", 4, "got ", s, " : ", SqlStatement.toHexString(array5));
                    // Removing the key lets the next kind 11 call move on to the next pending
                    // characteristic; ignored UUIDs remove nothing.
                    session.pendingInfoKeys.remove(s);
                    break;
                }
                Logger2.logWarning("[OHQ]", session.logTag, "storeDeviceInformation", "ignore ", uuid);
                break;
            }
            case 19: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                session.cmdQueue.clear();
                session.sysQueue.clear();
                DeviceCommand command = session.currentCommand;
                OperationResult transport = command.transport;
                // Same queue clearing as kind 0, but code 20 is posted with the command's
                // transport result.
                session.owner.callbackHandler.post(new TaskRunnable3(20, this, command, transport, false));
                break;
            }
            case 20: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                // Enables notifications on the fixed vendor characteristic instead of an entry in
                // notifyUuids.
                session.config.setNotification(session.serviceUuid, GattUuids.vendorUuid01, true);
                break;
            }
            case 21: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                if (!StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
                    break;
                }
                final BleCharacteristic bleCharacteristic2 = (BleCharacteristic) args[0];
                final byte[] array6 = (byte[]) args[1];
                DeviceCommand command = session.currentCommand;
                if (command != null) {
                    // The counter is set to 3 before the null check, so a read miss still updates
                    // it.
                    command.counter = 3;
                }
                if (bleCharacteristic2 == null || array6 == null) {
                    Logger2.logWarning("[OHQ]", session.logTag, "storeBlock", "read miss");
                    break;
                }
                // Keyed by characteristic UUID; kinds 7 and 16 check this map to decide whether a
                // read is still needed.
                session.readBuffers.put(bleCharacteristic2.gattCharacteristic.getUuid(), array6);
                break;
            }
            default: {
                OhqDevice session = this.session;
                String tag = session.logTag;
                DeviceCommand command = session.currentCommand;
                if (command != null) {
                    // Every kind not matched above resets the current command's counter to 0, if
                    // there is a current command.
                    command.counter = 0;
                }
                break;
            }
        }
    }
}
