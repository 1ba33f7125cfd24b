/*
 * Runs one step of a communication session with an OgscDevice, chosen by the caseId fixed at
 * construction. The steps are: checking that the memory-map definition is loaded; sending
 * access-start, access-end, end and checked commands; reading the read-index area in size-limited
 * chunks; sending a stored single-task frame; reading pending measurement blocks and rewriting
 * their unsent counters; parsing settings from the current data; and flushing queued
 * notify-setting commands. execute dispatches on caseId, and every branch works on shared device
 * fields such as currentData, previousData, pendingBlocks, sendBuffer and communicating. Failures
 * are reported by raising INNER_EVT_COMMUNICATE_ERROR with an OperationResult, and an empty
 * OperationResult is treated as success throughout. Loops that send several frames check
 * taskControl.isCancelled between iterations.
 */
package com.elralor.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

public final class DeviceStateTask extends BaseTask {
    /**
     * Selects the branch of execute: values 0 to 9 each have their own case, and any other value
     * runs the notify-setting branch.
     */
    public final int caseId;
    /**
     * Device session whose fields every branch reads and mutates; the task keeps no other state
     * besides caseId.
     */
    public final OgscDevice device;

    public DeviceStateTask(OgscDevice ogscDevice, int caseId) {
        this.caseId = caseId;
        this.device = ogscDevice;
    }

    /**
     * Builds a 20-byte system frame with its first four bytes fixed and the rest left zero, then
     * sends it through OgscDevice.sendSysCommand. device.communicating is cleared only when the
     * send returns an empty result; on failure the method logs and raises
     * INNER_EVT_COMMUNICATE_ERROR carrying that result, leaving communicating as it was.
     */
    private final void sendAccessEndCommand(TaskControl taskControl, Object context) {
        OgscDevice deviceSession = this.device;
        String logTag = deviceSession.tag;
        // Wait time comes from the device's configured value for this command name, falling back
        // to 10 seconds.
        int timeout = deviceSession.getWaitTimeSeconds("func_ACCESS_END_BLE_VALUE_command", 10);
        // Retry count comes from deviceCapabilities; Bundle.getInt yields 0 when the key is
        // absent.
        SysCommand command = new SysCommand(timeout, deviceSession.deviceCapabilities.getInt("ogscWlCommandSendRetryCount"));
        byte[] frame;
        synchronized (SysCommand.class) {
            // A new Java byte array is zero-filled, so only the four assigned positions carry
            // content.
            frame = new byte[20];
            frame[0] = 49;
            frame[1] = 1;
            frame[2] = -128;
            frame[3] = -126;
        }
        // The request is assigned while holding the command's own monitor, so readers that lock
        // the same command see the complete frame reference.
        synchronized (command) {
            command.request = frame;
        }
        // System frames go through the static sendSysCommand, while the memory-read and task
        // frames in execute go through device.sendCommand.
        OperationResult resultCode = OgscDevice.sendSysCommand(this.device, command);
        if (!resultCode.isEmpty()) {
            Logger2.logMethod("[OGSC]", this.device.tag, "sendAccessEndBleValue", 4, "fail send command.");
            OgscDevice.notifyEvent(this.device, "INNER_EVT_COMMUNICATE_ERROR", new Object[]{resultCode});
            return;
        }
        // The flag is cleared only after a successful send, mirroring case 7, which sets it after
        // its own successful start frame.
        this.device.communicating = false;
    }

