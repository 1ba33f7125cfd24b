/*
 * Handles one BLE event for an OhqDevice and changes that device's shared state: its command and
 * system queues, current command, discovered characteristic UUID lists, chunk and read-buffer
 * maps, flags and session counters. An outgoing WL command is taken from cmdQueue in case 10,
 * optionally framed with a length byte, marker and CRC32, and split into chunks keyed by write
 * UUID. Each later default-branch call then writes one chunk. Incoming notify chunks are joined,
 * length-checked and verified in case 24, which stores the outcome on the current command. Case 17
 * fills notifyUuids and writeUuids, which branches reading index 0 or 1 of those lists depend on.
 * Results for listeners are posted to the owner's callbackHandler rather than delivered inline.
 */
package com.elralor.sdk;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Handles one BLE event for an OhqDevice. eventType, fixed at construction, picks the branch.
 * Branches that test args with StateMachine do nothing when the types do not match.
 */
public final class ConnectionCallback implements BleTask
{
    /**
     * Selects the branch of execute. Values 0 to 28 have their own branches, and any other value
     * runs the default chunk-writing branch.
     */
    public final int eventType;
    /**
     * The device every branch reads and changes. Its own owner supplies callbackHandler,
     * sessionInfo and parameters such as the MTU size.
     */
    public final OhqDevice owner;

    public ConnectionCallback(OhqDevice device, int eventType)
    {
        this.eventType = eventType;
        this.owner = device;
    }

    /**
     * source is not read by any branch. Case 13 casts args[0] and args[1] without checkArgs, so
     * its callers must pass a BleCharacteristic and a byte array in that order.
     */
    @Override // com.elralor.sdk.BleTask
    public final void execute(Object source, Object... args)
    {
        // Assigned only by branches that report an outcome, and read only after assignment on each
        // path.
        OperationResult result;
        switch (this.eventType) {
            case 0:
            {
                String tag = this.owner.logTag;
                OhqDevice device = this.owner;
                // Turns notifications off on vendorUuid01 of the service that case 17 selected.
                device.config.setNotification(device.serviceUuid, GattUuids.vendorUuid01, false);
                break;
            }
            case 1:
            {
                String tag = this.owner.logTag;
                if (StateMachine.checkArgs(new Class[]{SysCommand.class}, args)) {
                    OhqDevice device = this.owner;
                    // Only appends to sysQueue, so nothing is sent here.
                    device.sysQueue.add((SysCommand) args[0]);
                    String endTag = this.owner.logTag;
                }
                break;
            }
            case 2:
            {
                String tag = this.owner.logTag;
                if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
                    byte[] data = (byte[]) args[1];
                    OperationResult resultCode = (OperationResult) args[2];
                    if (data != null) {
                        // A null return is handled as a CRC32 mismatch.
                        byte[] verified = OhqDevice.verifyCrc32(this.owner, data);
                        if (verified == null) {
                            // A failed check bumps the fourth session counter and posts nothing. A
                            // null data array is dropped without any log.
                            Logger2.logMessage("[OHQ]", this.owner.logTag, "onStreaming", "stream response CRC32 check error");
                            ((CounterSet) this.owner.owner.sessionInfo.counters).fourth++;
                        } else {
                            // Hands the verified bytes and the received result to the callback
                            // handler's thread.
                            this.owner.owner.callbackHandler.post(new PostedTask(this, verified, resultCode));
                        }
                    }
                }
                break;
            }
            case 3:
            {
                String tag = this.owner.logTag;
                if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
                    BleCharacteristic characteristic = (BleCharacteristic) args[0];
                    byte[] block = (byte[]) args[1];
                    DeviceCommand deviceCommand = this.owner.currentCommand;
                    if (deviceCommand != null) {
                        // Sets the current command's counter to 3 whether or not the block below
                        // is usable. Case 10 sets it to 1 and the default branch sets it to 2.
                        deviceCommand.counter = 3;
                    }
                    if (characteristic != null && block != null) {
                        // Blocks accumulate in arrival order until case 19 clears storedBlocks.
                        this.owner.storedBlocks.add(block);
                    } else {
                        Logger2.logMessage("[OHQ]", this.owner.logTag, "storeWlExBlock", "read miss");
                    }
                }
                break;
            }
            case 4:
            {
                String tag = this.owner.logTag;
                if (StateMachine.checkArgs(new Class[]{DeviceCommand.class}, args)) {
                    OhqDevice device = this.owner;
                    // Case 10 removes from index 0, so commands are sent in the order they were
                    // queued here.
                    device.cmdQueue.add((DeviceCommand) args[0]);
                    String endTag = this.owner.logTag;
                }
                break;
            }
            case 5:
            {
                String tag = this.owner.logTag;
                // Cases 15 and 26 reset this counter to 0.
                this.owner.retryCount++;
                break;
            }
            case 6:
            {
                String tag = this.owner.logTag;
                Bundle bundle = this.owner.deviceInfo;
                OperationResult lastResult = this.owner.lastResult;
                // Posts the device's info bundle with lastResult as task 15.
                this.owner.owner.callbackHandler.post(new TaskRunnable3(15, this, bundle, lastResult, false));
                break;
            }
            case 7:
            {
                String tag = this.owner.logTag;
                long currentTimeMillis = System.currentTimeMillis();
                long freeMemory = Runtime.getRuntime().freeMemory();
                // Seeded from the current time plus free heap, so the seed changes between runs.
                Random random = new Random(freeMemory + currentTimeMillis);
                // The formatted timestamp is not kept.
                new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss.SSS").format(new Date(currentTimeMillis));
                // nextInt returns 0 to 1048574, which fits in the low 20 bits of the three seed
                // bytes, so seed[0] never exceeds 0x0F.
                long seedValue = random.nextInt(1048575);
                byte[] seed = new byte[3];
                // big endian: the lowest byte goes last
                for (int length = 3; length > 0; length--) {
                    // Example: 0x012345 with length 3 shifts by 0 and gives seed[2]=0x45. Length 2
                    // shifts by 8 and gives seed[1]=0x23. Length 1 shifts by 16 and gives
                    // seed[0]=0x01.
                    seed[length - 1] = (byte) (int) ((seedValue >>> ((3 - length) * 8)) & 0xffL);
                }
                byte[] command;
                // The 8-byte command is built while holding DeviceCommand's class lock.
                synchronized (DeviceCommand.class) {
                    Logger2.logWithLevel(2, "[OHQ]", "CE0", "Argument data was shorter or longer than expected");
                    command = new byte[8];
                    byte[] template = DeviceCommand.HEADER_REQUEST;
                    command[0] = template[0];
                    command[1] = template[1];
                    // seed[0] is OR-ed into header byte 2, so the header's own bits there are kept
                    // alongside the seed's top bits.
                    command[2] = (byte) (template[2] | seed[0]);
                    command[3] = seed[1];
                    command[4] = seed[2];
                    command[5] = template[5];
                    // Bytes 6 and 7 are zeroed before xorChecksum is computed with length 7, and
                    // byte 7 then takes the checksum.
                    command[6] = 0;
                    command[7] = 0;
                    command[7] = DeviceCommand.xorChecksum(7, command);
                }
                OhqDevice device = this.owner;
                // Sent to the first write characteristic with write mode 1. The seed is stored on
                // the device afterwards.
                device.config.writeCharacteristic(device.serviceUuid, (UUID) device.writeUuids.get(0), command, 1);
                this.owner.lastSeed = seed;
                break;
            }
            case 8:
            {
                String tag = this.owner.logTag;
                if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
                    byte[] response = (byte[]) args[1];
                    OperationResult resultCode = (OperationResult) args[2];
                    // A missing code or response fails with codeResult(11). An empty OperationResult
                    // means a reply arrived, and its byte 1 picks the failure.
                    if (resultCode == null || response == null) {
                        // Mismatched arguments end the same way, with code 11.
                        result = BundleUtil.resultCode(11);
                    } else if (resultCode.isEmpty()) {
                        switch (response[1]) {
                            case 1:
                            {
                                Logger2.logCoded("[OHQ]", this.owner.logTag, "cancelByAuthenticateFailed", 4, "Failure By Registration");
                                // Response byte 1 of value 1 maps to result 8. Value 3 maps to 10,
                                // value 4 to 13, and any other value to 15.
                                result = BleResultFactory.create(8);
                                break;

                            }
                            case 2:
                            case 5:
                            default:
                            {
                                // Only this catch-all case logs the full response in hex.
                                Logger2.logCoded("[OHQ]", this.owner.logTag, "cancelByAuthenticateFailed", 4, "Failure By Other : " + SqlStatement.toHexString(response));
                                result = BleResultFactory.create(15);
                                break;
                            }
                            case 3:
                            {
                                Logger2.logCoded("[OHQ]", this.owner.logTag, "cancelByAuthenticateFailed", 4, "Failure By HardWare");
                                result = BleResultFactory.create(10);
                                break;
                            }
                            case 4:
                            {
                                Logger2.logCoded("[OHQ]", this.owner.logTag, "cancelByAuthenticateFailed", 4, "Failure By Encryption Unfinished");
                                result = BleResultFactory.create(13);
                                break;
                            }
                        }
                    } else {
                        this.owner.config.cancelConnect(resultCode);
                        // This break leaves the outer switch and skips the cancelConnect below, so
                        // the connection is cancelled exactly once, with the received OperationResult.
                        break;
                    }
                } else {
                     result = BundleUtil.resultCode(11);
                }
                // Reached on every path except a non-empty received OperationResult.
                this.owner.config.cancelConnect(result);
                break;
            }
            case 9:
            {
                String tag = this.owner.logTag;
                // Assumes currentCommand is set, which case 10 does when it takes a command from
                // the queue.
                this.owner.currentCommand.transport = BundleUtil.resultCode(9);
                String endTag = this.owner.logTag;
                break;
            }
            case 10:
            {
                String tag = this.owner.logTag;
                OhqDevice device = this.owner;
                DeviceCommand deviceCommand = (DeviceCommand) device.cmdQueue.remove(0);
                // The removed command becomes currentCommand, which cases 3, 9, 11, 21, 24 and the
                // default branch read.
                device.currentCommand = deviceCommand;
                if (deviceCommand != null) {
                    // Counter 1 is set before the request is built. The default branch later sets
                    // 2.
                    deviceCommand.counter = 1;
                    byte[] request = deviceCommand.getRequest();
                    if (device.secureMode && request != null) {
                        // frame: length, marker, request, CRC32 of the preceding bytes (little endian)
                        int length = request.length;
                        // Example: a 10-byte request gives a 16-byte frame. Bytes 0 and 1 hold the
                        // length and marker, bytes 2 to 11 the request, and bytes 12 to 15 the
                        // CRC32 of bytes 0 to 11.
                        int frameLength = 6 + length;
                        byte[] frame = new byte[frameLength];
                        // The length is stored in one byte and read back unsigned below. A framed
                        // request must therefore be at most 249 bytes so that frameLength stays
                        // within 255.
                        frame[0] = (byte) frameLength;
                        frame[1] = -48;
                        System.arraycopy(request, 0, frame, 2, request.length);
                        CRC32 crc32 = new CRC32();
                        int crcOffset = length + 2;
                        crc32.update(frame, 0, crcOffset);
                        long value = crc32.getValue();
                        byte[] crcBytes = new byte[4];
                        // Low byte first. Example: a CRC value of 0x11223344 is written as 44 33
                        // 22 11.
                        for (int i = 0; i < 4; i++) {
                            crcBytes[i] = (byte)((int) (value & 255));
                            value >>= 8;
                        }
                        System.arraycopy(crcBytes, 0, frame, crcOffset, 4);
                        request = frame;
                    }
                    if (request == null) {
                        Logger2.logCoded("[OHQ]", this.owner.logTag, "parseWLCommand", 4, "wlSendData is null");
                    } else {
                        // Byte 0 of the request, framed or not, is taken as the total byte count
                        // to send.
                        int remaining = request[0] & 255;
                        int chunkIndex = 0;
                        // Example: 40 bytes with chunkSize 16 give chunks of 16, 16 and 8 bytes,
                        // copied from offsets 0, 16 and 32 and keyed by write UUIDs 0, 1 and 2.
                        // writeUuids needs at least as many entries as there are chunks.
                        while (remaining != 0) {
                            int chunkSize = device.chunkSize;
                            int size;
                            if (remaining < chunkSize) {
                                size = remaining;
                            } else {
                                size = chunkSize;
                            }
                            byte[] chunk = new byte[size];
                            System.arraycopy(request, chunkSize * chunkIndex, chunk, 0, size);
                            remaining -= size;
                            // Chunks are keyed by write UUID, and the default branch later writes
                            // them in writeUuids order.
                            device.chunks.put((UUID) device.writeUuids.get(chunkIndex), chunk);
                            chunkIndex++;
                        }
                        ((CounterSet) device.owner.sessionInfo.counters).first++;
                    }
                }
                break;
            }
            case 11:
            {
                Logger2.logCodedNotice("[OHQ]", this.owner.logTag, "callbackWLTimeout", 4, "WL command send timeout.");
                // Drops every pending command and system command before reporting the timeout for
                // the current command as code 20.
                this.owner.cmdQueue.clear();
                this.owner.sysQueue.clear();
                DeviceCommand deviceCommand = this.owner.currentCommand;
                this.owner.owner.callbackHandler.post(new PostedTask(this, deviceCommand, 20, false));
                break;
            }
            case 12:
            {
                String tag = this.owner.logTag;
                // Reads sysCommand, which case 26 sets to null, so a command must be assigned
                // before this branch runs again.
                byte[] sysBytes = this.owner.sysCommand.toBytes();
                OhqDevice device = this.owner;
                // Write mode 0 is used here, unlike the 1 and 2 used for WL chunks.
                result = device.config.writeCharacteristic(device.serviceUuid, GattUuids.vendorUuid01, sysBytes, 0);
                // An empty OperationResult counts as success. Any other result cancels the connection.
                if (!result.isEmpty()) {
                    this.owner.config.cancelConnect(result);
                }
                break;
            }
            case 13:
            {
                OhqDevice device = this.owner;
                String tag = device.logTag;
                // Counts every call, including accepted ones.
                device.owner.sessionInfo.interferenceCount++;
                BleCharacteristic characteristic = (BleCharacteristic) args[0];
                byte[] data = (byte[]) args[1];
                // The UUID is compared as a string, ignoring case. Anything other than
                // vendorUuid06 with a valid header cancels the connection with code 25.
                if (characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid06.toString()) != 0 || !DeviceCommand.isValidHeader(data)) {
                    result = BundleUtil.resultCode(25);
                    this.owner.config.cancelConnect(result);
                }
                break;
            }
            case 14:
            {
                String tag = this.owner.logTag;
                byte[] firstChunk = (byte[]) this.owner.readBuffers.get(this.owner.notifyUuids.get(0));
                // Example: a 20-byte first chunk gives chunkSize 20. An 8-byte chunk or a missing
                // one gives 16.
                this.owner.chunkSize = firstChunk != null ? Math.max(firstChunk.length, 16) : 16;
                break;
            }
            case 15:
            {
                String tag = this.owner.logTag;
                this.owner.retryCount = 0;
                break;
            }
            case 16:
            {
                String tag = this.owner.logTag;
                ErrorInfoReporter error = BleResultFactory.create(19);
                // Cancels the connection with result 19 and no other checks.
                this.owner.config.cancelConnect(error);
                break;
            }
            case 17:
            {
                String tag = this.owner.logTag;
                UUID primary = BleUuids.primaryCustomService;
                UUID secondary = BleUuids.secondaryCustomService;
                OhqDevice device = this.owner;
                BleService[] services = device.config.getServices(new UUID[]{primary, secondary});
                // Exactly one of the two custom services must be found. Finding none or both ends
                // in the cancel below.
                if (services != null && services.length == 1) {
                    // Any found service other than primary is treated as the secondary one.
                    device.serviceUuid = services[0].getUuidString().compareToIgnoreCase(primary.toString()) != 0 ? secondary : primary;
                    UUID[] notifyCandidates = {GattUuids.vendorUuid06, GattUuids.vendorUuid07, GattUuids.vendorUuid08, GattUuids.vendorUuid09, GattUuids.vendorUuid13};
                    // Found characteristics are appended in candidate order, and that order is the
                    // chunk index mapping used by cases 10 and 24. The lists are not cleared
                    // first, so running this branch again appends more entries.
                    for (int i = 0; i < 5; i++) {
                        BleCharacteristic characteristic = device.config.getCharacteristic(device.serviceUuid, notifyCandidates[i]);
                        if (characteristic != null) {
                            device.notifyUuids.add(UUID.fromString(characteristic.getUuidString()));
                        }
                    }
                    UUID[] writeCandidates = {GattUuids.vendorUuid02, GattUuids.vendorUuid03, GattUuids.vendorUuid04, GattUuids.vendorUuid05, GattUuids.vendorUuid12};
                    for (int i = 0; i < 5; i++) {
                        BleCharacteristic characteristic = device.config.getCharacteristic(device.serviceUuid, writeCandidates[i]);
                        if (characteristic != null) {
                            device.writeUuids.add(UUID.fromString(characteristic.getUuidString()));
                        }
                    }
                    UUID[] controlCandidates = {GattUuids.vendorUuid11, GattUuids.vendorUuid14};
                    for (int i = 0; i < 2; i++) {
                        BleCharacteristic characteristic = device.config.getCharacteristic(device.serviceUuid, controlCandidates[i]);
                        if (characteristic != null) {
                            // If both control candidates exist, the later one, vendorUuid14, is
                            // kept.
                            device.controlUuid = UUID.fromString(characteristic.getUuidString());
                        }
                    }
                    if (device.notifyUuids.isEmpty() || device.writeUuids.isEmpty()) {
                        Logger2.logCoded("[OHQ]", device.logTag, "selectWLCommandCharacteristic", 4, "no wl characteristic");
                    } else {
                        if (device.notifyUuids.contains(GattUuids.vendorUuid13)) {
                            // secureMode makes case 10 wrap each request in the CRC32 frame.
                            device.secureMode = true;
                        }
                        // The only path that skips the cancel with code 11 below.
                        break;
                    }
                } else {
                    Logger2.logCoded("[OHQ]", device.logTag, "selectWLCommandCharacteristic", 4, "no wl services");
                }
                device.config.cancelConnect(BundleUtil.resultCode(11));
                break;
            }
            case 18:
            {
                String tag = this.owner.logTag;
                OhqDevice device = this.owner;
                // Enables notifications on the first notify characteristic found by case 17.
                device.config.setNotification(device.serviceUuid, (UUID) device.notifyUuids.get(0), true);
                break;
            }
            case 19:
            {
                String tag = this.owner.logTag;
                // Restarts chunk writing at index 0 and empties both receive stores before a new
                // exchange. resetCount records each reset.
                this.owner.writeIndex = 0;
                this.owner.resetCount++;
                this.owner.readBuffers.clear();
                this.owner.storedBlocks.clear();
                break;
            }
            case 20:
            {
                String tag = this.owner.logTag;
                if (StateMachine.checkArgs(new Class[]{ResponseAck.class}, args)) {
                    // only a null acknowledgement is accepted here
                    if (args[0] != null) {
                        throw new ClassCastException();
                    }
                    OhqDevice device = this.owner;
                    // Turns notifications off on the control characteristic that case 17 recorded.
                    device.config.setNotification(device.serviceUuid, device.controlUuid, false);
                }
                break;
            }
            case 21:
            {
                Logger2.logCodedNotice("[OHQ]", this.owner.logTag, "callbackWLFail", 4, "WL command send fail.");
                if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, OperationResult.class}, args)) {
                    this.owner.cmdQueue.clear();
                    this.owner.sysQueue.clear();
                    OperationResult resultCode = (OperationResult) args[1];
                    DeviceCommand deviceCommand = this.owner.currentCommand;
                    // Posts the current command and the failure result as task 16 after both
                    // queues are emptied.
                    this.owner.owner.callbackHandler.post(new TaskRunnable3(16, this, deviceCommand, resultCode, false));
                }
                break;
            }
            case 22:
            {
                String tag = this.owner.logTag;
                if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
                    byte[] data = (byte[]) args[1];
                    OperationResult resultCode = (OperationResult) args[2];
                    // On an empty OperationResult, the data is stored on sysCommand under its lock. Any
                    // other result drops both queues. The callback is posted in both cases.
                    if (resultCode.isEmpty()) {
                        String dataTag = this.owner.logTag;
                        // The hex string is built and discarded.
                        SqlStatement.toHexString(data);
                        SysCommand sysCommand = this.owner.sysCommand;
                        synchronized (sysCommand) {
                            sysCommand.data = data;
                        }
                    } else {
                        this.owner.cmdQueue.clear();
                        this.owner.sysQueue.clear();
                    }
                    OhqDevice device = this.owner;
                    SysCommand sysCommand = device.sysCommand;
                    // sysCommand is posted as task 17 whether the data was stored or the queues
                    // were dropped.
                    this.owner.owner.callbackHandler.post(new TaskRunnable3(17, this, sysCommand, resultCode, false));
                    String endTag = this.owner.logTag;
                }
                break;
            }
            case 23:
            {
                String tag = this.owner.logTag;
                int mtuSize = this.owner.owner.getParamInt("ohqMtuSize");
                BleDevice2 bleDevice = this.owner.config;
                synchronized (bleDevice) {
                    // The MTU request is sent while holding config's lock. The results built by
                    // create are discarded, so only the log differs between outcomes.
                    if (bleDevice.sendEvent("CMD_REQUEST_MTU", mtuSize)) {
                        BleResultFactory.create(0);
                    } else {
                        Logger2.logPlain("[BLE]", bleDevice.address, "illegal call");
                        BleResultFactory.create(3);
                    }
                }
                String endTag = this.owner.logTag;
                break;
            }
            case 24:
            {
                String tag = this.owner.logTag;
                OhqDevice device = this.owner;
                // Starts as code 0 and is overwritten by each failure. Whatever value remains is
                // stored on the current command at the end, even when no frame was built.
                result = BundleUtil.resultCode(0);
                byte[] frame = null;
                byte[] firstChunk = (byte[]) device.readBuffers.get(device.notifyUuids.get(0));
                if (firstChunk == null || firstChunk.length == 0) {
                    Logger2.logCoded("[OHQ]", device.logTag, "joinWLCommand", 4, "Data Error");
                    result = BundleUtil.resultCode(4);
                } else {
                    // The expected frame length is the unsigned value of the first byte of the
                    // first chunk.
                    int frameLength = SqlStatement.bytesToInt(new byte[]{firstChunk[0]}, 1, 1);
                    byte[] joined = new byte[device.getMaxPayloadLength()];
                    int index = 0;
                    int offset = 0;
                    // chunks are joined in notify order up to the first missing one
                    while (index < device.notifyUuids.size()) {
                        byte[] chunk = (byte[]) device.readBuffers.get(device.notifyUuids.get(index));
                        if (chunk == null) {
                            break;
                        }
                        try {
                            // Example: with frameLength 20 and two 16-byte chunks, 16 bytes and
                            // then 4 bytes are copied, offset reaches 32, and the trim below gives
                            // 20 bytes. A third chunk would make the copy length negative, which
                            // throws and gives code 4, and so does a frameLength larger than
                            // getMaxPayloadLength.
                            System.arraycopy(chunk, 0, joined, offset, Math.min(frameLength - offset, chunk.length));
                        } catch (Exception e) {
                            Logger2.logCoded("[OHQ]", device.logTag, "joinWLCommand", 4, "command size error ", e.getMessage());
                            result = BundleUtil.resultCode(4);
                            joined = null;
                            break;
                        }
                        offset += chunk.length;
                        index++;
                    }
                    if (joined != null) {
                        // If the chunks stop early, for example offset 16 against frameLength 20,
                        // the trimmed array is shorter, the mismatch is logged and frame stays
                        // null.
                        joined = Arrays.copyOfRange(joined, 0, Math.min(frameLength, offset));
                        if (joined.length != frameLength) {
                            Logger2.logCoded("[OHQ]", device.logTag, "joinWLCommand", 4, "frame length check error");
                        } else {
                            frame = joined;
                        }
                    }
                }
                if (frame != null) {
                    byte[] verified = OhqDevice.verifyCrc32(device, frame);
                    byte[] response;
                    if (verified == null) {
                        Logger2.logMessage("[OHQ]", device.logTag, "joinWLCommand", "wlCommand CRC32 check error");
                        result = BundleUtil.resultCode(28);
                        // verified is null here, so no response is set on the command.
                        response = verified;
                    } else if (!DeviceCommand.isChecksumValid(verified)) {
                        Logger2.logMessage("[OHQ]", device.logTag, "joinWLCommand", "wlCommand bcc check error");
                        result = BundleUtil.resultCode(2);
                        response = null;
                    } else {
                        response = verified;
                    }
                    SqlStatement.toHexString(response);
                    // A response the command rejects gives code 26.
                    if (response != null && !device.currentCommand.setResponse(response)) {
                        result = BundleUtil.resultCode(26);
                    }
                }
                // currentCommand must be non-null, which holds after case 10 has taken a command.
                device.currentCommand.transport = result;
                break;
            }
            case 25:
                ((CounterSet) this.owner.owner.sessionInfo.counters).third++;
                break;
            case 26:
            {
                String tag = this.owner.logTag;
                // Drops the current system command and resets the retry count.
                this.owner.sysCommand = null;
                this.owner.retryCount = 0;
                break;
            }
            case 27:
            {
                String tag = this.owner.logTag;
                OhqDevice device = this.owner;
                // Needs at least two notify characteristics from case 17.
                device.config.setNotification(device.serviceUuid, (UUID) device.notifyUuids.get(1), true);
                break;
            }
            case 28:
            {
                Logger2.logCodedNotice("[OHQ]", this.owner.logTag, "callbackSysTimeout", 4, "SYS command send timeout.");
                this.owner.cmdQueue.clear();
                this.owner.sysQueue.clear();
                SysCommand sysCommand = this.owner.sysCommand;
                this.owner.owner.callbackHandler.post(new PostedTask(this, sysCommand, 21, false));
                break;
            }
            default:
            {
                String tag = this.owner.logTag;
                OhqDevice device = this.owner;
                DeviceCommand deviceCommand;
                // Once writeIndex has passed the notify list size, only the current command's
                // counter is updated.
                if (device.writeIndex >= device.notifyUuids.size()) {
                    deviceCommand = device.currentCommand;
                    if (deviceCommand == null) {
                        break;
                    }
                } else {
                    byte[] chunk = (byte[]) device.chunks.get(device.writeUuids.get(device.writeIndex));
                    if (chunk != null) {
                        // The last chunk, index chunks.size() - 1, is written with mode 1 and
                        // earlier chunks with mode 2.
                        if (device.writeIndex == device.chunks.size() - 1) {
                            device.config.writeCharacteristic(device.serviceUuid, (UUID) device.writeUuids.get(device.writeIndex), chunk, 1);
                        } else {
                            device.config.writeCharacteristic(device.serviceUuid, (UUID) device.writeUuids.get(device.writeIndex), chunk, 2);
                        }
                        // One chunk per call. Example: three chunks are written on three calls
                        // with modes 2, 2 and 1, and a fourth call sets counter 2.
                        device.writeIndex++;
                        break;
                    }
                    deviceCommand = device.currentCommand;
                    if (deviceCommand == null) {
                        break;
                    }
                }
                // Reached when all chunks are written or no chunk exists at writeIndex, and only
                // when currentCommand exists.
                deviceCommand.counter = 2;
                break;
            }
        }
    }

}