    /**
     * Dispatches on caseId and returns after the chosen branch. Nothing is returned, so outcomes
     * reach the caller only through device fields and the INNER_EVT_COMMUNICATE_ERROR events
     * posted on failure.
     */
    @Override
    public final void execute(TaskControl taskControl, Object obj) {
        switch (this.caseId) {
            // Memory-map check. It passes silently only when the analyzer's user, config,
            // vital-data and option bundles are non-empty and both indexSettings and
            // deviceCapabilities are non-null and non-empty.
            case 0: {
                OgscDevice device = this.device;
                String deviceTag = device.tag;
                MemoryMapAnalyzer analyzer = device.memoryMapAnalyzer;
                // The four analyzer bundles are dereferenced directly, so they must already exist;
                // only their emptiness is tested here.
                if (analyzer.userBundle.size() > 0 && analyzer.configBundle.size() > 0 && analyzer.vitalDataBundle.size() > 0 && analyzer.optionBundle.size() > 0) {
                    Bundle indexSettings = device.indexSettings;
                    if (indexSettings != null && !indexSettings.isEmpty()) {
                        Bundle deviceCaps = device.deviceCapabilities;
                        if (deviceCaps != null && !deviceCaps.isEmpty()) {
                            // Success returns before the waitFor call at the end of this case, so
                            // only the failing checks post an event and then call waitFor(5000L).
                            return;
                        }
                        Logger2.logMethod("[OGSC]", device.tag, "checkMemoryMap", 4, "deviceDefinition model section is null.");
                        // Missing capabilities reuse result code 12, the same code used when an
                        // analyzer bundle is empty; only the indexSettings case below uses 15.
                        Object[] params = {CommandResultFactory.create(12)};
                        StateMachine machine = device.getStateMachine();
                        machine.postEvent("INNER_EVT_COMMUNICATE_ERROR", device.timeoutEvent, params);
                    } else {
                        Logger2.logMethod("[OGSC]", device.tag, "checkMemoryMap", 4, "deviceDefinition memory_map section is null.");
                        Object[] params = {CommandResultFactory.create(15)};
                        StateMachine machine = device.getStateMachine();
                        machine.postEvent("INNER_EVT_COMMUNICATE_ERROR", device.timeoutEvent, params);
                    }
                } else {
                    Logger2.logMethod("[OGSC]", device.tag, "checkMemoryMap", 4, "memoryMap is null.");
                    Object[] params = {CommandResultFactory.create(12)};
                    StateMachine machine = device.getStateMachine();
                    machine.postEvent("INNER_EVT_COMMUNICATE_ERROR", device.timeoutEvent, params);
                }
                taskControl.waitFor(5000L);
                return;
            }
            // Records when the session started, then sends a checked command; the result of
            // sendCommandChecked is not examined here.
            case 1: {
                OgscDevice device = this.device;
                String deviceTag = device.tag;
                device.startTime = Calendar.getInstance();
                // Despite the field name, this stores a System.nanoTime reading in nanoseconds,
                // which is only meaningful when compared with other nanoTime readings.
                device.lastUpdateMillis = System.nanoTime();
                OgscDevice.sendCommandChecked(device);
                return;
            }
            // Writes device.currentData to the write index; its result is not examined here.
            case 2: {
                OgscDevice device = this.device;
                String deviceTag = device.tag;
                OgscDevice.writeWriteIndex(device, device.currentData);
                return;
            }
            // Reads the read-index area. Blocks 1 to numBlocks are grouped into ranges of at most
            // burstSize bytes, and each range is fetched with memory-read frames whose addresses
            // count words from index_setting_read_address.
            case 3: {
                OgscDevice device = this.device;
                String deviceTag = device.tag;
                Bundle indexSettings = device.indexSettings;
                // Largest payload one read may carry, computed by the device from the index
                // settings.
                int burstSize = device.calcMaxDataLength(indexSettings, true);
                int wordLen = indexSettings.getInt("word_size_in_bytes");
                // Word size must be positive because offsets are advanced by dividing byte counts
                // by it; zero or a missing key ends in result code 13 below.
                if (wordLen > 0) {
                    int numBlocks = indexSettings.getInt("index_setting_info_num_of_blocks");
                    int readAddress = indexSettings.getInt("index_setting_read_address");
                    // The unsent-pointer area is counted before block 1, so the first read starts
                    // with these bytes and block sizes are added on top of them.
                    int unsent = indexSettings.getInt("index_setting_pointer_unsend_size");
                    int blockIndex = 1;
                    int currentOffset = 0;
                    // Cancellation is checked only between ranges; a range already being split
                    // into chunks is read to the end unless a send fails.
                    while (!taskControl.isCancelled() && blockIndex <= numBlocks) {
                        // With burstSize 100, unsent 4, blocks of 40, 50 and 30 bytes, and wordLen
                        // 2: blocks 1 and 2 join the 4 bytes to make 94, and block 3 would exceed
                        // 100 so it waits. The 94 bytes are read at offset 0, then block 3 alone
                        // is read at offset 47.
                        if (device.getBlockSize(blockIndex) + unsent <= burstSize) {
                            // gather as many whole blocks as fit into one read
                            do {
                                if (device.getBlockSize(blockIndex) + unsent > burstSize) {
                                    break;
                                }
                                unsent += device.getBlockSize(blockIndex);
                            } while (numBlocks >= ++blockIndex);
                        } else if (unsent == 0) {
                            // A block larger than burstSize is taken alone and split into chunks
                            // below. When unsent is non-zero and the next block does not fit,
                            // neither branch runs: the pending bytes are read by themselves first
                            // and blockIndex is not advanced.
                            unsent = device.getBlockSize(blockIndex);
                            blockIndex++;
                        }
                        Integer.toHexString(readAddress + currentOffset);
                        int clipLength;
                        // read the gathered range in chunks of at most burstSize bytes
                        for (; unsent > 0; unsent -= clipLength) {
                            // Each chunk is burstSize bytes except the last, which takes the
                            // remainder; 250 bytes with burstSize 100 give chunks of 100, 100 and
                            // 50.
                            if (unsent <= burstSize) {
                                clipLength = unsent;
                            } else {
                                clipLength = burstSize;
                            }
                            // The offset is in words, so the address counts words from the read
                            // address, not bytes.
                            int address = readAddress + currentOffset;
                            String tag = device.tag;
                            DeviceCommand command;
                            // The address must fit in 20 bits (at most 1048575) and the length in
                            // one unsigned byte (at most 255); otherwise no frame is built and
                            // command stays null.
                            if (address >= 0 && clipLength >= 0 && 1048575 >= address && 255 >= clipLength) {
                                byte[] addressBytes = new byte[3];
                                for (int index = 0; index < 3; index++) {
                                    // The address is packed big-endian into three bytes; for
                                    // example, 0x012345 becomes 0x01, 0x23, 0x45.
                                    addressBytes[index] = (byte) (address >> (2 - index) * 8 & 0xff);
                                }
                                int timeout = device.getWaitTimeSeconds("func_READMEMORYAREA_command", 5);
                                command = new DeviceCommand(timeout, device.deviceCapabilities.getInt("ogscWlCommandSendRetryCount"));
                                command.setRequest(DeviceCommand.buildFrame(addressBytes, null, (byte) (clipLength & 0xff), true));
                            } else {
                                Logger2.log(4, "[OGSC]", tag, "illegal argument.", " address:", address, " ,size:", clipLength);
                                command = null;
                            }
                            // A null command from the range check is still passed on, and the
                            // returned result alone decides whether the error below is posted.
                            OperationResult resultCode = device.sendCommand(command);
                            if (!resultCode.isEmpty()) {
                                Logger2.logMethod("[OGSC]", device.tag, "readReadIndex", 4, "fail send command.");
                                Object[] params = {resultCode};
                                StateMachine machine = device.getStateMachine();
                                machine.postEvent("INNER_EVT_COMMUNICATE_ERROR", device.timeoutEvent, params);
                                // The first failing chunk ends the whole read; later chunks and
                                // blocks are not requested.
                                return;
                            }
                            // Converts the bytes read into words: with wordLen 2, a 94-byte chunk
                            // advances the offset by 47. Integer division drops any remainder.
                            currentOffset += clipLength / wordLen;
                        }
                        // Resets the counter so the next range starts from block sizes alone.
                        unsent = 0;
                    }
                    return;
                }
                Logger2.logMethod("[OGSC]", device.tag, "readReadIndex", 4, "wordSizeInBytes is illegal.");
                Object[] params = {CommandResultFactory.create(13)};
                StateMachine machine = device.getStateMachine();
                machine.postEvent("INNER_EVT_COMMUNICATE_ERROR", device.timeoutEvent, params);
                return;
            }
            // Sends the prebuilt frame in device.writeData as one command and raises
            // INNER_EVT_COMMUNICATE_ERROR when the send result is not empty.
            case 4: {
                OgscDevice device = this.device;
                String deviceTag = device.tag;
                byte[] binary = device.writeData;
                DeviceCommand command;
                // With no stored frame, the command stays null and is handed to sendCommand
                // anyway.
                if (binary == null) {
                    Logger2.log(4, "[OGSC]", deviceTag, "taskCommand binary is null.");
                    command = null;
                } else {
                    // Wait time falls back to 5 seconds when no value is configured for this
                    // command name.
                    int timeout = device.getWaitTimeSeconds("func_SINGLE_TASK_command", 5);
                    command = new DeviceCommand(timeout, device.deviceCapabilities.getInt("ogscWlCommandSendRetryCount"));
                    command.setRequest(binary);
                }
                OperationResult resultCode = device.sendCommand(command);
                if (!resultCode.isEmpty()) {
                    Logger2.logMethod("[OGSC]", device.tag, "sendSingleTaskCommand", 4, "fail send command.");
                    Object[] params = {resultCode};
                    StateMachine machine = device.getStateMachine();
                    machine.postEvent("INNER_EVT_COMMUNICATE_ERROR", device.timeoutEvent, params);
                }
                return;
            }
            // Measurement read. For the pending block at position, it builds read commands, sends
            // them, optionally rewrites that block's unsent counter in workingData and writes the
            // data back to the device. A block is dropped from pendingBlocks once building yields
            // no commands, and afterwards the unsent counters of every block in blockIdsToSend are
            // cleared.
            case 5: {
                String deviceTag = this.device.tag;
                Integer zero = 0;
                CommandResultFactory.create(0);
                OgscDevice device = this.device;
                byte[] previousData = device.previousData;
                // currentData restarts from a copy of previousData, so edits here never reach the
                // previous snapshot; a null snapshot leaves both currentData and workingData null.
                device.currentData = previousData != null ? previousData.clone() : null;
                byte[] currentData = this.device.currentData;
                byte[] workingData;
                Integer position;
                if (currentData != null) {
                    // workingData is a separate copy, so counter rewrites can be validated before
                    // currentData is replaced.
                    workingData = currentData.clone();
                    position = zero;
                } else {
                    position = zero;
                    workingData = null;
                }
                // Ends when pendingBlocks is empty or the task is cancelled; in both cases the
                // clear step after the loop still runs.
                pendingLoop:
                while (!taskControl.isCancelled() && this.device.pendingBlocks.size() != 0) {
                    // position is an index into pendingBlocks, not a block id; it restarts at 0
                    // whenever it passes the end of the list.
                    Integer unitIndex = (Integer) this.device.pendingBlocks.get(position);
                    Bundle settings = this.device.indexSettings;
                    Locale locale = Locale.US;
                    StringBuilder keyBuilder = new StringBuilder();
                    keyBuilder.append("index_").append(unitIndex).append("_num_of_unsend_update_each_time");
                    String keyName = keyBuilder.toString();
                    // Per-block flag: when true, this block's unsent counter is rewritten after
                    // its commands are sent. Bundle.getBoolean gives false for a missing key.
                    boolean updateFlag = settings.getBoolean(keyName);
                    MediaSourceRegistry buffer = this.device.sendBuffer;
                    // A missing track makes the build step fall through to a null command list,
                    // which ends the task with result code 12.
                    VitalDataCommandBuilder parent = buffer.findTrackById(unitIndex);
                    ArrayList sendCommands;
                    buildCommands:
                    {
                        buildFailed:
                        {
                            // On an initialized buffer, children whose pending count exceeds ratio
                            // times the parent's are read first and alone. If none qualify, the
                            // parent's commands are built and then its children's: all of them
                            // when initialized, or only up to the first child that makes the list
                            // non-empty when not.
                            if (parent != null) {
                                if (parent.items.size() > 0) {
                                    sendCommands = new ArrayList();
                                    if (buffer.initialized) {
                                        // sub indices that lag behind their parent are read first
                                        for (VitalDataCommandBuilder child : (ArrayList<VitalDataCommandBuilder>) parent.items) {
                                            parent.pendingPositions.size();
                                            child.pendingPositions.size();
                                            if (child.pendingPositions.size() > 0) {
                                                int childPending = child.pendingPositions.size();
                                                int parentPending = parent.pendingPositions.size();
                                                // With ratio 4 and 2 parent positions pending, a
                                                // child is read ahead only when more than 8 of its
                                                // own positions are pending.
                                                if (childPending > child.ratio.intValue() * parentPending) {
                                                    ArrayList childCommands = VitalDataCommandBuilder.buildCommands(child);
                                                    if (childCommands != null) {
                                                        sendCommands.addAll(childCommands);
                                                        // appendEntries records each built list against its
                                                        // track in the send buffer before anything is sent.
                                                        buffer.appendEntries(childCommands, child);
                                                        continue;
                                                    }
                                                    Logger2.log(4, "[OGSC]", "p",
                                                            "error of makeMeasurementCommandsForIndex(SubVitalDataIndex:",
                                                            child.index, ").");
                                                    sendCommands = null;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // A null list means a child build failed and a non-empty list
                                    // is sent as is; only an empty list falls through to building
                                    // the parent.
                                    if (sendCommands == null || sendCommands.size() != 0) {
                                        break buildCommands;
                                    }
                                }
                                ArrayList buildResult = VitalDataCommandBuilder.buildCommands(parent);
                                if (buildResult != null) {
                                    buffer.appendEntries(buildResult, parent);
                                    sendCommands = new ArrayList(buildResult);
                                    // Before the buffer is initialized, a parent that already
                                    // yields commands is sent without its children.
                                    if (sendCommands.size() > 0 && !buffer.initialized) {
                                        sendCommands.toString();
                                        break buildCommands;
                                    }
                                    if (parent.items.size() != 0) {
                                        Iterator children = parent.items.iterator();
                                        // The loop condition keeps building children while the
                                        // list is still empty or the buffer is initialized, so an
                                        // uninitialized buffer stops at the first child that adds
                                        // commands.
                                        do {
                                            if (!children.hasNext()) {
                                                break;
                                            }
                                            VitalDataCommandBuilder child = (VitalDataCommandBuilder) children.next();
                                            ArrayList childCommands = VitalDataCommandBuilder.buildCommands(child);
                                            if (childCommands == null) {
                                                Logger2.log(4, "[OGSC]", "p",
                                                        "error of makeMeasurementCommandsForIndex(SubVitalDataIndex:",
                                                        child.index, ").");
                                                break buildFailed;
                                            }
                                            buffer.appendEntries(childCommands, child);
                                            sendCommands.addAll(childCommands);
                                        } while (sendCommands.size() <= 0 || buffer.initialized);
                                    }
                                    break buildCommands;
                                }
                                Logger2.log(4, "[OGSC]", "p", "error of makeMeasurementCommandsForIndex(VitalDataIndex:",
                                        parent.index, ").");
                            }
                        }
                        // Reached when the track is missing or any build returned null.
                        sendCommands = null;
                    }
                    if (sendCommands == null) {
                        // Result code 12 is reported for every build failure, without the detail
                        // logged above.
                        OgscDevice.notifyEvent(this.device, "INNER_EVT_COMMUNICATE_ERROR", new Object[]{CommandResultFactory.create(12)});
                        return;
                    }
                    sendBlock:
                    {
                        // An empty list means the block has nothing left to read, which is handled
                        // after this block by removing it from pendingBlocks.
                        if (sendCommands.size() != 0) {
                            Iterator iter = sendCommands.iterator();
                            OperationResult resultCode;
                            do {
                                if (!iter.hasNext()) {
                                    // Runs only after every command of this round was sent
                                    // successfully.
                                    if (updateFlag) {
                                        OgscDevice device2 = this.device;
                                        String deviceTag2 = device2.tag;
                                        MediaSourceRegistry buffer2 = device2.sendBuffer;
                                        Integer unitIndex2 = (Integer) device2.pendingBlocks.get(position);
                                        OperationResult updateResult = CommandResultFactory.create(1);
                                        // Looks the track up again from pendingBlocks at the same
                                        // position read at the top of this iteration.
                                        VitalDataCommandBuilder track = buffer2.findTrackById(unitIndex2);
                                        updateUnsent:
                                        {
                                            if (track != null) {
                                                // Only top-level tracks get their counter rewritten.
                                                // A child track gets result create(16) and a missing
                                                // track keeps create(1); neither writes data back.
                                                if (track.parent == null) {
                                                    int mode = track.mode;
                                                    // For modes 0 and 768, the device's own unsent count
                                                    // is checked first; if it is not larger than the
                                                    // entries still pending, the rewrite is skipped with
                                                    // create(16).
                                                    if (mode == 0 || mode == 768) {
                                                        ArrayList positions = track.pendingPositions;
                                                        if (positions.size() != 0) {
                                                            // A descending track skips the rewrite outright.
                                                            if (track.descending) {
                                                                updateResult = CommandResultFactory.create(16);
                                                                break updateUnsent;
                                                            }
                                                            int unsentCount = ((MemoryMapAnalyzer) track.dataSource.key).readUnsendCount(track.index, workingData);
                                                            // distance may be negative when the ring pointer has
                                                            // wrapped; adding pointerWrap before the modulo
                                                            // keeps the count positive.
                                                            int distance = track.latestPos.intValue()
                                                                    - ((Integer) positions.get(0)).intValue();
                                                            // With pointerWrap 100, latestPos 5 and first
                                                            // pending 98, the count is (100 - 93) % 100 + 1 = 8
                                                            // entries (98, 99, 0 to 5), so an unsent count of 8
                                                            // or less skips the rewrite.
                                                            if (unsentCount <= (track.pointerWrap.intValue() + distance) % track.pointerWrap.intValue() + 1) {
                                                                updateResult = CommandResultFactory.create(16);
                                                                break updateUnsent;
                                                            }
                                                        }
                                                    }
                                                    // number of entries still pending in the ring buffer
                                                    Integer trackCount;
                                                    if (track.pendingPositions.size() > 0) {
                                                        int distance = track.latestPos.intValue()
                                                                - ((Integer) track.pendingPositions.get(0)).intValue();
                                                        trackCount = (track.pointerWrap.intValue() + distance) % track.pointerWrap.intValue() + 1;
                                                    } else {
                                                        trackCount = zero;
                                                    }
                                                    Iterator childItr = track.items.iterator();
                                                    Integer childCount = trackCount;
                                                    while (childItr.hasNext()) {
                                                        VitalDataCommandBuilder sub = (VitalDataCommandBuilder) childItr.next();
                                                        if (sub.pendingPositions.size() > 0) {
                                                            int subDistance = sub.latestPos.intValue()
                                                                    - ((Integer) sub.pendingPositions.get(0)).intValue();
                                                            int subCount = (sub.pointerWrap.intValue() + subDistance) % sub.pointerWrap.intValue() + 1;
                                                            // Rounds the child's pending count up to whole
                                                            // parent entries: subCount 7 with ratio 3 becomes
                                                            // 10, giving 3, while subCount 6 gives 2.
                                                            if (subCount % sub.ratio.intValue() != 0) {
                                                                subCount += sub.ratio.intValue();
                                                            }
                                                            int scaledCount = subCount / sub.ratio.intValue();
                                                            // childCount starts at trackCount, so after this
                                                            // loop it already equals the maximum of the parent
                                                            // count and every scaled child count.
                                                            childCount = Math.max(childCount.intValue(), scaledCount);
                                                        }
                                                    }
                                                    int finalPos = Math.max(trackCount.intValue(), childCount.intValue());
                                                    Integer finalCount;
                                                    // A count of zero is passed on to writeUnsendValue
                                                    // as null rather than 0.
                                                    if (finalPos == 0) {
                                                        finalCount = null;
                                                    } else {
                                                        finalCount = finalPos;
                                                    }
                                                    MemoryMapAnalyzer analyzer = (MemoryMapAnalyzer) ((Payload) buffer2.player).key;
                                                    CommandResultFactory.create(0);
                                                    Bundle bundle = analyzer.getMemoryMap();
                                                    // Each layout check below sets its own result code
                                                    // and skips every write; the clear step after the
                                                    // loop repeats the same checks.
                                                    if (bundle == null) {
                                                        updateResult = CommandResultFactory.create(15);
                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memorymap error.");
                                                    } else if (workingData == null) {
                                                        updateResult = CommandResultFactory.create(2);
                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "byteData is null.");
                                                    } else {
                                                        // Writes go to dataCopy and are copied into
                                                        // workingData only after every write succeeds, so a
                                                        // failure partway leaves workingData untouched.
                                                        int length = workingData.length;
                                                        byte[] dataCopy = new byte[length];
                                                        System.arraycopy(workingData, 0, dataCopy, 0, workingData.length);
                                                        int numOfBlocks = MemoryMapAnalyzer.readIntValue(-1, "index_setting_info_num_of_blocks", bundle);
                                                        if (numOfBlocks < 0) {
                                                            updateResult = CommandResultFactory.create(15);
                                                            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address error.");
                                                        } else {
                                                            int unsendSize = MemoryMapAnalyzer.readIntValue(-1, "index_setting_pointer_unsend_size", bundle);
                                                            if (unsendSize < 0) {
                                                                updateResult = CommandResultFactory.create(15);
                                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address error.");
                                                            } else {
                                                                // Word size defaults to 2 when the key is absent,
                                                                // unlike the other values, which default to -1 and
                                                                // are then rejected.
                                                                int wordSize = MemoryMapAnalyzer.readIntValue(2, "word_size_in_bytes", bundle);
                                                                Locale locale1 = Locale.US;
                                                                long blockNumber = numOfBlocks;
                                                                // Size and address offset are read for the last
                                                                // block, the one numbered numOfBlocks.
                                                                int blockSize = MemoryMapAnalyzer.readIntValue(-1,
                                                                        RecordProtocolUtil.concatLongBetween("index_setting_info_block_", blockNumber, "_size"), bundle);
                                                                if (blockSize < 0) {
                                                                    updateResult = CommandResultFactory.create(12);
                                                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "block size error.");
                                                                } else {
                                                                    int addressOffset = MemoryMapAnalyzer.readIntValue(-1,
                                                                            RecordProtocolUtil.concatLongBetween("index_setting_info_block_", blockNumber, "_address_offset"), bundle);
                                                                    if (addressOffset < 0) {
                                                                        updateResult = CommandResultFactory.create(12);
                                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address offset error.");
                                                                    } else if (addressOffset * wordSize + blockSize + unsendSize != length) {
                                                                        // The data must end exactly after the last block
                                                                        // plus the unsent area. For example, an offset of 20
                                                                        // words of 2 bytes, a 30-byte last block and 4
                                                                        // unsent bytes require 74 bytes of data; any other
                                                                        // length gives code 9.
                                                                        updateResult = CommandResultFactory.create(9);
                                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "read index size error.");
                                                                    } else if (MemoryMapAnalyzer.readIntValue(-1, "index_setting_pointer_unsend_size", bundle) >= 0) {
                                                                        // Dependent indices are written first, each with
                                                                        // finalCount multiplied by its ratio from the
                                                                        // analyzer, and the loop stops at the first
                                                                        // non-empty result.
                                                                        Iterator depIter = analyzer.findDependentIndices(unitIndex2).iterator();
                                                                        do {
                                                                            if (!depIter.hasNext()) {
                                                                                // The block's own counter is written last with
                                                                                // finalCount, and dataCopy reaches workingData only
                                                                                // if this write also succeeds.
                                                                                updateResult = analyzer.writeUnsendValue(unitIndex2, dataCopy, finalCount);
                                                                                if (!updateResult.isEmpty()) {
                                                                                    break;
                                                                                }
                                                                                System.arraycopy(dataCopy, 0, workingData, 0, workingData.length);
                                                                                break;
                                                                            }
                                                                            int depIndex = (Integer) depIter.next();
                                                                            Integer depUnsendNumber;
                                                                            if (finalCount != null) {
                                                                                int count = finalCount;
                                                                                // finalCount 3 and a dependent ratio of 4 store 12
                                                                                // for that dependent.
                                                                                depUnsendNumber = analyzer.getRatio(depIndex) * count;
                                                                            } else {
                                                                                depUnsendNumber = null;
                                                                            }
                                                                            updateResult = analyzer.writeUnsendValue(depIndex, dataCopy, depUnsendNumber);
                                                                        } while (updateResult.isEmpty());
                                                                    } else {
                                                                        updateResult = CommandResultFactory.create(12);
                                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "unsend size error.");
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (!updateResult.isEmpty()) {
                                                        Logger2.log(4, "[OGSC]", "p", "fail update unsentNum.");
                                                    } else {
                                                        // After the counters change, block checksums are
                                                        // recomputed over workingData; a checksum failure is
                                                        // logged here and reported below.
                                                        updateResult = ((MemoryMapAnalyzer) ((Payload) buffer2.player).key).updateBlockChecksums(workingData);
                                                        if (!updateResult.isEmpty()) {
                                                            Logger2.log(4, "[OGSC]", "p", "fail set checkSum.",
                                                                    " errorInfo:", updateResult);
                                                        }
                                                    }
                                                } else {
                                                    updateResult = CommandResultFactory.create(16);
                                                }
                                            }
                                        }
                                        String deviceTag3 = this.device.tag;
                                        if (updateResult.isEmpty()) {
                                            OgscDevice device3 = this.device;
                                            // currentData now references workingData itself, not a
                                            // copy, so later edits to workingData in this task
                                            // also change currentData.
                                            device3.currentData = workingData;
                                            // Writes the updated data, sends the end command and
                                            // then a checked command, in that order; the first
                                            // non-empty result ends the task without posting an
                                            // event here.
                                            if (!OgscDevice.writeWriteIndex(device3, workingData).isEmpty()
                                                    || (!OgscDevice.sendEndCommand(this.device, taskControl).isEmpty()
                                                    || !OgscDevice.sendCommandChecked(this.device).isEmpty())) {
                                                return;
                                            }
                                        } else if (updateResult.value != 16L) {
                                            Logger2.logMethod("[OGSC]", this.device.tag, "readMeasurement", 4,
                                                    "fail update unsent num.");
                                            OgscDevice.notifyEvent(this.device, "INNER_EVT_COMMUNICATE_ERROR", new Object[]{updateResult});
                                            return;
                                        }
                                    }
                                    // When initialized, the loop moves to the next pending block
                                    // after each round and wraps to 0 at the end. When not
                                    // initialized, it repeats the same block until its builds
                                    // return no commands.
                                    if (this.device.sendBuffer.initialized) {
                                        int next = position.intValue() + 1;
                                        position = next;
                                        if (next >= this.device.pendingBlocks.size()) {
                                            break sendBlock;
                                        }
                                    }
                                    continue pendingLoop;
                                }
                                DeviceCommand deviceCommand = (DeviceCommand) iter.next();
                                byte[] request = deviceCommand.getRequest();
                                synchronized (DeviceCommand.class) {
                                    int length = request.length;
                                    int commandType = DeviceCommand.toUnsigned(request[1]);
                                    if ((commandType == 1 || commandType == 129) && request[0] == length && length >= 6) {
                                        byte header = request[5];
                                    }
                                }
                                // Commands are sent in list order; the first non-empty result
                                // stops sending and ends the task with that result.
                                resultCode = this.device.sendCommand(deviceCommand);
                            } while (resultCode.isEmpty());
                            Logger2.logMethod("[OGSC]", this.device.tag, "readMeasurement", 4, "fail send command.");
                            OgscDevice.notifyEvent(this.device, "INNER_EVT_COMMUNICATE_ERROR", new Object[]{resultCode});
                            return;
                        }
                        // The removal holds the list's monitor. Afterwards the next block has
                        // shifted into position, so the index is reused without incrementing.
                        synchronized (this.device.pendingBlocks) {
                            this.device.pendingBlocks.remove(position.intValue());
                        }
                        if (position.intValue() < this.device.pendingBlocks.size()) {
                            continue;
                        }
                    }
                    // Reached after passing the end of the list, either by advancing or by
                    // removing the last entry.
                    position = zero;
                }
                // all pending data was sent: clear the unsent counters
                OgscDevice device4 = this.device;
                // For each user index of each block in blockIdsToSend, writes a null unsent value
                // to every dependent index first and then to the user index itself.
                MemoryMapAnalyzer analyzer = device4.memoryMapAnalyzer;
                ArrayList blockIdsToSend = device4.blockIdsToSend;
                OperationResult clearResult = CommandResultFactory.create(0);
                Bundle bundle = analyzer.getMemoryMap();
                clearUnsent:
                {
                    if (bundle == null) {
                        clearResult = CommandResultFactory.create(15);
                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memorymap error.");
                    } else if (workingData == null) {
                        clearResult = CommandResultFactory.create(2);
                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "byteData is null.");
                    } else {
                        int length = workingData.length;
                        byte[] dataCopy = new byte[length];
                        System.arraycopy(workingData, 0, dataCopy, 0, workingData.length);
                        int numOfBlocks = MemoryMapAnalyzer.readIntValue(-1, "index_setting_info_num_of_blocks", bundle);
                        if (numOfBlocks < 0) {
                            clearResult = CommandResultFactory.create(15);
                            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address error.");
                        } else {
                            int unsendSize = MemoryMapAnalyzer.readIntValue(-1, "index_setting_pointer_unsend_size", bundle);
                            if (unsendSize < 0) {
                                clearResult = CommandResultFactory.create(15);
                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address error.");
                            } else {
                                int wordSize = MemoryMapAnalyzer.readIntValue(2, "word_size_in_bytes", bundle);
                                Locale locale = Locale.US;
                                long blockNumber = numOfBlocks;
                                int blockSize = MemoryMapAnalyzer.readIntValue(-1,
                                        RecordProtocolUtil.concatLongBetween("index_setting_info_block_", blockNumber, "_size"), bundle);
                                if (blockSize < 0) {
                                    clearResult = CommandResultFactory.create(12);
                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "block size error.");
                                } else {
                                    int addressOffset = MemoryMapAnalyzer.readIntValue(-1,
                                            RecordProtocolUtil.concatLongBetween("index_setting_info_block_", blockNumber, "_address_offset"), bundle);
                                    if (addressOffset < 0) {
                                        clearResult = CommandResultFactory.create(12);
                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address offset error.");
                                    } else if (addressOffset * wordSize + blockSize + unsendSize != length) {
                                        clearResult = CommandResultFactory.create(9);
                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "read index size error.");
                                    } else if (MemoryMapAnalyzer.readIntValue(-1, "index_setting_pointer_unsend_size", bundle) >= 0) {
                                        blockIdsToSend.toString();
                                        // An empty blockIdsToSend leaves dataCopy unchanged, so
                                        // the copy-back below rewrites identical bytes and the
                                        // result stays the one from create(0).
                                        for (Integer blockId : (ArrayList<Integer>) blockIdsToSend) {
                                            ArrayList userIndices = analyzer.findUserIndices(blockId);
                                            userIndices.toString();
                                            userLoop:
                                            for (Integer userIndex : (ArrayList<Integer>) userIndices) {
                                                int indexValue = userIndex;
                                                Iterator depIter = analyzer.findDependentIndices(indexValue).iterator();
                                                do {
                                                    if (!depIter.hasNext()) {
                                                        // null is passed as the unsent number for every
                                                        // index in this step, dependents included.
                                                        clearResult = analyzer.writeUnsendValue(indexValue, dataCopy, null);
                                                        if (!clearResult.isEmpty()) {
                                                            break;
                                                        }
                                                        continue userLoop;
                                                    }
                                                    clearResult = analyzer.writeUnsendValue((Integer) depIter.next(), dataCopy, null);
                                                } while (clearResult.isEmpty());
                                                // Any failed write jumps past the copy-back, so
                                                // workingData keeps its earlier contents and the
                                                // error is reported below.
                                                break clearUnsent;
                                            }
                                        }
                                        System.arraycopy(dataCopy, 0, workingData, 0, workingData.length);
                                    } else {
                                        clearResult = CommandResultFactory.create(12);
                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "unsend size error.");
                                    }
                                }
                            }
                        }
                    }
                }
                // currentData is replaced only when every clear succeeded; otherwise it keeps what
                // it held before this step.
                if (!clearResult.isEmpty()) {
                    Logger2.logMethod("[OGSC]", this.device.tag, "readMeasurement", 4, "fail clear unsentNum. errorCode:", clearResult);
                    OgscDevice.notifyEvent(this.device, "INNER_EVT_COMMUNICATE_ERROR", new Object[]{clearResult});
                } else {
                    this.device.currentData = workingData;
                }
                return;
            }
            // Parses currentData through the analyzer and stores the resulting settings as a new
            // Bundle in dataBundle, replacing any earlier one.
            case 6: {
                OgscDevice device = this.device;
                String deviceTag = device.tag;
                device.dataBundle = new Bundle(device.memoryMapAnalyzer.parseSettings(device.currentData));
                return;
            }
            // Sends the 20-byte access-start frame, with only its first byte set and a 10-second
            // default wait, and marks the device as communicating only when the send succeeds.
            case 7: {
                OgscDevice device = this.device;
                String deviceTag = device.tag;
                int timeoutSeconds = device.getWaitTimeSeconds("func_ACCESS_START_BLE_VALUE_command", 10);
                SysCommand command = new SysCommand(timeoutSeconds, device.deviceCapabilities.getInt("ogscWlCommandSendRetryCount"));
                byte[] sysFrame;
                synchronized (SysCommand.class) {
                    sysFrame = new byte[20];
                    sysFrame[0] = 48;
                }
                synchronized (command) {
                    command.request = sysFrame;
                }
                OperationResult writeResult = OgscDevice.sendSysCommand(this.device, command);
                if (!writeResult.isEmpty()) {
                    Logger2.logMethod("[OGSC]", this.device.tag, "sendAccessStartBleValue", 4, "fail send command.");
                    OgscDevice.notifyEvent(this.device, "INNER_EVT_COMMUNICATE_ERROR", new Object[]{writeResult});
                } else {
                    this.device.communicating = true;
                }
                return;
            }
            // Access-end frame; sendAccessEndCommand clears the communicating flag on success.
            case 8:
                sendAccessEndCommand(taskControl, obj);
                return;
            // Sends the end command alone; its result is not reported from here.
            case 9: {
                OgscDevice device = this.device;
                String deviceTag = device.tag;
                if (OgscDevice.sendEndCommand(device, taskControl).isEmpty()) {
                    taskControl.isCancelled();
                }
                return;
            }
            // Sends the queued SysCommands in device.responseList from the front until the list is
            // empty or the task is cancelled. An empty list at entry reports a result built from
            // create(1).
            default: {
                OgscDevice device = this.device;
                String deviceTag = device.tag;
                if (!device.responseList.isEmpty()) {
                    OperationResult writeResult;
                    do {
                        if (taskControl.isCancelled() || device.responseList.isEmpty()) {
                            return;
                        }
                        // Each command is removed from the queue before it is sent, so a command
                        // whose send fails is already gone when the error is posted.
                        writeResult = OgscDevice.sendSysCommand(device, (SysCommand) device.responseList.remove(0));
                    } while (writeResult.isEmpty());
                    Logger2.logMethod("[OGSC]", device.tag, "writeNotifySetting", 4, "fail send command.");
                    Object[] params = {writeResult};
                    StateMachine machine = device.getStateMachine();
                    machine.postEvent("INNER_EVT_COMMUNICATE_ERROR", device.timeoutEvent, params);
                    return;
                }
                // Reached only when the queue was empty on entry; emptying it during the loop
                // returns quietly.
                Logger2.logMethod("[OGSC]", device.tag, "writeNotifySetting", 4, "no mNotifySettingCommands.");
                Object[] params = {CommandResultFactory.create(1)};
                StateMachine machine = device.getStateMachine();
                machine.postEvent("INNER_EVT_COMMUNICATE_ERROR", device.timeoutEvent, params);
                return;
            }
        }
    }
}
