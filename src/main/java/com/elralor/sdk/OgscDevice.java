/*
 * Drives one device session over a DeviceLink. The public request methods check the attached OHQ
 * device and their arguments, then hand an event and its arguments to a hierarchical state machine
 * through sendStateEvent; they return code 1 when no OHQ device is attached, 16 when the machine
 * refuses the event and 0 when it takes it. getStateMachine builds that machine once and wires in
 * the many handler objects, each built with this device and a kind number, as state, transition
 * and branch actions that work on the public fields here. Helper methods build command frames
 * (product-index read, write-index memory writes, end command, BLE value and sys commands) and
 * send them through sendCommand; a failed send posts INNER_EVT_COMMUNICATE_ERROR with timeoutEvent
 * as sender. normalizeMemoryMap fills default memory-map keys, getMeasurementData decodes one
 * vital data block into a per-user Bundle, and resetState and resetSession clear the shared fields
 * in two separate groups.
 */
package com.elralor.sdk;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.regex.Pattern;

public final class OgscDevice implements CachedSession {
    /**
     * Sixteen-byte array that connect sends in place of a null access key; the same instance goes
     * with every such call.
     */
    public static final byte[] ZERO_BLOCK = new byte[16];

    /**
     * Created on the OGSC_DEVICE_HANDLER thread's looper by the first getStateMachine call and
     * null before that; postToHandler drops its task while this is null.
     */
    public Handler handler;

    public String tag = "n";

    public final Handler2 lock = new Handler2();

    /**
     * Always treated as a DeviceLink: every method casts it and takes the OHQ device from
     * getActions(). The public request methods answer code 1 when that is null, while
     * calcMaxDataLength, sendSysCommand and sendCommand use it without a check.
     */
    public BleDevice connection = null;

    /**
     * Built by the constructor with empty bundles and formatType 1. Its vitalDataBundle holds the
     * per-block decode formats, optionBundle the reverseSendData flag, updateInfo the required and
     * optional write blocks, and variableBundle the repeat counters that getMeasurementData puts
     * in during decoding.
     */
    public MemoryMapAnalyzer memoryMapAnalyzer = null;

    public SharedPreferences preferences = null;

    public int dataFormat = 1;

    /**
     * Starts from createEquipmentDefinition and is restored by resetSession; getWaitTimeSeconds
     * reads per-command wait times from its ogscEquipmentDefinitionInfo bundle.
     */
    public Bundle equipmentDefinition = createEquipmentDefinition();

    /**
     * Starts from createDeviceCapabilities and is restored by resetSession. Its retry count goes
     * into each command built here, its frame lengths bound calcMaxDataLength, and its flags
     * switch the end-command timing, the firmware entries and the keep-connection answer.
     */
    public Bundle deviceCapabilities = createDeviceCapabilities();

    /**
     * Integer memory-map values read with getInt: block count, block sizes and address offsets,
     * word size, unsend size, write address and check patterns. resetSession replaces it with an
     * empty Bundle, so until it is filled each lookup gives 0; for example getBlockSize returns 0,
     * and writeWriteIndex stops on the zero word size with code 11.
     */
    public Bundle indexSettings = new Bundle();

    /**
     * Every DeviceCommand the OHQ device accepted in sendCommand, appended while holding this
     * list's lock; resetState swaps in a new list.
     */
    public ArrayList commandHistory = new ArrayList<>();

    /**
     * Sys commands accepted by sendSysCommand, appended under this list's lock; resetState swaps
     * in a new list.
     */
    public ArrayList pendingSysCommands = new ArrayList<>();

    public byte[] lastResponse = null;

    public String serialId = null;

    public boolean sendNotify = true;

    public boolean memoryMapChanged = false;

    /**
     * Device data from the earlier read. writeWriteIndex compares each optional block's bytes here
     * with currentData. resetState makes it an empty array, which fails that comparison's range
     * check, so every optional block is then written.
     */
    public byte[] previousData = null;

    public Bundle previousMeasurement = null;

    /**
     * The data that previousData is compared with in writeWriteIndex; an empty array after
     * resetState.
     */
    public byte[] currentData = null;

    public Bundle dataBundle = null;

    /**
     * Device clock reading whose calendar sendEndCommand subtracts from the phone's time; while it
     * is null no difference is recorded and no wait happens.
     */
    public DeviceInfo3 deviceTime = null;

    /**
     * Target time for the end command: sendEndCommand waits until just before its whole second,
     * for at most five seconds, and only when deviceTime is also set.
     */
    public Calendar updateTime = null;

    public long lastUpdateMillis = 0L;

    public DeviceCommand lastCommand = null;

    public Bundle firmwareInfo = new Bundle();

    /**
     * User keys that filterByIndexes keeps besides the common key "0"; an empty list keeps only
     * "0".
     */
    public ArrayList blockIdsToSend = new ArrayList<>();

    /**
     * User ids from the last readMeasurement call that passed its argument check; setDeviceSetting
     * forwards this list with CMD_SET_DEVICE_SETTING, and resetState empties it.
     */
    public ArrayList userIds = new ArrayList<>();

    public Bundle tempSettings = null;

    public ArrayList pendingBlocks = new ArrayList<>();

    public Calendar startTime = null;

    public int productIndex = -1;

    public int lastBlockIndex = -1;

    public int retryCount = 0;

    public int errorCount = 0;

    public MediaSourceRegistry sendBuffer = null;

    public ArrayList commandList = new ArrayList<>();

    public Integer deviceIdValue = 0;

    public boolean communicating = false;

    public ArrayList notifyList = null;

    public ArrayList responseList = new ArrayList<>();

    public int sequenceNo = 0;

    public byte[] writeData = null;

    /**
     * Callbacks of the running requests. resetState clears the serial id, setting, measurement and
     * notify callbacks, while readCallback and completeCallback are cleared only by the
     * constructor.
     */
    public ReadCallback readCallback = null;

    public Placeholder2 completeCallback = null;

    public SerialIdCallback serialIdCallback = null;

    public SettingCallback settingCallback = null;

    public MeasurementCallback2 measurementCallback = null;

    public SerializableHolder notifyCallback = null;

    public SettingsHolder notifySettingCallback = null;

    public final ConfigLocationHandler commandSender = new ConfigLocationHandler(5, this);

    public final ConnectionHandler connectionHandler = new ConnectionHandler(this);

    public final OgscCallback eventHandler = new OgscCallback(this, 3);

    public final ListenerWrapper errorHandler = new ListenerWrapper(this);

    /**
     * Request progress counters, set back to 1 by proceed and by resetSession.
     */
    public int readStep = 1;

    public int writeStep = 1;

    public String lastError = null;

    /**
     * Outcome that sendEndCommand checks: while it is empty (code 0) and syncState is not 2, the
     * success end frame is sent, otherwise the error variant. resetState sets it back to code 0.
     */
    public OperationResult lastResult = CommandResultFactory.create(0);

    /**
     * A value of 2 makes sendEndCommand send the error end frame even when lastResult is empty;
     * resetState sets it to 0.
     */
    public int syncState = 0;

    public int retryIndex = 0;

    public int resendIndex = 0;

    /**
     * Handler objects bound to this device with a kind number. getStateMachine attaches them as
     * entry actions, state actions and transition or branch actions, and they work on this
     * device's fields when the machine runs them.
     */
    public final DeviceEventHandler onDisconnected = new DeviceEventHandler(this, 7);

    public final DeviceEventHandler onConnecting = new DeviceEventHandler(this, 13);

    public final StateAction onSetParameter = new StateAction(this, 14);

    public final StateAction onConnect = new StateAction(this, 6);

    public final StateAction onConnectFailed = new StateAction(this, 10);

    public final StateAction onCancel = new StateAction(this, 16);

    public final StateAction onDisconnect = new StateAction(this, 22);

    public final StateAction onCommError = new StateAction(this, 27);

    public final DeviceEventHandler onWlResponse = new DeviceEventHandler(this, 3);

    public final DeviceEventHandler onSysResponse = new DeviceEventHandler(this, 9);

    public final DeviceEventHandler onWlCommandResponse = new DeviceEventHandler(this, 16);

    public final StateAction onSysCommandResponse = new StateAction(this, 4);

    public final StateAction onCommunication = new StateAction(this, 7);

    public final StateAction onStreamSuccess = new StateAction(this, 12);

    public final StateAction onWaitingRequest = new StateAction(this, 23);

    public final StateAction onKeepAlive = new StateAction(this, 28);

    public final DeviceEventHandler onCommunicationEnd = new DeviceEventHandler(this, 4);

    public final DeviceEventHandler onGetSerialId = new DeviceEventHandler(this, 10);

    public final DeviceStateTask onCheckMemoryMap = new DeviceStateTask(this, 0);

    public final DeviceStateTask onAccessStart = new DeviceStateTask(this, 1);

    public final StateAction onWlAccessSuccess = new StateAction(this, 8);

    public final StateAction onCheckProductIndex = new StateAction(this, 13);

    public final StateAction onGetDeviceId = new StateAction(this, 15);

    public final DeviceEventHandler onDeviceDetailsSuccess = new DeviceEventHandler(this, 1);

    public final DeviceEventHandler onSerialIdBranch = new DeviceEventHandler(this, 2);

    public final DeviceEventHandler onIgnoreError = new DeviceEventHandler(this, 8);

    public final StateAction onGetDeviceSetting = new StateAction(this, 2);

    public final StateAction onReadIndex = new StateAction(this, 1);

    public final DeviceStateTask onReadIndexDone = new DeviceStateTask(this, 3);

    public final StateAction onReadIndexSuccess = new StateAction(this, 11);

    public final StateAction onParseReadIndex = new StateAction(this, 18);

    public final StateAction onDeviceSettingBranch = new StateAction(this, 24);

    public final StateAction onReadMeasurement = new StateAction(this, 29);

    public final DeviceEventHandler onReadMeasurementRsm = new DeviceEventHandler(this, 11);

    public final StateAction onReadMeasurementBranch = new StateAction(this, 0);

    public final StateAction onReadUserMeasurement = new StateAction(this, 5);

    public final DeviceStateTask onReadUserMeasurementDone = new DeviceStateTask(this, 5);

    public final DeviceStateTask onReadUserMeasurementRetry = new DeviceStateTask(this, 6);

    public final StateAction onReadMeasurementSuccess = new StateAction(this, 19);

    public final StateAction onWaitParseMeasurement = new StateAction(this, 25);

    public final DeviceEventHandler onMeasurementFinished = new DeviceEventHandler(this, 0);

    public final DeviceEventHandler onSetDeviceSetting = new DeviceEventHandler(this, 6);

    public final DeviceEventHandler onWriteIndex = new DeviceEventHandler(this, 12);

    public final DeviceStateTask onWriteIndexDone = new DeviceStateTask(this, 2);

    public final StateAction onParseWriteIndex = new StateAction(this, 9);

    public final StateAction onGetDeviceDetails = new StateAction(this, 17);

    public final StateAction onSetNotifySetting = new StateAction(this, 21);

    public final DeviceStateTask onStartNotifySetting = new DeviceStateTask(this, 7);

    public final DeviceEventHandler onWriteNotifySetting = new DeviceEventHandler(this, 5);

    public final DeviceStateTask onWriteNotifyDone = new DeviceStateTask(this, 10);

    public final DeviceEventHandler onNotifySettingBranch = new DeviceEventHandler(this, 15);

    public final StateAction onSendTaskCommand = new StateAction(this, 3);

    public final DeviceStateTask onSendSingleTask = new DeviceStateTask(this, 4);

    public final StateAction onSendTaskBranch = new StateAction(this, 20);

    public final StateAction onFinishCommunication = new StateAction(this, 26);

    public final DeviceStateTask onEndNotifySetting = new DeviceStateTask(this, 8);

    public final DeviceStateTask onAccessEnd = new DeviceStateTask(this, 9);

    public final DeviceEventHandler onAccessEndDone = new DeviceEventHandler(this, 14);

    /**
     * Guards: getStateMachine passes each one as the condition of a transition or branch, so the
     * machine asks it which way to go or whether a completion transition may fire.
     */
    public final ConnectionCondition onBranchRead = new ConnectionCondition(this, 0);

    public final ConnectionCondition onSysComResponse = new ConnectionCondition(this, 2);

    public final ConnectionCondition onAccessEndBleValue = new ConnectionCondition(this, 4);

    public final ConnectionCondition onAccessEndBranch = new ConnectionCondition(this, 6);

    public final ConnectionCondition onAccessStartBranch = new ConnectionCondition(this, 8);

    public final ConnectionCondition onSerialIdBranchSuccess = new ConnectionCondition(this, 10);

    public final ConnectionCondition onDeviceSettingBranchSuccess = new ConnectionCondition(this, 12);

    public final ConnectionCondition onSetDeviceBranch = new ConnectionCondition(this, 13);

    public final ConnectionCondition onMeasurementBranch = new ConnectionCondition(this, 14);

    public final ConnectionCondition onBranchDisconnect = new ConnectionCondition(this, 1);

    public final ConnectionCondition onSupportWlIdBranch = new ConnectionCondition(this, 3);

    public final ConnectionCondition onDetailsBranch = new ConnectionCondition(this, 5);

    public final ConnectionCondition onDeviceSettingFinish = new ConnectionCondition(this, 7);

    public final ConnectionCondition onMeasurementParse = new ConnectionCondition(this, 9);

    public final ConnectionCondition onSetDeviceDisconnect = new ConnectionCondition(this, 11);

    /**
     * Timeout callbacks of KEEPING_ALIVE and DELAY_CANCELING, attached by addTimeout in
     * getStateMachine.
     */
    public final OgscCallback onKeepAliveTimeout = new OgscCallback(this, 0);

    public final OgscCallback onDelayDisconnectTimeout = new OgscCallback(this, 1);

    /**
     * Null until getStateMachine runs. The four top-level states below are set in the same call,
     * so code that reads them calls getStateMachine first, as isConnected does.
     */
    public StateMachine stateMachine = null;

    public ConnState stateDisconnected = null;

    public ConnState stateConnecting = null;

    public ConnState stateConnected = null;

    public ConnState stateDisconnecting = null;

    /**
     * Passed as the sender on every postEvent in this class and to both addTimeout calls;
     * sendStateEvent also reaches owner.lock through it.
     */
    public final OgscCallback timeoutEvent = new OgscCallback(this, 2);

    /**
     * Incremented by appendErrorLog on every call, including calls whose data gives no hex text.
     */
    public long sentCount = 0L;
    // The transfer and read-index state StateAction keeps on the device: bytes sent of the total,
    // the transfer mode flags, the product index response and whether it was checked, an SBCC
    // mismatch, the parsed read index, and the connection type CMD_CONNECT gave.
    public int transferredSize = 0;
    public int totalTransferSize = 0;
    public Integer transferFlags = 0;
    public byte[] productIndexData = null;
    public boolean productIndexChecked = false;
    public boolean sbccError = false;
    public Bundle readIndexInfo = null;
    public Integer connectionType = 0;

    /**
     * Entries appended by appendErrorLog, each a prefix followed by the data's hex text; for
     * example getMeasurementData adds "V" and the block that failed its checksum.
     */
    public final ArrayList errorLogs = new ArrayList<>();
    /** The last part of the definition folder path the device parameters gave. */
    public String definitionFolderName = null;
    /** Where a measurement transfer stands: the block and record reached, both 0 at its start. */
    public int currentBlock = 0;
    public int currentRecord = 0;
    /**
     * How a DCI conflict between the app's and the device's settings is settled: 0 lets a device DCI
     * of at least the app's (and 2^32) win, any other mode lets the app win.
     */
    public int dciMode = 0;
    /** System.nanoTime() when the device's settings (with its clock) were last read. */
    public long timeSettingNanos = 0L;

    /** Logs data as hex at debug level under the device's tag. */
    public static void dump(OgscDevice device, byte[] data) {
        Logger2.log(1, "[OGSC]", device.tag, ByteLog.toHex(data));
    }

    /**
     * The keep-alive request sent while waiting for a request: the product-index read, which
     * changes nothing on the device.
     */
    public final DeviceCommand createCommand() {
        return createProductIndexCommand();
    }

    /** A communication starts: the read and write steps of its request start over. */
    public final void proceed() {
        readStep = 1;
        writeStep = 1;
    }

    /**
     * Gives the DeviceLink's status field, or logs and gives 0 when no OHQ device is attached.
     */
    @Override
    public final int getFrameLength() {
        DeviceLink bleDevice = (DeviceLink) this.connection;
        if (bleDevice.getActions() == null) {
            Object[] args = {"OHQDevice is null."};
            Logger2.log(4, "[OGSC]", tag, args);
            return 0;
        }
        return bleDevice.status;
    }

    /**
     * A null bundle returns code 0 at once and posts nothing. Otherwise the method answers 1
     * without an OHQ device, 16 when the state machine refuses CMD_SET_DEVICE_PARAMETER, and 0
     * when the event is taken. getStateMachine defines that event in DISCONNECTED and
     * WAITING_REQUEST, in both cases running onSetParameter with no target state.
     */
    @Override
    public final OperationResult setDeviceParameter(Bundle bundle) {
        if (bundle == null) {
            return CommandResultFactory.create(0);
        }
        OhqDevice ohqDevice = ((DeviceLink) connection).getActions();
        String tag = this.tag;
        if (ohqDevice == null) {
            Logger2.log(4, "[OGSC]", tag, "OHQDevice is null.");
            return CommandResultFactory.create(1);
        }
        if (!sendStateEvent("CMD_SET_DEVICE_PARAMETER", bundle)) {
            Logger2.warn("[OGSC]", tag, "can not call.");
            return CommandResultFactory.create(16);
        }
        Object[] args = new Object[1];
        OperationResult result = CommandResultFactory.create(0);
        args[0] = result;
        Logger2.trace(2, "[OGSC]", tag, args);
        return result;
    }

    /**
     * connection must be an DeviceLink with a device already attached. Without a context,
     * preferences stay null and sendEndCommand skips recording the time difference.
     */
    public OgscDevice(BleDevice connection) {
        this.connection = connection;
        this.tag = "n";
        Context context = ((DeviceLink) connection).getActions().owner.context;
        // Mode 0 is Context.MODE_PRIVATE; sendEndCommand keeps its time-difference slots in this
        // preferences file.
        preferences = context != null ? context.getSharedPreferences("OGSCWlpDevice", 0) : null;
        MemoryMapAnalyzer analyzer = new MemoryMapAnalyzer();
        analyzer.currentModel = null;
        analyzer.modelIndex = 0;
        analyzer.modelName = "";
        analyzer.modelBundle = new Bundle();
        analyzer.rootBundle = new Bundle();
        analyzer.updateInfo = new Bundle();
        analyzer.vitalDataBundle = new Bundle();
        analyzer.optionBundle = new Bundle();
        analyzer.formatType = 1;
        analyzer.variableBundle = new Bundle();
        analyzer.modelIndex = 0;
        analyzer.modelName = "";
        memoryMapAnalyzer = analyzer;
        dataFormat = 1;
        readCallback = null;
        completeCallback = null;
        // resetState clears transfer data, lists and callbacks, and resetSession restores the
        // default definition, capabilities and empty index settings; the two calls touch separate
        // fields.
        resetState();
        resetSession();
    }

    /**
     * Accepts only a 16-byte array and hex-encodes its first 14 bytes with
     * SqlStatement.toHexString, dropping the last two. Null or any other length logs "data error"
     * and gives an empty string; for example a 15-byte array gives "".
     */
    public static String toSerialIdString(OgscDevice device, byte[] data) {
        String tag = device.tag;
        String serial;
        if (data != null && data.length == 16) {
            byte[] serialBytes = new byte[14];
            System.arraycopy(data, 0, serialBytes, 0, 14);
            serial = SqlStatement.toHexString(serialBytes);
        } else {
            Logger2.log(4, "[OGSC]", tag, "data error");
            serial = "";
        }
        return serial;
    }

    /**
     * Sends the product-index read. When the OHQ device refuses it, the method posts
     * INNER_EVT_COMMUNICATE_ERROR carrying the result, which inside COMMUNICATION leads to
     * FINISH_COMMUNICATION with onCommError. The result is returned either way, so callers still
     * need to check it.
     */
    public static OperationResult sendCommandChecked(OgscDevice device) {
        OperationResult result = device.sendCommand(device.createProductIndexCommand());
        if (!result.isEmpty()) {
            Object[] args = {"fail send command."};
            Logger2.log(4, "[OGSC]", device.tag, args);
            Object[] errorArgs = {result};
            device.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", device.timeoutEvent, errorArgs);
        }
        return result;
    }

    /**
     * Writes the write-index image to device memory frame by frame. Block 0 and the required
     * blocks are always written and optional blocks only when changed; each run of neighbouring
     * chosen blocks is packed into one chunk and split into frames of at most calcMaxDataLength
     * bytes. Each failure posts INNER_EVT_COMMUNICATE_ERROR and returns. A null, empty or
     * odd-length image, or a non-positive word size, gives code 11. Otherwise the method returns
     * the result of the last send, or code 0 when there were no blocks to send.
     */
    public static OperationResult writeWriteIndex(OgscDevice device, byte[] writeIndexBinary) {
        OperationResult result = CommandResultFactory.create(0);
        OgscCallback sender = device.timeoutEvent;
        String tag = device.tag;
        if (writeIndexBinary != null && writeIndexBinary.length != 0) {
            // reverseData returns null for an odd length, so a 5-byte image ends here with code
            // 11. For an even length it gives a copy, byte-swapped per word when the memory map
            // asks for that.
            byte[] sendData = device.reverseData(writeIndexBinary);
            if (sendData == null) {
                Logger2.logMethod("[OGSC]", tag, "writeWriteIndex", 4, "reverse data error.");
                result = CommandResultFactory.create(11);
                Object[] args = {CommandResultFactory.create(11)};
                device.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", sender, args);
            } else {
                Bundle settings = device.indexSettings;
                // False selects the write frame length. With a 100-byte payload limit, the default
                // 64, a 6-byte header and 2 check bytes, the limit is min(100, 64) - 8 = 56 bytes
                // per frame.
                int maxDataLength = device.calcMaxDataLength(settings, false);
                int numOfBlocks = settings.getInt("index_setting_info_num_of_blocks");
                int wordSize = settings.getInt("word_size_in_bytes");
                // The address calculation below divides by the word size, so a zero word size is
                // rejected with code 11 before anything is sent.
                if (wordSize > 0) {
                    MemoryMapAnalyzer analyzer = device.memoryMapAnalyzer;
                    ArrayList<Integer> requiredBlocks = analyzer.updateInfo.getIntegerArrayList("updateRequiredBlocks");
                    if (requiredBlocks == null) {
                        requiredBlocks = new ArrayList<>();
                    }
                    ArrayList<Integer> optionalBlocks = analyzer.updateInfo.getIntegerArrayList("updateOptionalBlocks");
                    if (optionalBlocks == null) {
                        optionalBlocks = new ArrayList<>();
                    }
                    ArrayList blocksToWrite = new ArrayList<>();
                    // Block 0 is always listed first, then the required blocks in their stored
                    // order, then the changed optional blocks in block order; duplicates are
                    // removed further down.
                    blocksToWrite.add(Integer.valueOf(0));
                    blocksToWrite.addAll(requiredBlocks);
                    BaseBundle blockSettings = device.indexSettings;
                    int blockCount = blockSettings.getInt("index_setting_info_num_of_blocks");
                    // optional blocks are written only when their content differs from the last read
                    for (int block = 1; block <= blockCount; block++) {
                        if (optionalBlocks.contains(block)) {
                            Locale locale = Locale.US;
                            // Byte position of the block in the image: its address offset in words
                            // times the word size, plus the unsend bytes that open the image. The
                            // block's last two bytes are left out of the comparison. For example
                            // size 10, offset 4, word size 2 and 6 unsend bytes compare 8 bytes
                            // starting at byte 14.
                            int blockSize = blockSettings.getInt("index_setting_info_block_" + block + "_size");
                            int offset = blockSettings.getInt("index_setting_info_block_" + block + "_address_offset")
                                    * blockSettings.getInt("word_size_in_bytes")
                                    + blockSettings.getInt("index_setting_pointer_unsend_size");
                            int length = blockSize - 2;
                            byte[] current = device.currentData;
                            byte[] previous = device.previousData;
                            int same;
                            compared: {
                                different: {
                                    // Null arrays, a negative offset, a length of 0 or less, or a
                                    // range past the end of either array log an error and leave
                                    // same at 0, so the block is treated as changed and written.
                                    if (current != null && previous != null && offset >= 0 && length > 0) {
                                        long end = offset + length;
                                        if (end <= current.length && end <= previous.length) {
                                            byte[] currentCopy = new byte[current.length];
                                            byte[] previousCopy = new byte[previous.length];
                                            System.arraycopy(current, offset, currentCopy, 0, length);
                                            System.arraycopy(previous, offset, previousCopy, 0, length);
                                            int index = 0;
                                            same = 0;
                                            // The first differing byte jumps past the loop to the
                                            // statement that sets same to 0. Finishing the loop
                                            // with every byte equal leaves same at 1, and length
                                            // is at least 1 here.
                                            while (index < length) {
                                                if (currentCopy[index] != previousCopy[index]) {
                                                    break different;
                                                }
                                                index++;
                                                same = 1;
                                            }
                                            break compared;
                                        }
                                        Logger2.log(4, "[OGSC]", tag, "address and size error");
                                    } else {
                                        Logger2.log(4, "[OGSC]", tag, "data error");
                                    }
                                }
                                same = 0;
                            }
                            if (same == 0) {
                                blocksToWrite.add(Integer.valueOf(block));
                            }
                        }
                    }
                    // A LinkedHashSet drops duplicates while keeping first-seen order; for example
                    // [0, 2, 2, 5] becomes [0, 2, 5].
                    ArrayList targetBlocks = new ArrayList<>(new LinkedHashSet(blocksToWrite));
                    int writeAddress = settings.getInt("index_setting_write_address");
                    // The first chunk starts with the unsend bytes at the front of the image, so
                    // sendSize begins at their count; it is reset to 0 after each chunk.
                    int sendSize = settings.getInt("index_setting_pointer_unsend_size");
                    int writtenOffset = 0;
                    int block = 1;
                    // Each pass sends one chunk. Consecutive target blocks are added while the
                    // chunk stays within the frame limit. For example, with limit 56, 6 unsend
                    // bytes and target blocks 1 to 3 of 20 bytes each, the sizes run 26, then 46,
                    // and block 3 would make 66; so the first chunk is 46 bytes and block 3 goes
                    // alone in the next pass.
                    while (block <= numOfBlocks) {
                        if (device.getBlockSize(block) + sendSize <= maxDataLength) {
                            do {
                                if (device.getBlockSize(block) + sendSize > maxDataLength || !targetBlocks.contains(block)) {
                                    break;
                                }
                                sendSize += device.getBlockSize(block);
                            } while (numOfBlocks >= ++block);
                        } else if (sendSize == 0) {
                            sendSize += device.getBlockSize(block);
                            block++;
                        }
                        // The chunk is copied from the image starting at writtenOffset, the byte
                        // position reached so far.
                        byte[] chunk = new byte[sendSize];
                        System.arraycopy(sendData, writtenOffset, chunk, 0, sendSize);
                        Integer.toHexString(writeAddress + writtenOffset);
                        int position = 0;
                        // Splits the chunk into frames no longer than the limit; each frame's
                        // address is taken from writtenOffset before writtenOffset is advanced.
                        while (sendSize > 0) {
                            int frameSize;
                            if (sendSize <= maxDataLength) {
                                frameSize = sendSize;
                            } else {
                                frameSize = maxDataLength;
                            }
                            int address = writeAddress + writtenOffset / wordSize;
                            int end = position + frameSize;
                            byte[] frame = Arrays.copyOfRange(chunk, position, end);
                            DeviceCommand command;
                            // The address must be at most 1048575 (2^20 - 1), and the size must
                            // fit in one byte, up to 255. Out of range, the command stays null,
                            // sendCommand answers code 2 and the error event is posted.
                            if (address >= 0 && frameSize >= 0 && frame != null && (1048575 >= address && 255 >= frameSize)) {
                                byte[] addressBytes = new byte[3];
                                // Big-endian order: address 0x012345 gives the bytes 01, 23, 45.
                                for (int byteIndex = 0; byteIndex < 3; byteIndex++) {
                                    addressBytes[byteIndex] = (byte) (address >> (2 - byteIndex) * 8 & 0xff);
                                }
                                // Wait time from the definition's func_WRITEMEMORYAREA_command
                                // entry, or 5 seconds when none is given.
                                int waitTime = device.getWaitTimeSeconds("func_WRITEMEMORYAREA_command", 5);
                                command = new DeviceCommand(waitTime, device.deviceCapabilities.getInt("ogscWlCommandSendRetryCount"));
                                command.setRequest(DeviceCommand.buildFrame(addressBytes, frame, (byte) (frameSize & 0xff), false));
                            } else {
                                Logger2.log(4, "[OGSC]", tag, "illegal argument.", " address:", address, " ,size:", frameSize,
                                        " ,data:", frame);
                                command = null;
                            }
                            result = device.sendCommand(command);
                            if (!result.isEmpty()) {
                                Logger2.logMethod("[OGSC]", tag, "writeWriteIndex", 4, "fail send command.");
                                Object[] args = {result};
                                device.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", sender, args);
                                return result;
                            }
                            // writtenOffset counts bytes of the image; the device address advances
                            // in words, so it is divided by the word size. For example, 56 bytes
                            // with a word size of 2 advance the address by 28. With a word size
                            // of 1, bytes and words coincide.
                            writtenOffset += frameSize;
                            sendSize -= frameSize;
                            position = end;
                        }
                        // Blocks not chosen are skipped by advancing writtenOffset by their size,
                        // so the next chunk reads from the right image position and its word
                        // address stays in step. The loop stops at the next target block or past
                        // the last block.
                        for (; block <= numOfBlocks && !targetBlocks.contains(block); block++) {
                            writtenOffset += device.getBlockSize(block);
                        }
                        sendSize = 0;
                    }
                    return result;
                }
                Logger2.logMethod("[OGSC]", tag, "writeWriteIndex", 4, "wordSizeInBytes is illegal.");
                result = CommandResultFactory.create(11);
                Object[] args = {CommandResultFactory.create(11)};
                device.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", sender, args);
            }
        } else {
            Logger2.logMethod("[OGSC]", tag, "writeWriteIndex", 4, "writeIndexBinary is null.");
            result = CommandResultFactory.create(11);
            Object[] args = {CommandResultFactory.create(11)};
            device.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", sender, args);
        }
        return result;
    }

    /**
     * Defaults that resetSession restores. The 64-byte single-access frames bound
     * calcMaxDataLength, and 3 retries go into every command built here. Because the flags are
     * false, sendEndCommand neither records time differences nor waits, buildDeviceSetting adds no
     * firmware entries, and isKeepConnectionSupported answers false.
     */
    public static Bundle createDeviceCapabilities() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("wl_id_support", true);
        bundle.putBoolean("firmware_update_support", false);
        bundle.putBoolean("split_vital_block_support", true);
        bundle.putBoolean("keep_connection_support", false);
        bundle.putBoolean("adjust_updateTime_support", false);
        bundle.putInt("single_access_read_frame_length", 64);
        bundle.putInt("single_access_write_frame_length", 64);
        bundle.putInt("ogscWlCommandSendRetryCount", 3);
        bundle.putInt("ogscConnectionCancelDelayTime", 0);
        bundle.putInt("connect_type", 1);
        return bundle;
    }

    /**
     * The definition info starts empty, so getWaitTimeSeconds falls back to each caller's default
     * until real definitions are put in.
     */
    public static Bundle createEquipmentDefinition() {
        Bundle bundle = new Bundle();
        bundle.putBundle("ogscEquipmentDefinitionInfo", new Bundle());
        bundle.putStringArrayList("ogscGACustomDimensionInfo", new ArrayList<>());
        bundle.putBoolean("ogscForcedAllTransferForDebug", false);
        return bundle;
    }

    /**
     * Gives value unchanged when key is absent. When key is present, it gives -1 unless the stored
     * value is a non-empty numeric String, so an Integer stored under the key also gives -1;
     * otherwise it gives the parsed number. For example "12" gives 12 and "abc" gives -1.
     */
    public static int getIntParam(int value, String key, Bundle bundle) {
        if (bundle.containsKey(key)) {
            Object raw = bundle.get(key);
            boolean isString = raw instanceof String;
            boolean isNumber = false;
            if (isString) {
                String text = (String) raw;
                if (text.length() != 0) {
                    isNumber = Pattern.compile("^\\-?[0-9]*\\.?[0-9]+$").matcher(text).find();
                }
            }
            if (isNumber) {
                value = Integer.parseInt(bundle.getString(key));
            } else {
                value = -1;
            }
        }
        return value;
    }

    /**
     * Fills default memory-map keys into bundle and returns it, or returns null when the model or
     * memory_map section is missing. The nested loops run one after another, each scanning
     * numbered keys from 1 up to the first missing number. Every value is written as a String and
     * only where the key is absent, so entries already in the map win. The ogsc_parameter section
     * is optional.
     */
    public static Bundle normalizeMemoryMap(OgscDevice device, Bundle bundle) {
        new Bundle();
        new Bundle();
        Bundle model = bundle.getBundle("model");
        String tag = device.tag;
        if (model == null) {
            Logger2.log(4, "[OGSC]", tag, "model section is null.");
        } else {
            Bundle memoryMap = bundle.getBundle("memory_map");
            if (memoryMap != null) {
                Bundle parameters = bundle.getBundle("ogsc_parameter");
                if (parameters == null) {
                    parameters = new Bundle();
                }
                int blockTotal = 0;
                int dataIndex = 1;
                int dataTypeCount = 0;
                while (true) {
                    Locale locale = Locale.US;
                    // Counts the data_N_address keys; for example data_1_address and
                    // data_2_address with no data_3_address give a count of 2.
                    if (!memoryMap.containsKey("data_" + dataIndex + "_address")) {
                        // Written only when at least one data type was found and the key is
                        // missing.
                        if (dataTypeCount > 0 && !memoryMap.containsKey("index_num_of_datatypes")) {
                            memoryMap.putString("index_num_of_datatypes", Integer.toString(dataTypeCount));
                        }
                        // For each index_N_data_num_of_memories entry, the pointer min defaults to
                        // 0 and the pointer max to the count minus 1.
                        int memoriesIndex = 1;
                        while (true) {
                            Locale locale1 = Locale.US;
                            String memoriesKey = RecordProtocolUtil.concatIntBetween(memoriesIndex, "index_", "_data_num_of_memories");
                            if (!memoryMap.containsKey(memoriesKey)) {
                                // The byte offsets for data pointers, unsent counts and sequence
                                // numbers are each copied into separate _in_read and _in_write
                                // keys when those are absent, so reads and writes use the same
                                // offset unless the map gives its own.
                                int pointerIndex = 1;
                                while (true) {
                                    Locale locale2 = Locale.US;
                                    String pointerKey = RecordProtocolUtil.concatIntBetween(pointerIndex, "index_", "_data_pointer_byte_offset");
                                    if (!memoryMap.containsKey(pointerKey)) {
                                        int unsendIndex = 1;
                                        while (true) {
                                            Locale locale3 = Locale.US;
                                            String unsendKey = RecordProtocolUtil.concatIntBetween(unsendIndex, "index_", "_num_of_unsend_byte_offset");
                                            if (!memoryMap.containsKey(unsendKey)) {
                                                int sequenceIndex = 1;
                                                while (true) {
                                                    Locale locale4 = Locale.US;
                                                    String sequenceKey = RecordProtocolUtil.concatIntBetween(sequenceIndex, "index_", "_sequence_number_byte_offset");
                                                    if (!memoryMap.containsKey(sequenceKey)) {
                                                        int blockIndex = 1;
                                                        int blockOffset = 0;
                                                        while (true) {
                                                            Locale locale5 = Locale.US;
                                                            // Block address offsets default to the running sum
                                                            // of the earlier block sizes: sizes 10, 20 and 8
                                                            // give offsets 0, 10 and 30, and
                                                            // index_setting_info_num_of_blocks becomes "3".
                                                            String blockSizeKey = RecordProtocolUtil.concatIntBetween(blockIndex, "index_setting_info_block_", "_size");
                                                            if (!memoryMap.containsKey(blockSizeKey)) {
                                                                if (blockTotal > 0
                                                                        && !memoryMap.containsKey("index_setting_info_num_of_blocks")) {
                                                                    memoryMap.putString("index_setting_info_num_of_blocks",
                                                                            Integer.toString(blockTotal));
                                                                }
                                                                // Defaults of a 6-byte response header, 2 check
                                                                // bytes and a 1-byte word. calcMaxDataLength and
                                                                // writeWriteIndex read keys of these names for frame
                                                                // size and addressing.
                                                                if (!memoryMap.containsKey("data_response_header_size")) {
                                                                    memoryMap.putString("data_response_header_size",
                                                                            Integer.toString(6));
                                                                }
                                                                if (!memoryMap.containsKey("data_response_check_size")) {
                                                                    memoryMap.putString("data_response_check_size",
                                                                            Integer.toString(2));
                                                                }
                                                                if (!memoryMap.containsKey("word_size_in_bytes")) {
                                                                    memoryMap.putString("word_size_in_bytes",
                                                                            Integer.toString(1));
                                                                }
                                                                // Copies the cancel delay from ogsc_parameter into
                                                                // model as a String when model has none; a
                                                                // non-numeric value becomes "-1".
                                                                if (parameters.containsKey("ogscConnectionCancelDelayTime")
                                                                        && !model.containsKey("ogscConnectionCancelDelayTime")) {
                                                                    model.putString("ogscConnectionCancelDelayTime",
                                                                            Integer.toString(getIntParam(-1,
                                                                            "ogscConnectionCancelDelayTime", parameters)));
                                                                }
                                                                bundle.putBundle("model", model);
                                                                bundle.putBundle("memory_map", memoryMap);
                                                                return bundle;
                                                            }
                                                            int blockSize = getIntParam(-1, blockSizeKey, memoryMap);
                                                            String blockOffsetKey = RecordProtocolUtil.concatIntBetween(blockIndex, "index_setting_info_block_",
                                                                    "_address_offset");
                                                            if (blockSize >= 0 && !memoryMap.containsKey(blockOffsetKey)) {
                                                                memoryMap.putString(blockOffsetKey, Integer.toString(blockOffset));
                                                            }
                                                            blockOffset += blockSize;
                                                            blockTotal++;
                                                            blockIndex++;
                                                        }
                                                    }
                                                    int sequenceOffset = getIntParam(-1, sequenceKey, memoryMap);
                                                    if (sequenceOffset >= 0) {
                                                        String offsetText = Integer.toString(sequenceOffset);
                                                        String readKey = RecordProtocolUtil.concatIntBetween(sequenceIndex, "index_",
                                                                "_sequence_number_byte_offset_in_read");
                                                        if (!memoryMap.containsKey(readKey)) {
                                                            memoryMap.putString(readKey, offsetText);
                                                        }
                                                        String writeKey = RecordProtocolUtil.concatIntBetween(sequenceIndex, "index_",
                                                                "_sequence_number_byte_offset_in_write");
                                                        if (!memoryMap.containsKey(writeKey)) {
                                                            memoryMap.putString(writeKey, offsetText);
                                                        }
                                                    }
                                                    sequenceIndex++;
                                                }
                                            }
                                            int unsendOffset = getIntParam(-1, unsendKey, memoryMap);
                                            if (unsendOffset >= 0) {
                                                String offsetText = Integer.toString(unsendOffset);
                                                String readKey = RecordProtocolUtil.concatIntBetween(unsendIndex, "index_", "_num_of_unsend_byte_offset_in_read");
                                                if (!memoryMap.containsKey(readKey)) {
                                                    memoryMap.putString(readKey, offsetText);
                                                }
                                                String writeKey = RecordProtocolUtil.concatIntBetween(unsendIndex, "index_", "_num_of_unsend_byte_offset_in_write");
                                                if (!memoryMap.containsKey(writeKey)) {
                                                    memoryMap.putString(writeKey, offsetText);
                                                }
                                            }
                                            unsendIndex++;
                                        }
                                    }
                                    int pointerOffset = getIntParam(-1, pointerKey, memoryMap);
                                    if (pointerOffset >= 0) {
                                        String offsetText = Integer.toString(pointerOffset);
                                        String readKey = RecordProtocolUtil.concatIntBetween(pointerIndex, "index_", "_data_pointer_byte_offset_in_read");
                                        if (!memoryMap.containsKey(readKey)) {
                                            memoryMap.putString(readKey, offsetText);
                                        }
                                        String writeKey = RecordProtocolUtil.concatIntBetween(pointerIndex, "index_", "_data_pointer_byte_offset_in_write");
                                        if (!memoryMap.containsKey(writeKey)) {
                                            memoryMap.putString(writeKey, offsetText);
                                        }
                                    }
                                    pointerIndex++;
                                }
                            }
                            int memoriesCount = getIntParam(-1, memoriesKey, memoryMap);
                            String pointerMinKey = RecordProtocolUtil.concatIntBetween(memoriesIndex, "index_", "_data_pointer_min");
                            if (!memoryMap.containsKey(pointerMinKey)) {
                                memoryMap.putString(pointerMinKey, Integer.toString(0));
                            }
                            String pointerMaxKey = RecordProtocolUtil.concatIntBetween(memoriesIndex, "index_", "_data_pointer_max");
                            // For example 30 memories give a max of "29". A missing or non-numeric
                            // count gives -1 and so a max of -2, so no max is written, while min
                            // is still set to "0".
                            int pointerMax = memoriesCount - 1;
                            if (pointerMax >= 0 && !memoryMap.containsKey(pointerMaxKey)) {
                                memoryMap.putString(pointerMaxKey, Integer.toString(pointerMax));
                            }
                            memoriesIndex++;
                        }
                    }
                    dataTypeCount++;
                    dataIndex++;
                }
            }
            Logger2.log(4, "[OGSC]", tag, "memoryMap section is null.");
        }
        // Reached only when the model or memory_map section is missing.
        bundle = null;
        return bundle;
    }

    /**
     * Sends the end command that closes an access, after optional time handling. When
     * adjust_updateTime_support is set, the method records the clock difference and may sleep
     * through sleeper before sending; a cancelled wait returns code 0 without sending. On success
     * the command becomes lastCommand; on failure INNER_EVT_COMMUNICATE_ERROR is posted.
     */
    public static OperationResult sendEndCommand(OgscDevice device, TaskControl sleeper) {
        OperationResult result = CommandResultFactory.create(0);
        if (device.deviceCapabilities.getBoolean("adjust_updateTime_support")) {
            if (device.deviceTime != null && device.preferences != null) {
                // Difference in milliseconds between the phone clock and the device clock,
                // positive when the device is behind. It is stored in one of five rotating slots
                // keyed by RecordProtocolUtil.appendInt; for example index 4 writes its slot and
                // sets the index back to 0.
                long diff = Calendar.getInstance().getTimeInMillis() - device.deviceTime.calendar.getTimeInMillis();
                int indexNo = device.preferences.getInt("time_setting_diff_Index_No", 0);
                Locale locale = Locale.US;
                String key = RecordProtocolUtil.appendInt(indexNo, "time_setting_diff_");
                SharedPreferences.Editor editor = device.preferences.edit();
                editor.putLong(key, diff);
                editor.apply();
                editor.putInt("time_setting_diff_Index_No", (indexNo + 1) % 5);
                editor.apply();
            }
            long delay;
            Calendar updateTime;
            if (device.deviceTime != null && (updateTime = device.updateTime) != null) {
                // Waits until 100 ms before the whole second of updateTime, for at most 5000 ms.
                // For example updateTime 12:00:03.700 and now 12:00:01.000 give 12:00:03.000 -
                // 12:00:01.000 - 100 = 1900 ms.
                delay = updateTime.getTimeInMillis() / 1000L * 1000L - Calendar.getInstance().getTimeInMillis() - 100L;
                if (delay >= 5000L) {
                    delay = 5000L;
                }
            } else {
                delay = -1L;
            }
            // A delay of 0 or less, including the -1 used when either time is missing, sends at
            // once.
            if (0L < delay) {
                sleeper.waitFor(delay);
                if (sleeper.isCancelled()) {
                    return result;
                }
            }
        }
        int waitTime;
        byte[] frame;
        // The success frame is sent only when the last result is empty and syncState is not 2.
        // Otherwise the error frame is sent; it differs only in bytes 2 to 4, which are set to -1,
        // and it has its own wait-time key.
        if ((device.lastResult.isEmpty() && device.syncState != 2 ? 1 : 0) != 0) {
            waitTime = device.getWaitTimeSeconds("func_ENDOK_command", 10);
            // Built under the DeviceCommand class lock, as in createProductIndexCommand. The last
            // byte comes from DeviceCommand.xorChecksum over the first seven, so it must be
            // computed after they are set.
            synchronized (DeviceCommand.class) {
                frame = new byte[8];
                frame[0] = 8;
                frame[1] = 15;
                Integer.toHexString(0);
                frame[5] = 0;
                frame[6] = 0;
                frame[7] = DeviceCommand.xorChecksum(7, frame);
            }
        } else {
            waitTime = device.getWaitTimeSeconds("func_ENDERR_command", 10);
            synchronized (DeviceCommand.class) {
                frame = new byte[8];
                frame[0] = 8;
                frame[1] = 15;
                frame[2] = -1;
                frame[3] = -1;
                frame[4] = -1;
                Integer.toHexString(0);
                frame[5] = 0;
                frame[6] = 0;
                frame[7] = DeviceCommand.xorChecksum(7, frame);
            }
        }
        // The wait time defaults to 10 seconds for both variants.
        DeviceCommand command = new DeviceCommand(waitTime, device.deviceCapabilities.getInt("ogscWlCommandSendRetryCount"));
        command.setRequest(frame);
        result = device.sendCommand(command);
        if (!result.isEmpty()) {
            Logger2.log(4, "[OGSC]", device.tag, "fail send command.");
            Object[] args = {result};
            device.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", device.timeoutEvent, args);
        } else {
            // Kept only for a command the OHQ device accepted.
            device.lastCommand = command;
        }
        return result;
    }

    /**
     * Hands a sys command to the OHQ device. A null command gives code 2; a null request or one
     * over 20 bytes is refused. Busy and wrong-mode refusals become codes 6 and 12 before
     * CommandResultFactory.create. Only accepted commands are added to pendingSysCommands, under that
     * list's lock.
     */
    public static OperationResult sendSysCommand(OgscDevice device, SysCommand sysCommand) {
        String tag = device.tag;
        OperationResult result;
        if (sysCommand == null) {
            Logger2.log(4, "[OGSC]", tag, "sysCommand is null.");
            result = CommandResultFactory.create(2);
        } else {
            OhqDevice ohqDevice = ((DeviceLink) device.connection).getActions();
            String ohqTag = ohqDevice.logTag;
            int code;
            // A null request gives code 8 and one longer than 20 bytes gives code 1; for example a
            // 21-byte request returns code 1 and is not queued.
            if (sysCommand.getRequest() == null) {
                Logger2.warn("[OHQ]", ohqTag, "argument is null");
                code = 8;
            } else if (sysCommand.getRequest().length > 20) {
                Logger2.log(4, "[OHQ]", ohqTag, "ohqSysCommand request size is too long");
                code = 1;
            } else {
                SqlStatement.toHexString(sysCommand.getRequest());
                Object[] args = {sysCommand};
                // tryCommand hands CMD_SEND_SYS_COMMAND to the DeviceLink; on refusal, whether
                // wlpMode is active decides between the busy code and the wrong-mode code.
                if (ohqDevice.owner.tryCommand("CMD_SEND_SYS_COMMAND", args)) {
                    code = 0;
                } else if (ohqDevice.wlpMode.isActive()) {
                    Logger2.warn("[OHQ]", ohqTag, "communication busy");
                    code = 6;
                } else {
                    Logger2.warn("[OHQ]", ohqTag, "illegal mode");
                    code = 12;
                }
            }
            result = CommandResultFactory.create(code);
            if (result.isEmpty()) {
                synchronized (device.pendingSysCommands) {
                    device.pendingSysCommands.add(sysCommand);
                }
            }
        }
        return result;
    }

    /**
     * Posts event with timeoutEvent as sender; unlike sendStateEvent, nothing tells the caller
     * whether the machine took it.
     */
    public static void notifyEvent(OgscDevice device, String event, Object[] args) {
        device.getStateMachine().postEvent(event, device.timeoutEvent, args);
    }

    /**
     * Null data posts nothing. Otherwise a PostedTask built from this device, completeCallback and
     * a new DriverListener goes to handler, which exists only after getStateMachine has run;
     * before that the task is dropped.
     */
    public static void postToHandler(OgscDevice device, byte[] data) {
        if (data != null) {
            Calendar.getInstance();
            DriverListener listener = new DriverListener();
            Placeholder2 callback = device.completeCallback;
            PostedTask task = new PostedTask(device, callback, listener);
            Handler handler = device.handler;
            if (handler != null) {
                handler.post(task);
            }
        }
    }

    /**
     * Works on a BundleUtil.copy of bundle. With blockIdsToSend [1, 3] and keys "0" to "3", only
     * "1", "3" and "0" remain, and a null list keeps every key. The result then goes through
     * buildDeviceSetting.
     */
    public static Bundle filterByIndexes(OgscDevice device, Bundle bundle) {
        Bundle source = BundleUtil.copy(bundle);
        Bundle filtered = new Bundle();
        ArrayList blockIds = device.blockIdsToSend;
        if (blockIds != null) {
            for (Integer blockId : (ArrayList<Integer>) blockIds) {
                String key = blockId.toString();
                Bundle blockSetting = source.getBundle(key);
                if (blockSetting != null) {
                    filtered.putBundle(key, blockSetting);
                }
            }
            // The common key "0" is kept whatever the list holds, so an empty list leaves only
            // that key.
            Bundle commonSetting = source.getBundle("0");
            if (commonSetting != null) {
                filtered.putBundle("0", commonSetting);
            }
            source = filtered;
        }
        return device.buildDeviceSetting(source);
    }

    /**
     * Builds the product-index read that sendCommandChecked and createCommand use; its wait
     * defaults to 5 seconds.
     */
    public final DeviceCommand createProductIndexCommand() {
        int waitTime = getWaitTimeSeconds("func_GETPRODUCTINDEX_command", 5);
        DeviceCommand command = new DeviceCommand(waitTime, deviceCapabilities.getInt("ogscWlCommandSendRetryCount"));
        byte[] frame;
        synchronized (DeviceCommand.class) {
            frame = new byte[8];
            frame[0] = 8;
            frame[1] = 0;
            Integer.toHexString(16);
            frame[5] = 16;
            frame[6] = 0;
            frame[7] = DeviceCommand.xorChecksum(7, frame);
        }
        command.setRequest(frame);
        return command;
    }

    /**
     * Builds the machine on the first call and returns the same one afterwards; the method is
     * synchronized, so concurrent callers cannot build two. The first call also starts the
     * OGSC_DEVICE_HANDLER HandlerThread and sets handler on its looper. Every state, transition
     * and timeout is added before initialize runs at the end.
     */
    public final synchronized StateMachine getStateMachine() {
        if (stateMachine == null) {
            HandlerThread thread = new HandlerThread("OGSC_DEVICE_HANDLER");
            thread.start();
            handler = new Handler(thread.getLooper());
            StateMachine machine = stateMachine = new StateMachine("OGSC:");

            // top-level connection states
            ConnState disconnected = new ConnState(machine, onConnecting, null, null, "DISCONNECTED");
            disconnected.addEntryAction(onDisconnected);
            stateDisconnected = disconnected;
            stateConnecting = new ConnState(stateMachine, onConnecting, null, null, "CONNECTING");
            stateConnected = new ConnState(stateMachine, onConnecting, null, null, "CONNECTED");
            stateDisconnecting = new ConnState(stateMachine, onConnecting, null, null, "DISCONNECTING");
            // Every path to DISCONNECTED passes through this junction, which leaves at once by its
            // unconditional transition.
            StateNode disconnectJunction = new TransitionState(stateMachine, "DISCONNECT_JUNCTION");

            // substates of CONNECTED
            EventContext connectedContext = stateConnected.children();
            ConnState communication = new ConnState(connectedContext, onCommunication, null, null, "COMMUNICATION");
            ConnState finishCommunication = new ConnState(connectedContext, onFinishCommunication, null, null, "FINISH_COMMUNICATION");

            // COMMUNICATION holds the request states; WAITING_REQUEST runs onWaitingRequest each
            // time it is entered.
            EventContext communicationContext = communication.children();
            ConnState waitingRequest = new ConnState(communicationContext, onFinishCommunication, null, null, "WAITING_REQUEST");
            waitingRequest.addEntryAction(onWaitingRequest);
            // Each data request from WAITING_REQUEST enters CHECKING_MEMORY_MAP and then
            // GETTING_SERIAL_ID, so the serial id stage is entered before device settings,
            // measurements or settings writes.
            StateNode checkingMemoryMap = new ConnState(communicationContext, null, onCheckMemoryMap, null, "CHECKING_MEMORY_MAP");
            ConnState gettingSerialId = new ConnState(communicationContext, null, null, null, "GETTING_SERIAL_ID");
            ConnState gettingDeviceSetting = new ConnState(communicationContext, null, null, null, "GETTING_DEVICE_SETTING");
            ConnState readingMeasurement = new ConnState(communicationContext, null, null, null, "READING_MEASUREMENT");
            ConnState settingDeviceSetting = new ConnState(communicationContext, onWriteIndex, null, null, "SETTING_DEVICE_SETTING");
            ConnState settingNotifySetting = new ConnState(communicationContext, null, null, null, "SETTING_NOTIFY_SETTING");
            ConnState sendingTaskCommand = new ConnState(communicationContext, null, null, null, "SENDING_TASK_COMMAND");
            EndState endCommunication = new EndState(communicationContext, "END_COMMUNICATION");
            // The branches chain the request stages. After the serial id, onSerialIdBranchSuccess
            // picks WAITING_REQUEST (running onSerialIdBranch) or GETTING_DEVICE_SETTING. Then
            // onDeviceSettingBranchSuccess picks WAITING_REQUEST (running onDeviceSettingBranch)
            // or the set-setting branch, where onSetDeviceBranch picks SETTING_DEVICE_SETTING or
            // READING_MEASUREMENT. After a read, onMeasurementBranch picks KEEPING_ALIVE (running
            // onMeasurementFinished) or SETTING_DEVICE_SETTING.
            Branch serialIdBranch = new Branch(communicationContext, "BRANCH_ON_GET_SERIAL_ID");
            Branch deviceSettingBranch = new Branch(communicationContext, "BRANCH_ON_GET_DEVICE_SETTING");
            Branch setDeviceSettingBranch = new Branch(communicationContext, "BRANCH_ON_SET_DEVICE_SETTING");
            Branch finishReadMeasurementBranch = new Branch(communicationContext, "BRANCH_ON_FINISH_READ_MEASUREMENT");
            // INNER_EVT_WL_BLOCK_LENGTH_CHANGED during settings reads, measurement reads or
            // settings writes lands here and goes straight back to CHECKING_MEMORY_MAP, running
            // onFinishCommunication, so the whole sequence starts again from the serial id stage.
            StateNode changeBlockLengthJoin = new TransitionState(communicationContext, "JOIN_CHANGE_WL_BLOCK_LENGTH");

            // Closing sequence: the BLE value branch may send the end BLE value, and the
            // access-end branch may send the access end. onBranchDisconnect then picks
            // END_FINISH_COMMUNICATION or DELAY_CANCELING. From DELAY_CANCELING, CMD_DISCONNECT or
            // the timeout leads to CANCELING, and CMD_READ_MEASUREMENT_RSM leads back to
            // COMMUNICATION.
            EventContext finishContext = finishCommunication.children();
            Branch accessEndBleValueBranch = new Branch(finishContext, "BRANCH_ACCESS_END_BLE_VALUE");
            ConnState sendingAccessEndBleValue = new ConnState(finishContext, null, onEndNotifySetting, null, "SENDING_ACCESS_END_BLE_VALUE");
            Branch accessEndBranch = new Branch(finishContext, "BRANCH_ACCESS_END");
            ConnState sendingAccessEnd = new ConnState(finishContext, null, onAccessEnd, onAccessEndDone, "SENDING_ACCESS_END");
            Branch keepConnectionBranch = new Branch(finishContext, "BRANCH_KEEP_CONNECTION");
            ConnState delayCanceling = new ConnState(finishContext, null, null, null, "DELAY_CANCELING");
            ConnState canceling = new ConnState(finishContext, onCancel, null, null, "CANCELING");
            EndState endFinishCommunication = new EndState(finishContext, "END_FINISH_COMMUNICATION");

            // IDLE has no transitions here. KEEPING_ALIVE is entered after a measurement read and
            // carries the TIMEOUT_KEEP_ALIVE timeout.
            EventContext waitingContext = waitingRequest.children();
            new ConnState(waitingContext, null, null, null, "IDLE");
            ConnState keepingAlive = new ConnState(waitingContext, null, null, null, "KEEPING_ALIVE");

            // onAccessStartBranch either ends the stage at once or sends the access start. After
            // the response, onSupportWlIdBranch picks CHECKING_PRODUCT_INDEX or GETTING_DEVICE_ID,
            // and each of those ends when onAccessStartBranch holds.
            EventContext serialIdContext = gettingSerialId.children();
            Branch getSerialIdBranch = new Branch(serialIdContext, "BRANCH_GET_SERIAL_ID");
            ConnState sendingAccessStart = new ConnState(serialIdContext, null, onAccessStart, null, "SENDING_ACCESS_START");
            Branch supportWlIdBranch = new Branch(serialIdContext, "BRANCH_SUPPORT_WLID");
            StateNode checkingProductIndex = new ConnState(serialIdContext, onCheckProductIndex, null, null, "CHECKING_PRODUCT_INDEX");
            ConnState gettingDeviceId = new ConnState(serialIdContext, onGetDeviceId, null, null, "GETTING_DEVICE_ID");
            EndState endGettingSerialId = new EndState(serialIdContext, "END_GETTING_SERIAL_ID");

            // onDeviceSettingFinish either ends the stage or reads the read index. The read index
            // is parsed once onBranchRead holds, and the stage ends again on
            // onDeviceSettingFinish.
            EventContext deviceSettingContext = gettingDeviceSetting.children();
            Branch readIndexBranch = new Branch(deviceSettingContext, "BRANCH_DEVICE_SETTING");
            ConnState readingReadIndex = new ConnState(deviceSettingContext, onReadIndex, onReadIndexDone, null, "READING_READ_INDEX");
            StateNode parsingReadIndex = new ConnState(deviceSettingContext, onParseReadIndex, null, null, "PARSING_READ_INDEX");
            EndState endGettingDeviceSetting = new EndState(deviceSettingContext, "END_GETTING_DEVICE_SETTING");

            // onMeasurementBranch picks reading the user measurement or the end. After the read,
            // onMeasurementParse leads to WAIT_PARSE_MEASUREMENT, which is left only on
            // INNER_EVT_FINISH_MEASUREMENT.
            EventContext measurementContext = readingMeasurement.children();
            Branch readMeasurementBranch = new Branch(measurementContext, "BRANCH_READ_MEASUREMENT");
            ConnState readingUserMeasurement = new ConnState(measurementContext, onReadUserMeasurement, onReadUserMeasurementDone, null, "READING_USER_MEASUREMENT");
            // The retry task is added straight to the state's doActivities list, next to what the
            // constructor was given; a null task is not added.
            DeviceStateTask retryTask = onReadUserMeasurementRetry;
            if (retryTask != null) {
                readingUserMeasurement.doActivities.add(retryTask);
            }
            ConnState waitParseMeasurement = new ConnState(measurementContext, onWaitParseMeasurement, null, null, "WAIT_PARSE_MEASUREMENT");
            EndState endReadingMeasurement = new EndState(measurementContext, "END_READING_MEASUREMENT");

            // Once onBranchRead holds, writing the write index leads to onDetailsBranch. That
            // branch picks GETTING_DEVICE_DETAILS (left on EVT_DEVICE_DETAILS_SUCCESS) or
            // PARSING_WRITE_INDEX, and from there the stage goes to its end.
            EventContext settingContext = settingDeviceSetting.children();
            ConnState writingWriteIndex = new ConnState(settingContext, null, onWriteIndexDone, null, "WRITING_WRITE_INDEX");
            Branch getDeviceDetailsBranch = new Branch(settingContext, "BRANCH_GET_DEVICE_DETAILS");
            ConnState gettingDeviceDetails = new ConnState(settingContext, onGetDeviceDetails, null, null, "GETTING_DEVICE_DETAILS");
            StateNode parsingWriteIndex = new ConnState(settingContext, onParseWriteIndex, null, null, "PARSING_WRITE_INDEX");
            EndState endSettingDeviceSetting = new EndState(settingContext, "END_SETTING_DEVICE_SETTING");

            // Three sys-command steps in fixed order (start, write, end). Each step is left only
            // when onSysComResponse holds, after INNER_EVT_SYS_COM_RES_SUCCESS has run
            // onSysResponse.
            EventContext notifyContext = settingNotifySetting.children();
            ConnState startNotifySetting = new ConnState(notifyContext, null, onStartNotifySetting, null, "START_NOTIFY_SETTING");
            ConnState writingNotifySetting = new ConnState(notifyContext, onWriteNotifySetting, onWriteNotifyDone, null, "WRITING_NOTIFY_SETTING");
            ConnState endNotifySetting = new ConnState(notifyContext, null, onEndNotifySetting, null, "END_NOTIFY_SETTING");
            EndState endSettingNotifySetting = new EndState(notifyContext, "END_SETTING_NOTIFY_SETTING");

            // One task command, ending on INNER_EVT_WL_COM_RES_SUCCESS or INNER_EVT_IGNORE_ERROR,
            // both of which run onWlResponse.
            EventContext taskContext = sendingTaskCommand.children();
            ConnState sendingSingleTask = new ConnState(taskContext, null, onSendSingleTask, null, "SENDING_SINGLE_TASK_COMMAND");
            EndState endSendingTaskCommand = new EndState(taskContext, "END_SENDING_TASK_COMMAND");

            // transitions
            stateDisconnected.addEventTransition("CMD_SET_DEVICE_PARAMETER", null, null, onSetParameter);
            // CMD_CONNECT moves to CONNECTING, running onConnect, with onConnectFailed added as a
            // further action on the same transition; no other state defines this event.
            stateDisconnected.addEventTransition("CMD_CONNECT", null, stateConnecting, onConnect).addAction(onConnectFailed);
            stateConnecting.addEventTransition("EVT_CONNECTED", null, stateConnected, null);
            stateConnecting.addEventTransition("EVT_DISCONNECTING", null, stateDisconnecting, null);
            stateConnecting.addEventTransition("EVT_DISCONNECTED", null, disconnectJunction, null);
            // A communicate error while connecting goes to the disconnect junction with
            // onCommError, so it ends in DISCONNECTED.
            stateConnecting.addEventTransition("INNER_EVT_COMMUNICATE_ERROR", null, disconnectJunction, onCommError);
            // CMD_DISCONNECT while connecting has no target: it runs onDisconnect and onCancel,
            // and the state changes only on a later EVT_DISCONNECTING or EVT_DISCONNECTED.
            stateConnecting.addEventTransition("CMD_DISCONNECT", null, null, onDisconnect).addAction(onCancel);
            stateConnected.addEventTransition("EVT_DISCONNECTING", null, stateDisconnecting, null);
            stateConnected.addEventTransition("EVT_DISCONNECTED", null, disconnectJunction, null);
            // Stream success and the WL and sys command responses are handled on CONNECTED itself
            // with no target state, so their actions run without leaving it.
            stateConnected.addEventTransition("EVT_ON_STREAM_SUCCESS", null, null, onStreamSuccess);
            stateConnected.addEventTransition("EVT_WL_COM_RES", null, null, onWlCommandResponse);
            stateConnected.addEventTransition("EVT_SYS_COM_RES", null, null, onSysCommandResponse);
            ConnState connected = stateConnected;
            connected.addEventTransition("INNER_EVT_TERM_SINGLE_ACCESS", null, connected, null);
            stateDisconnecting.addEventTransition("EVT_DISCONNECTED", null, disconnectJunction, null);
            disconnectJunction.addTransition(null, stateDisconnected, null);
            communication.addTransition(null, finishCommunication, null);
            // Disconnect requests and communicate, response and device-details errors leave
            // COMMUNICATION for FINISH_COMMUNICATION, so the closing sequence still runs after a
            // failure.
            communication.addEventTransition("CMD_DISCONNECT", null, finishCommunication, onDisconnect);
            communication.addEventTransition("INNER_EVT_COMMUNICATE_ERROR", null, finishCommunication, onCommError);
            communication.addEventTransition("INNER_EVT_WL_COM_RES_ERROR", null, finishCommunication, onCommError);
            communication.addEventTransition("INNER_EVT_SYS_COM_RES_ERROR", null, finishCommunication, onCommError);
            communication.addEventTransition("EVT_DEVICE_DETAILS_ERROR", null, finishCommunication, onCommError);
            finishCommunication.addTransition(null, communication, onCommunicationEnd);
            // In FINISH_COMMUNICATION, CMD_DISCONNECT runs onDisconnect only when
            // onBranchDisconnect holds, and it changes no state.
            finishCommunication.addEventTransition("CMD_DISCONNECT", onBranchDisconnect, null, onDisconnect);
            // The data requests taken in WAITING_REQUEST all enter CHECKING_MEMORY_MAP, each with
            // its own action. Notify settings and task commands go to their own states, and
            // set-parameter stays put.
            waitingRequest.addEventTransition("CMD_GET_SERIAL_ID", null, checkingMemoryMap, onGetSerialId);
            waitingRequest.addEventTransition("CMD_GET_DEVICE_SETTING", null, checkingMemoryMap, onGetDeviceSetting);
            waitingRequest.addEventTransition("CMD_READ_MEASUREMENT", null, checkingMemoryMap, onReadMeasurement);
            waitingRequest.addEventTransition("CMD_READ_MEASUREMENT_RSM", null, checkingMemoryMap, onReadMeasurementRsm);
            waitingRequest.addEventTransition("CMD_SET_DEVICE_SETTING", null, checkingMemoryMap, onSetDeviceSetting);
            StateAction setNotifyAction = onSetNotifySetting;
            StateNode notifyNode = settingNotifySetting;
            waitingRequest.addEventTransition("CMD_SET_NOTIFY_SETTING", null, notifyNode, setNotifyAction);
            StateAction sendTaskAction = onSendTaskCommand;
            StateNode taskNode = sendingTaskCommand;
            waitingRequest.addEventTransition("CMD_SEND_TASK_COMMAND", null, taskNode, sendTaskAction);
            waitingRequest.addEventTransition("CMD_SET_DEVICE_PARAMETER", null, null, onSetParameter);
            checkingMemoryMap.addTransition(null, gettingSerialId, null);
            gettingSerialId.addTransition(null, serialIdBranch, null);
            // An ignorable error while getting the serial id returns to WAITING_REQUEST through
            // onIgnoreError, without passing through FINISH_COMMUNICATION.
            gettingSerialId.addEventTransition("INNER_EVT_IGNORE_ERROR", null, waitingRequest, onIgnoreError);
            serialIdBranch.addBranch(onSerialIdBranchSuccess, waitingRequest, onSerialIdBranch, gettingDeviceSetting, null);
            gettingDeviceSetting.addEventTransition("INNER_EVT_WL_BLOCK_LENGTH_CHANGED", null, changeBlockLengthJoin, null);
            gettingDeviceSetting.addTransition(null, deviceSettingBranch, null);
            deviceSettingBranch.addBranch(onDeviceSettingBranchSuccess, waitingRequest, onDeviceSettingBranch, setDeviceSettingBranch, null);
            setDeviceSettingBranch.addBranch(onSetDeviceBranch, settingDeviceSetting, null, readingMeasurement, null);
            readingMeasurement.addTransition(null, finishReadMeasurementBranch, null);
            readingMeasurement.addEventTransition("INNER_EVT_WL_BLOCK_LENGTH_CHANGED", null, changeBlockLengthJoin, null);
            finishReadMeasurementBranch.addBranch(onMeasurementBranch, keepingAlive, onMeasurementFinished, settingDeviceSetting, null);
            settingDeviceSetting.addTransition(null, endCommunication, null);
            settingDeviceSetting.addEventTransition("INNER_EVT_WL_BLOCK_LENGTH_CHANGED", null, changeBlockLengthJoin, null);
            // CMD_DISCONNECT while writing settings is only checked by onSetDeviceDisconnect; the
            // transition has no target and no action.
            settingDeviceSetting.addEventTransition("CMD_DISCONNECT", onSetDeviceDisconnect, null, null);
            // The notify-setting and task-command states return to WAITING_REQUEST when they
            // complete, running onNotifySettingBranch and onSendTaskBranch.
            notifyNode.addTransition(null, waitingRequest, onNotifySettingBranch);
            taskNode.addTransition(null, waitingRequest, onSendTaskBranch);
            changeBlockLengthJoin.addTransition(null, checkingMemoryMap, onFinishCommunication);
            accessEndBleValueBranch.addBranch(onAccessEndBleValue, sendingAccessEndBleValue, null, accessEndBranch, null);
            sendingAccessEndBleValue.addEventTransition("INNER_EVT_SYS_COM_RES_SUCCESS", null, null, onSysResponse);
            // An error response runs onCommError, with the response handler added as a further
            // action. The sending states are left only when their guard holds: onSysComResponse
            // for sys commands, onBranchRead for WL commands.
            sendingAccessEndBleValue.addEventTransition("INNER_EVT_SYS_COM_RES_ERROR", null, null, onCommError).addAction(onSysResponse);
            sendingAccessEndBleValue.addTransition(onSysComResponse, accessEndBranch, onNotifySettingBranch);
            accessEndBranch.addBranch(onAccessEndBranch, sendingAccessEnd, null, keepConnectionBranch, null);
            sendingAccessEnd.addEventTransition("INNER_EVT_WL_COM_RES_SUCCESS", null, null, onWlResponse);
            sendingAccessEnd.addEventTransition("INNER_EVT_WL_COM_RES_ERROR", null, null, onCommError).addAction(onWlResponse);
            sendingAccessEnd.addTransition(onBranchRead, keepConnectionBranch, null);
            keepConnectionBranch.addBranch(onBranchDisconnect, endFinishCommunication, null, delayCanceling, null);
            delayCanceling.addEventTransition("CMD_READ_MEASUREMENT_RSM", null, communication, onReadMeasurementBranch);
            delayCanceling.addEventTransition("CMD_DISCONNECT", null, canceling, null);
            getSerialIdBranch.addBranch(onAccessStartBranch, endGettingSerialId, null, sendingAccessStart, null);
            sendingAccessStart.addEventTransition("INNER_EVT_WL_COM_RES_SUCCESS", null, null, onWlAccessSuccess).addAction(onWlResponse);
            sendingAccessStart.addTransition(onBranchRead, supportWlIdBranch, null);
            supportWlIdBranch.addBranch(onSupportWlIdBranch, checkingProductIndex, null, gettingDeviceId, null);
            checkingProductIndex.addTransition(onAccessStartBranch, endGettingSerialId, null);
            gettingDeviceId.addEventTransition("EVT_DEVICE_DETAILS_SUCCESS", null, null, onDeviceDetailsSuccess);
            gettingDeviceId.addTransition(onAccessStartBranch, endGettingSerialId, null);
            readIndexBranch.addBranch(onDeviceSettingFinish, endGettingDeviceSetting, null, readingReadIndex, null);
            readingReadIndex.addEventTransition("INNER_EVT_WL_COM_RES_SUCCESS", null, null, onReadIndexSuccess).addAction(onWlResponse);
            readingReadIndex.addTransition(onBranchRead, parsingReadIndex, null);
            parsingReadIndex.addTransition(onDeviceSettingFinish, endGettingDeviceSetting, null);
            readMeasurementBranch.addBranch(onMeasurementBranch, readingUserMeasurement, null, endReadingMeasurement, null);
            readingUserMeasurement.addTransition(onMeasurementParse, waitParseMeasurement, null);
            waitParseMeasurement.addEventTransition("INNER_EVT_FINISH_MEASUREMENT", null, endReadingMeasurement, null);
            writingWriteIndex.addEventTransition("INNER_EVT_WL_COM_RES_SUCCESS", null, null, onWlResponse);
            writingWriteIndex.addTransition(onBranchRead, getDeviceDetailsBranch, null);
            getDeviceDetailsBranch.addBranch(onDetailsBranch, gettingDeviceDetails, null, parsingWriteIndex, null);
            gettingDeviceDetails.addEventTransition("EVT_DEVICE_DETAILS_SUCCESS", null, parsingWriteIndex, null);
            parsingWriteIndex.addTransition(null, endSettingDeviceSetting, null);
            startNotifySetting.addEventTransition("INNER_EVT_SYS_COM_RES_SUCCESS", null, null, onSysResponse);
            startNotifySetting.addTransition(onSysComResponse, writingNotifySetting, null);
            writingNotifySetting.addEventTransition("INNER_EVT_SYS_COM_RES_SUCCESS", null, null, onSysResponse);
            writingNotifySetting.addTransition(onSysComResponse, endNotifySetting, null);
            endNotifySetting.addEventTransition("INNER_EVT_SYS_COM_RES_SUCCESS", null, null, onSysResponse);
            endNotifySetting.addTransition(onSysComResponse, endSettingNotifySetting, null);
            sendingSingleTask.addEventTransition("INNER_EVT_WL_COM_RES_SUCCESS", null, endSendingTaskCommand, onWlResponse);
            sendingSingleTask.addEventTransition("INNER_EVT_IGNORE_ERROR", null, endSendingTaskCommand, onWlResponse);
            readingUserMeasurement.addEventTransition("INNER_EVT_WL_COM_RES_SUCCESS", null, null, onReadMeasurementSuccess).addAction(onWlResponse);
            StateAction keepAliveAction = onKeepAlive;
            OgscCallback keepAliveTimeout = onKeepAliveTimeout;
            // KEEPING_ALIVE's TIMEOUT_KEEP_ALIVE timeout has no target state and uses onKeepAlive,
            // onKeepAliveTimeout and timeoutEvent as sender.
            keepingAlive.addTimeout(null, null, keepAliveAction, keepAliveTimeout, keepAliveTimeout, timeoutEvent, "TIMEOUT_KEEP_ALIVE");
            // After TIMEOUT_DELAY_DISCONNECT, DELAY_CANCELING moves to CANCELING, the state built
            // with onCancel.
            delayCanceling.addTimeout(null, canceling, null, onDelayDisconnectTimeout, null, timeoutEvent, "TIMEOUT_DELAY_DISCONNECT");
            // Called once, after every state and transition exists.
            stateMachine.initialize();
        }
        return stateMachine;
    }

    /**
     * Restores per-device configuration; the constructor calls it after resetState.
     */
    public final void resetSession() {
        equipmentDefinition = createEquipmentDefinition();
        deviceCapabilities = createDeviceCapabilities();
        indexSettings = new Bundle();
        readStep = 1;
        writeStep = 1;
        lastError = null;
        retryIndex = 0;
        resendIndex = 0;
    }

    /**
     * Clears everything one communication leaves behind. previousData and currentData become empty
     * arrays rather than null, and lastResult and syncState return to the values that make
     * sendEndCommand send the success frame.
     */
    public final void resetState() {
        commandHistory = new ArrayList<>();
        pendingSysCommands = new ArrayList<>();
        lastResponse = null;
        serialId = null;
        sendNotify = true;
        memoryMapChanged = false;
        previousData = new byte[0];
        previousMeasurement = new Bundle();
        currentData = new byte[0];
        dataBundle = new Bundle();
        deviceTime = null;
        updateTime = null;
        lastUpdateMillis = 0L;
        firmwareInfo = new Bundle();
        lastCommand = null;
        blockIdsToSend = new ArrayList<>();
        userIds = new ArrayList<>();
        tempSettings = null;
        pendingBlocks = new ArrayList<>();
        new Bundle();
        new Bundle();
        startTime = null;
        commandList = new ArrayList<>();
        communicating = false;
        notifyList = null;
        responseList = new ArrayList<>();
        sequenceNo = 0;
        writeData = null;
        serialIdCallback = null;
        settingCallback = null;
        measurementCallback = null;
        notifyCallback = null;
        notifySettingCallback = null;
        lastResult = CommandResultFactory.create(0);
        syncState = 0;
    }

    /**
     * Reads the flag under the capabilities bundle's lock; with the defaults it is false.
     */
    @Override
    public final Boolean isKeepConnectionSupported() {
        synchronized (deviceCapabilities) {
            return deviceCapabilities.getBoolean("keep_connection_support");
        }
    }

    /**
     * Requires callback and listener, and every user id must be 0 or more. For example [1, 2] and
     * an empty list pass, while [1, -1] gives code 2. Only then are the ids stored in this.userIds
     * and CMD_READ_MEASUREMENT sent, with Boolean.TRUE as its last argument.
     */
    @Override
    public final OperationResult readMeasurement(ArrayList userIds, Bundle bundle, MeasurementCallback2 callback,
            SerializableHolder listener) {
        Object[] args = new Object[3];
        args[0] = userIds;
        args[1] = ",";
        Boolean enabled = (Boolean) (args[2] = Boolean.TRUE);
        String tag = this.tag;
        Logger2.trace(1, "[OGSC]", tag, args);
        OperationResult result;
        if (((DeviceLink) connection).getActions() == null) {
            Logger2.log(4, "[OGSC]", tag, "OHQDevice is null.");
            result = CommandResultFactory.create(1);
        } else {
            if (callback != null && listener != null) {
                Iterator iterator = userIds.iterator();
                // The loop leaves through the accept path once the iterator is exhausted, or falls
                // out to code 2 at the first negative id.
                do {
                    if (!iterator.hasNext()) {
                        this.userIds = userIds;
                        if (!sendStateEvent("CMD_READ_MEASUREMENT", userIds, bundle, callback, listener, enabled)) {
                            Logger2.warn("[OGSC]", tag, "can not call.");
                            return CommandResultFactory.create(16);
                        }
                        Object[] resultArgs = new Object[1];
                        result = CommandResultFactory.create(0);
                        resultArgs[0] = result;
                        Logger2.trace(2, "[OGSC]", tag, resultArgs);
                        return result;
                    }
                } while (((Integer) iterator.next()).intValue() >= 0);
                Logger2.log(4, "[OGSC]", "n", "userIds is illegal.");
            } else {
                Logger2.log(4, "[OGSC]", tag, "argument is null.");
            }
            result = CommandResultFactory.create(2);
        }
        return result;
    }

    /**
     * Answers 1 without an OHQ device, 2 for a null callback, 16 when the event is refused, and 0
     * when CMD_GET_DEVICE_SETTING is taken with a null first argument and the callback.
     */
    @Override
    public final OperationResult getDeviceSetting(SettingCallback callback) {
        OhqDevice ohqDevice = ((DeviceLink) connection).getActions();
        String tag = this.tag;
        int code;
        OperationResult result;
        if (ohqDevice == null) {
            Logger2.log(4, "[OGSC]", tag, "OHQDevice is null.");
            code = 1;
            result = CommandResultFactory.create(code);
        } else if (callback == null) {
            Logger2.log(4, "[OGSC]", tag, "argument is null.");
            result = CommandResultFactory.create(2);
        } else if (sendStateEvent("CMD_GET_DEVICE_SETTING", null, callback)) {
            Object[] args = new Object[1];
            result = CommandResultFactory.create(0);
            args[0] = result;
            Logger2.trace(2, "[OGSC]", tag, args);
        } else {
            Logger2.warn("[OGSC]", tag, "can not call.");
            code = 16;
            result = CommandResultFactory.create(code);
        }
        Logger2.trace(2, "[OGSC]", tag, result);
        return result;
    }

    /**
     * Takes at most 10 settings; 11 give code 2. The caller's list is copied into the OHQ device's
     * notifyItems before padding, so notifyItems holds only the given entries. The list itself is
     * then padded in place to 10 with blank settings and sent with CMD_SET_NOTIFY_SETTING; for
     * example 3 entries gain 7 blanks.
     */
    @Override
    public final OperationResult setNotifySetting(ArrayList list, SettingsHolder callback) {
        Logger2.trace(1, "[OGSC]", tag, list, ",", callback);
        if (((DeviceLink) connection).getActions() == null) {
            Logger2.log(4, "[OGSC]", tag, "OHQDevice is null.");
            return CommandResultFactory.create(1);
        }
        if (list.size() > 10) {
            Logger2.log(4, "[OGSC]", tag, "argument is null.");
            return CommandResultFactory.create(2);
        }
        ArrayList settings = new ArrayList<>();
        settings.addAll(list);
        OhqDevice ohqDevice = ((DeviceLink) connection).getActions();
        synchronized (ohqDevice) {
            ohqDevice.notifyItems = settings;
        }
        DeviceLink owner = ohqDevice.owner;
        Handler2 ownerLock = owner.commandQueue;
        // Registers the OHQ device's context receiver and its LocalBroadcastManager receiver on
        // each call, before the event is offered to the state machine.
        owner.context.registerReceiver(ohqDevice.receiver, ohqDevice.intentFilter);
        LocalBroadcastManager.getInstance(ohqDevice.owner.context).registerReceiver(ohqDevice.localReceiver, ohqDevice.localFilter);
        // pad the list to ten entries with empty settings
        for (int size = list.size(); size < 10; size++) {
            NotificationSetting setting = new NotificationSetting();
            setting.id = 0;
            setting.name = "";
            setting.category = 0;
            setting.enabled = false;
            setting.label = "";
            list.add(setting);
        }
        if (!sendStateEvent("CMD_SET_NOTIFY_SETTING", list, callback)) {
            Logger2.warn("[OGSC]", tag, "can not call");
            return CommandResultFactory.create(16);
        }
        Object[] args = new Object[1];
        OperationResult result = CommandResultFactory.create(0);
        args[0] = result;
        Logger2.trace(2, "[OGSC]", tag, args);
        return result;
    }

    /**
     * Logs mode and option, answers 1 without an OHQ device, and otherwise offers CMD_CONNECT with
     * the mode, key, option and both callbacks.
     */
    @Override
    public final OperationResult connect(int mode, byte[] accessKey, int option, ReadCallback readCallback,
            Placeholder2 completeCallback) {
        Object[] args = {mode, ",", option};
        String tag = this.tag;
        Logger2.trace(1, "[OGSC]", tag, args);
        if (((DeviceLink) connection).getActions() == null) {
            Logger2.log(4, "[OGSC]", tag, "OHQDevice is null.");
            return CommandResultFactory.create(1);
        }
        // A null access key is replaced by ZERO_BLOCK, so the event never carries a null key.
        byte[] key = accessKey == null ? ZERO_BLOCK : accessKey;
        if (!sendStateEvent("CMD_CONNECT", mode, key, option, readCallback, completeCallback)) {
            Logger2.warn("[OGSC]", tag, "can not call.");
            return CommandResultFactory.create(16);
        }
        Object[] resultArgs = new Object[1];
        OperationResult result = CommandResultFactory.create(0);
        resultArgs[0] = result;
        Logger2.trace(2, "[OGSC]", tag, resultArgs);
        return result;
    }

    /**
     * A null bundle becomes an empty one. The user ids come from the last accepted readMeasurement
     * call and are empty after resetState.
     */
    @Override
    public final OperationResult setDeviceSetting(Bundle bundle, DeviceInfo3 deviceTime, boolean force) {
        Object[] args = {deviceTime, ",", force};
        String tag = this.tag;
        Logger2.trace(1, "[OGSC]", tag, args);
        if (((DeviceLink) connection).getActions() == null) {
            Logger2.log(4, "[OGSC]", tag, "OHQDevice is null.");
            return CommandResultFactory.create(1);
        }
        Bundle setting = bundle == null ? new Bundle() : bundle;
        if (!sendStateEvent("CMD_SET_DEVICE_SETTING", this.userIds, setting, deviceTime, null)) {
            Logger2.warn("[OGSC]", tag, "can not call");
            return CommandResultFactory.create(16);
        }
        Object[] resultArgs = new Object[1];
        OperationResult result = CommandResultFactory.create(0);
        resultArgs[0] = result;
        Logger2.trace(2, "[OGSC]", tag, resultArgs);
        return result;
    }

    /**
     * Answers 1 without an OHQ device and 16 when CMD_GET_SERIAL_ID is refused; the callback is
     * passed on as given.
     */
    @Override
    public final OperationResult getSerialId(SerialIdCallback callback) {
        OhqDevice ohqDevice = ((DeviceLink) connection).getActions();
        String tag = this.tag;
        if (ohqDevice == null) {
            Logger2.log(4, "[OGSC]", tag, "OHQDevice is null.");
            return CommandResultFactory.create(1);
        }
        if (!sendStateEvent("CMD_GET_SERIAL_ID", callback)) {
            Logger2.warn("[OGSC]", tag, "can not call.");
            return CommandResultFactory.create(16);
        }
        Object[] args = new Object[1];
        OperationResult result = CommandResultFactory.create(0);
        args[0] = result;
        Logger2.trace(2, "[OGSC]", tag, args);
        return result;
    }

    /**
     * Bundle.getInt gives 0 for a missing key or a value of another type, so an unknown block
     * counts as 0 bytes.
     */
    public final int getBlockSize(int block) {
        BaseBundle settings = this.indexSettings;
        Locale locale = Locale.US;
        return settings.getInt("index_setting_info_block_" + block + "_size");
    }

    /**
     * Result is min(OHQ maximum payload, single-access frame length) minus the header and check
     * sizes from bundle. For example a 20-byte payload limit, a 64-byte frame length and 6 + 2
     * overhead give 12. The result is 0 or negative when the overhead reaches the frame size.
     */
    public final int calcMaxDataLength(Bundle bundle, boolean isReadCommand) {
        int payloadLength = ((DeviceLink) connection).getActions().getMaxPayloadLength();
        BaseBundle capabilities;
        String key;
        if (isReadCommand) {
            capabilities = this.deviceCapabilities;
            key = "single_access_read_frame_length";
        } else {
            capabilities = this.deviceCapabilities;
            key = "single_access_write_frame_length";
        }
        int min = Math.min(payloadLength, capabilities.getInt(key));
        int headerSize = bundle.getInt("data_response_header_size");
        return min - (bundle.getInt("data_response_check_size") + headerSize);
    }

    /**
     * Looks up key in the definition info, then its "attr" string; a missing step returns
     * defaultValue. Attributes are comma-separated, and the value after "wait:" is in
     * milliseconds, turned into whole seconds by integer division: "wait:2500" gives 2 and
     * "wait:800" gives 0.
     */
    public final int getWaitTimeSeconds(String key, int defaultValue) {
        Bundle definitions = equipmentDefinition.getBundle("ogscEquipmentDefinitionInfo");
        if (definitions == null) {
            return defaultValue;
        }
        BaseBundle definition;
        if (definitions.containsKey(key)) {
            definition = definitions.getBundle(key);
        } else {
            definition = null;
        }
        if (definition == null) {
            return defaultValue;
        }
        String attr = definition.getString("attr");
        if (attr == null) {
            return defaultValue;
        }
        String[] attributes = attr.split(",");
        int length = attributes.length;
        boolean isNumber = false;
        int index = 0;
        // the first "wait:<milliseconds>" attribute decides the wait time
        while (index < length) {
            String attribute = attributes[index];
            if (!Pattern.compile("wait:[0-9]").matcher(attribute).find()) {
                index++;
                continue;
            }
            // The rest of the attribute after removing "wait:" must be a number; a rest that does
            // not match keeps the default and still ends the search.
            String waitText = attribute.replace("wait:", "");
            if (waitText.length() != 0 ? Pattern.compile("^\\-?[0-9]*\\.?[0-9]+$").matcher(waitText).find() : isNumber) {
                try {
                    defaultValue = Integer.parseInt(waitText) / 1000;
                } catch (NumberFormatException e) {
                    // A value that is no int, such as "2500.5", keeps the default.
                }
            }
            break;
        }
        return defaultValue;
    }

    /**
     * Decodes one vital data block for one user into a copy of deviceSetting under the user id's
     * decimal key, or returns null on any failure. The checksum test comes first, and checkResult,
     * when it has exactly one element, reports only that test. Format lookups use the
     * vitalDataIndex entry of blockData's block index. The data must be exactly data_<n>_size
     * bytes long before dates, sequence number and measurements are decoded.
     */
    public final Bundle getMeasurementData(PayloadBuffer blockData, Bundle deviceSetting, Boolean[] checkResult) {
        // Preset to TRUE, so a null blockData returns null while checkResult still says TRUE; only
        // a failed checksum sets it to FALSE.
        if (checkResult.length == 1) {
            checkResult[0] = Boolean.TRUE;
        }
        String tag = this.tag;
        if (blockData == null) {
            Logger2.log(4, "[OGSC]", tag, "blockData null.");
            return null;
        }
        MemoryMapAnalyzer analyzer = this.memoryMapAnalyzer;
        Locale locale = Locale.US;
        int blockIndex = blockData.blockIndex;
        long blockNo = blockIndex;
        String formatKey = RecordProtocolUtil.appendLong(blockNo, "vitalDataIndex");
        BaseBundle format = analyzer.vitalDataBundle.getBundle(formatKey);
        int subBlockNum;
        // A missing format, or a subBlockNum of 0 or less, counts as one sub-block.
        if (format == null || (subBlockNum = format.getInt("subBlockNum", 1)) <= 0) {
            subBlockNum = 1;
        }
        String checkPatternKey = RecordProtocolUtil.concatLongBetween("data_", blockNo, "_check_pattern");
        int checkPattern = this.indexSettings.getInt(checkPatternKey);
        byte[] data = blockData.data;
        // On a checksum failure, the block's hex is added to errorLogs with prefix "V" and null is
        // returned.
        boolean checked = MemoryMapAnalyzer.verifyChecksum(data, subBlockNum, checkPattern);
        if (checkResult.length == 1) {
            checkResult[0] = checked;
        }
        if (!checked) {
            appendErrorLog("V", data);
            Logger2.log(4, "[OGSC]", tag, "checkData error.");
            return null;
        }
        // A frame checksum mismatch does not reject the block; it sets memoryMapChanged, which
        // makes buildDeviceSetting add its "d" entry while sendNotify is on.
        if (!analyzer.verifyFrameChecksum(subBlockNum, data)) {
            this.memoryMapChanged = true;
        }
        // getMemoryMap supplies data_<n>_size; without a memory map the block is rejected.
        Bundle memoryMap = analyzer.getMemoryMap();
        if (memoryMap != null) {
            Bundle result;
            // The result starts as a clone of the whole device setting, so entries for other users
            // pass through unchanged and only this user's key is replaced.
            if (deviceSetting != null) {
                result = (Bundle) deviceSetting.clone();
            } else {
                result = new Bundle();
            }
            String convertKey = RecordProtocolUtil.appendLong(blockNo, "vitalDataIndex");
            Bundle convertFormat = analyzer.vitalDataBundle.getBundle(convertKey);
            if (convertFormat == null) {
                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "vitalDataIndexConvertFormat is null.");
            } else {
                // With a dependentID of 0 or more, the user id comes from the dependent block's
                // format, and this user's current entry in deviceSetting becomes the base
                // (userSetting). Without one, the block is decoded from scratch and must carry its
                // own start date map.
                int dependentId = convertFormat.getInt("dependentID", -1);
                Bundle dependentSetting;
                int userId;
                if (dependentId < 0) {
                    userId = convertFormat.getInt("userID", -1);
                    dependentSetting = null;
                } else {
                    String dependentKey = RecordProtocolUtil.appendLong(dependentId, "vitalDataIndex");
                    BaseBundle dependentFormat = analyzer.vitalDataBundle.getBundle(dependentKey);
                    if (dependentFormat == null) {
                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "dependentVitalDataIndexConvertFormat is null.");
                        return null;
                    }
                    userId = dependentFormat.getInt("userID", -1);
                    dependentSetting = deviceSetting;
                }
                // A negative user id falls through to return null.
                if (userId < 0) {
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "userID is undefined");
                } else {
                    Bundle userSetting;
                    if (dependentSetting != null) {
                        userSetting = dependentSetting.getBundle(Integer.toString(userId));
                    } else {
                        userSetting = null;
                    }
                    int blockSize = MemoryMapAnalyzer.readIntValue(-1, RecordProtocolUtil.concatLongBetween("data_", blockNo, "_size"), memoryMap);
                    if (blockSize < 0) {
                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "blockSize is undefined");
                    } else if (data.length == blockSize) {
                        Bundle userData = userSetting != null ? (Bundle) userSetting.clone() : new Bundle();
                        int timeRequired;
                        // getNoTimeData 0, the default, makes dates required. Any other value lets
                        // a block with undecodable dates pass with startDate null, in which case
                        // no metaData is built.
                        if (convertFormat.getInt("getNoTimeData", 0) == 0) {
                            timeRequired = 1;
                        } else {
                            timeRequired = 0;
                        }
                        Bundle startDateMap = convertFormat.getBundle("startDate");
                        parse: {
                            String startDate;
                            dateParsed: {
                                failed: {
                                    if (userSetting == null) {
                                        if (startDateMap != null) {
                                            Date start = analyzer.decodeDate(startDateMap, data);
                                            Bundle endDateMap = convertFormat.getBundle("endDate");
                                            Date end;
                                            if (endDateMap != null) {
                                                end = analyzer.decodeDate(endDateMap, data);
                                            } else {
                                                end = null;
                                            }
                                            // A missing or undecodable end date falls back to the
                                            // start date.
                                            if (end == null) {
                                                end = start;
                                            }
                                            String endDate;
                                            if (start != null && end != null) {
                                                startDate = MemoryMapAnalyzer.formatTimestamp(start);
                                                endDate = MemoryMapAnalyzer.formatTimestamp(end);
                                            } else {
                                                if (timeRequired != 0) {
                                                    Logger2.warn("[OGSC]", "OGSCMemoryMapAnalyzer",
                                                            "get startDate/endDate error :", start, "/", end);
                                                    break failed;
                                                }
                                                startDate = null;
                                                endDate = null;
                                            }
                                            if (startDate != null && endDate != null) {
                                                userData.putString("startDate", startDate);
                                                userData.putString("endDate", endDate);
                                            } else if (timeRequired != 0) {
                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "get date error.");
                                                break failed;
                                            }
                                            // Without a sequenceNo map the sequence number is
                                            // stored as 0; a decode exception fails the block.
                                            Bundle sequenceMap = convertFormat.getBundle("sequenceNo");
                                            int sequenceNo;
                                            if (sequenceMap != null) {
                                                try {
                                                    sequenceNo = (int) analyzer.decodeValue(sequenceMap, data, 3);
                                                } catch (Exception ex) {
                                                    Object[] args = new Object[1];
                                                    args[0] = ex.getMessage();
                                                    Logger2.logException("OGSCMemoryMapAnalyzer", ex, args);
                                                    break failed;
                                                }
                                            } else {
                                                sequenceNo = 0;
                                            }
                                            userData.putInt("sequenceNo", sequenceNo);
                                            break dateParsed;
                                        }
                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "startDateMap is null.");
                                    } else {
                                        // With a base entry, the start date is decoded when a map
                                        // is given, and otherwise taken from the base entry's
                                        // "startDate". endDate and sequenceNo stay as the base
                                        // entry has them.
                                        if (startDateMap != null) {
                                            Date start = analyzer.decodeDate(startDateMap, data);
                                            if (start == null) {
                                                if (timeRequired != 0) {
                                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "get startDate error.");
                                                    break failed;
                                                }
                                                startDate = null;
                                            } else {
                                                startDate = MemoryMapAnalyzer.formatTimestamp(start);
                                            }
                                        } else {
                                            startDate = userSetting.getString("startDate");
                                        }
                                        if (startDate != null || timeRequired == 0) {
                                            break dateParsed;
                                        }
                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "startDateString is null.");
                                    }
                                }
                                userData = null;
                                break parse;
                            }
                            // Each measurement index key is decoded into its own bundle, stored
                            // under the key in lower case and started from the base entry's bundle
                            // of that lower-case key. A single failing index drops the whole
                            // block.
                            Bundle measurementMap = convertFormat.getBundle("measurementData");
                            if (measurementMap != null) {
                                Bundle indexesData = userSetting != null ? (Bundle) userSetting.clone() : new Bundle();
                                for (String indexKey : measurementMap.keySet()) {
                                    Bundle indexMap = measurementMap.getBundle(indexKey);
                                    if (indexMap == null) {
                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "indexesMap(",
                                                RecordProtocolUtil.concat(indexKey, ") is null."));
                                    } else {
                                        Bundle previousIndex;
                                        if (userSetting != null) {
                                            previousIndex = userSetting.getBundle(indexKey.toLowerCase());
                                        } else {
                                            previousIndex = null;
                                        }
                                        Bundle indexData = previousIndex != null ? (Bundle) previousIndex.clone() : new Bundle();
                                        int analyzerFormat = analyzer.formatType;
                                        indexDone: {
                                            // Format type 1 merges the whole decoded bundle. Other
                                            // types read a single "measurement" value and a
                                            // "measurements" array, and fill in the exponent and
                                            // unit.
                                            if (1 == analyzerFormat) {
                                                Bundle value = analyzer.decodeMeasurement(indexMap, data);
                                                if (value == null) {
                                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                            "measurementValue is null.");
                                                    indexData = null;
                                                    break indexDone;
                                                }
                                                indexData.putAll(value);
                                            } else {
                                                Bundle singleMap = indexMap.getBundle("measurement");
                                                if (singleMap != null) {
                                                    BaseBundle value = analyzer.decodeMeasurement(singleMap, data);
                                                    if (value != null) {
                                                        indexData.putLong("measurement",
                                                                value.getLong("measurement", 0L));
                                                    }
                                                }
                                                Bundle multipleMap = indexMap.getBundle("measurements");
                                                if (multipleMap != null) {
                                                    int addressStep = multipleMap.getInt("addressStep", -1);
                                                    long[] values;
                                                    valuesRead: {
                                                        valuesFailed: {
                                                            if (addressStep <= 0) {
                                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                        "can not get addressStep.");
                                                            } else {
                                                                int repeatTimes = multipleMap.getInt("repeatTimes", -1);
                                                                if (repeatTimes <= 0) {
                                                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                            "can not get repeatTimes.");
                                                                } else {
                                                                    ArrayList valueMaps = multipleMap.getParcelableArrayList("value");
                                                                    if (valueMaps != null && valueMaps.size() != 0) {
                                                                        // One slot per value map per repeat, with each map
                                                                        // read at addressStep * repeat. For example 2 maps,
                                                                        // 3 repeats and step 4 give 6 values, read at
                                                                        // offsets 0, 0, 4, 4, 8, 8.
                                                                        values = new long[valueMaps.size() * repeatTimes];
                                                                        int count = 0;
                                                                        for (int repeat = 0; repeat < repeatTimes; repeat++) {
                                                                            int offset = addressStep * repeat;
                                                                            for (Bundle valueMap : (ArrayList<Bundle>) valueMaps) {
                                                                                if (valueMap == null) {
                                                                                    break;
                                                                                }
                                                                                try {
                                                                                    values[count] = analyzer.evaluateDecomposition(valueMap, data, offset, 0);
                                                                                    count++;
                                                                                } catch (Exception ex) {
                                                                                    Logger2.logException("OGSCMemoryMapAnalyzer", ex,
                                                                                            ex.getMessage());
                                                                                    break valuesFailed;
                                                                                }
                                                                            }
                                                                        }
                                                                        break valuesRead;
                                                                    }
                                                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                            "valueMaps is null.");
                                                                }
                                                            }
                                                        }
                                                        values = null;
                                                    }
                                                    if (values != null && values.length > 0) {
                                                        indexData.putLongArray("measurements", values);
                                                    }
                                                }
                                                // The exponent and unit are filled only when the
                                                // base entry lacks them, so earlier values win.
                                                if (previousIndex == null || !previousIndex.containsKey("exponent")) {
                                                    indexData.putInt("exponent", indexMap.getInt("exponent", 0));
                                                }
                                                if (previousIndex == null || !previousIndex.containsKey("unit")) {
                                                    String unitText;
                                                    if (indexMap.containsKey("unit")) {
                                                        Object unit = indexMap.get("unit");
                                                        if (unit instanceof String) {
                                                            unitText = (String) unit;
                                                        } else if (unit instanceof Bundle) {
                                                            try {
                                                                unitText = analyzer.decodeString((Bundle) unit, data);
                                                            } catch (Exception ex) {
                                                                Logger2.logException("OGSCMemoryMapAnalyzer", ex, ex.getMessage());
                                                                indexData = null;
                                                                break indexDone;
                                                            }
                                                        } else {
                                                            unitText = "0000";
                                                        }
                                                    } else {
                                                        unitText = "0000";
                                                    }
                                                    int unitCode;
                                                    try {
                                                        // The unit text is hexadecimal: "000A" gives 10, and
                                                        // the missing-unit default "0000" gives 0. A non-hex
                                                        // text drops this index and with it the block.
                                                        unitCode = unitText != null ? Integer.parseInt(unitText, 16) : 0;
                                                    } catch (NumberFormatException ex) {
                                                        Object[] args = new Object[1];
                                                        args[0] = ex.getMessage();
                                                        Logger2.logException("OGSCMemoryMapAnalyzer", ex, args);
                                                        indexData = null;
                                                        break indexDone;
                                                    }
                                                    indexData.putInt("unit", unitCode);
                                                }
                                            }
                                            // metaData is built only when a start date is known,
                                            // because the time slots are measured from it.
                                            if (startDate != null) {
                                                ArrayList metaDataMaps = indexMap.getParcelableArrayList("metaData");
                                                if (metaDataMaps != null) {
                                                    ArrayList previousMetaData;
                                                    if (previousIndex != null) {
                                                        previousMetaData = previousIndex.getParcelableArrayList("metaData");
                                                    } else {
                                                        previousMetaData = null;
                                                    }
                                                    ArrayList metaDataList;
                                                    // New metaData entries are appended after a clone of
                                                    // the base entry's list; one failing entry drops
                                                    // this index.
                                                    if (previousMetaData != null) {
                                                        metaDataList = (ArrayList) previousMetaData.clone();
                                                    } else {
                                                        metaDataList = new ArrayList<>();
                                                    }
                                                    for (Bundle metaDataMap : (ArrayList<Bundle>) metaDataMaps) {
                                                        Bundle metaData;
                                                        metaDone: {
                                                            if (metaDataMap == null) {
                                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                        "metaDataMap is null.");
                                                                metaData = null;
                                                            } else {
                                                                // Each metaData entry's own start date, decoded when
                                                                // a map is given and otherwise the block's start
                                                                // date; it is parsed back below to get the start
                                                                // minute.
                                                                Bundle offsetStartDateMap = metaDataMap.getBundle("offsetStartDate");
                                                                String offsetStartDate;
                                                                if (offsetStartDateMap != null) {
                                                                    Date offsetDate = analyzer.decodeDate(offsetStartDateMap, data);
                                                                    if (offsetDate == null) {
                                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                "offsetStartDate is null.");
                                                                        metaData = null;
                                                                        break metaDone;
                                                                    }
                                                                    offsetStartDate = MemoryMapAnalyzer.formatTimestamp(offsetDate);
                                                                } else {
                                                                    offsetStartDate = startDate;
                                                                }
                                                                if (offsetStartDate == null) {
                                                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                            "offsetStartDateString is null.");
                                                                    metaData = null;
                                                                } else {
                                                                    Date slotDate = MemoryMapAnalyzer.parseTimestamp(offsetStartDate);
                                                                    if (slotDate == null) {
                                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                "startTimeSlotDate is null.");
                                                                        metaData = null;
                                                                    } else {
                                                                        // Minute of the day of the start, in the default
                                                                        // time zone that Date.getHours and getMinutes use;
                                                                        // for example 07:30 gives 450.
                                                                        int startMinutes = slotDate.getHours() * 60
                                                                                + slotDate.getMinutes();
                                                                        Bundle intervalMap = metaDataMap.getBundle("dividedInterval");
                                                                        if (intervalMap != null) {
                                                                            intervalFailed: {
                                                                                long intervalValue;
                                                                                try {
                                                                                    intervalValue = analyzer.evaluateDecomposition(intervalMap, data, 0, -1);
                                                                                } catch (Exception ex) {
                                                                                    Object[] args = new Object[1];
                                                                                    args[0] = ex.getMessage();
                                                                                    Logger2.logException("OGSCMemoryMapAnalyzer", ex, args);
                                                                                    break intervalFailed;
                                                                                }
                                                                                int interval = (int) intervalValue;
                                                                                ArrayList dividedDataMaps = metaDataMap.getParcelableArrayList("dividedData");
                                                                                if (dividedDataMaps == null) {
                                                                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                            "dividedDataMaps is null.");
                                                                                    metaData = null;
                                                                                    break metaDone;
                                                                                }
                                                                                // dividedDataRepeat repeats the dividedData maps
                                                                                // count times with an address step; without it they
                                                                                // run once at offset 0.
                                                                                BaseBundle dataRepeat = metaDataMap.getBundle("dividedDataRepeat");
                                                                                int dataAddressStep;
                                                                                int dataRepeatCount;
                                                                                String dataCountKey;
                                                                                if (dataRepeat != null) {
                                                                                    dataRepeatCount = dataRepeat.getInt("count", 1);
                                                                                    dataAddressStep = dataRepeat.getInt("addressStep", 0);
                                                                                    dataCountKey = dataRepeat.getString("countKey");
                                                                                } else {
                                                                                    dataCountKey = null;
                                                                                    dataRepeatCount = 1;
                                                                                    dataAddressStep = 0;
                                                                                }
                                                                                ArrayList dividedDataList = new ArrayList<>();
                                                                                int dataRepeatIndex = 0;
                                                                                // While repeating, the current index is put into the
                                                                                // analyzer's variableBundle under countKey and
                                                                                // removed after the last pass. For example count 3
                                                                                // and step 10 read at offsets 0, 10 and 20.
                                                                                dataLoop: while (true) {
                                                                                    if (dataRepeatIndex >= dataRepeatCount) {
                                                                                        if (dataCountKey != null) {
                                                                                            analyzer.variableBundle.remove(dataCountKey);
                                                                                        }
                                                                                        break;
                                                                                    }
                                                                                    if (dataCountKey != null) {
                                                                                        analyzer.variableBundle.putInt(dataCountKey, dataRepeatIndex);
                                                                                    }
                                                                                    int dataOffset = dataAddressStep * dataRepeatIndex;
                                                                                    Iterator dataIterator = dividedDataMaps.iterator();
                                                                                    while (true) {
                                                                                        if (!dataIterator.hasNext()) {
                                                                                            dataRepeatIndex++;
                                                                                            continue dataLoop;
                                                                                        }
                                                                                        Bundle dividedDataMap = (Bundle) dataIterator.next();
                                                                                        Bundle dividedData;
                                                                                        dividedDone: {
                                                                                            if (dividedDataMap == null) {
                                                                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                                        "dividedDataMap is null.");
                                                                                                dividedData = null;
                                                                                            } else {
                                                                                                dividedData = new Bundle();
                                                                                                ArrayList detailMaps = dividedDataMap.getParcelableArrayList("dividedDetails");
                                                                                                if (detailMaps != null) {
                                                                                                    // dividedDetailsRepeat works the same way one level
                                                                                                    // down, with its offsets added to the current data
                                                                                                    // offset.
                                                                                                    BaseBundle detailRepeat = dividedDataMap.getBundle("dividedDetailsRepeat");
                                                                                                    int detailAddressStep;
                                                                                                    int detailRepeatCount;
                                                                                                    String detailCountKey;
                                                                                                    if (detailRepeat != null) {
                                                                                                        detailRepeatCount = detailRepeat.getInt("count", 1);
                                                                                                        detailAddressStep = detailRepeat.getInt("addressStep", 0);
                                                                                                        detailCountKey = detailRepeat.getString("countKey");
                                                                                                    } else {
                                                                                                        detailCountKey = null;
                                                                                                        detailRepeatCount = 1;
                                                                                                        detailAddressStep = 0;
                                                                                                    }
                                                                                                    ArrayList detailList = new ArrayList<>();
                                                                                                    int detailRepeatIndex = 0;
                                                                                                    detailLoop: while (true) {
                                                                                                        if (detailRepeatIndex >= detailRepeatCount) {
                                                                                                            if (detailCountKey != null) {
                                                                                                                analyzer.variableBundle.remove(detailCountKey);
                                                                                                            }
                                                                                                            break;
                                                                                                        }
                                                                                                        if (detailCountKey != null) {
                                                                                                            analyzer.variableBundle.putInt(detailCountKey, detailRepeatIndex);
                                                                                                        }
                                                                                                        // For example data offset 10, detail step 2 and
                                                                                                        // repeat index 1 give offset 12.
                                                                                                        int detailOffset = detailAddressStep * detailRepeatIndex + dataOffset;
                                                                                                        Iterator detailIterator = detailMaps.iterator();
                                                                                                        while (true) {
                                                                                                            if (!detailIterator.hasNext()) {
                                                                                                                detailRepeatIndex++;
                                                                                                                continue detailLoop;
                                                                                                            }
                                                                                                            Bundle detailMap = (Bundle) detailIterator.next();
                                                                                                            BaseBundle detail;
                                                                                                            detailDone: {
                                                                                                                detailFailed: {
                                                                                                                    if (detailMap == null) {
                                                                                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                                                                "dividedDetailMap is null.");
                                                                                                                    } else {
                                                                                                                        // A detail's start comes from timeOffset when given,
                                                                                                                        // and otherwise from timeSlot made relative to the
                                                                                                                        // start minute; with neither, the detail fails.
                                                                                                                        Bundle timeOffsetMap = detailMap.getBundle("timeOffset");
                                                                                                                        Bundle timeSlotMap = detailMap.getBundle("timeSlot");
                                                                                                                        Bundle timeLengthMap = detailMap.getBundle("timeLength");
                                                                                                                        Exception error;
                                                                                                                        readFailed: {
                                                                                                                            int timeOffset;
                                                                                                                            if (timeOffsetMap != null) {
                                                                                                                                try {
                                                                                                                                    timeOffset = (int) analyzer.evaluateDecomposition(timeOffsetMap, data, detailOffset, -1);
                                                                                                                                } catch (Exception ex) {
                                                                                                                                    error = ex;
                                                                                                                                    break readFailed;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                if (timeSlotMap == null) {
                                                                                                                                    try {
                                                                                                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                                                                                "timeOffsetMap/timeSlotMap is null.");
                                                                                                                                        break detailFailed;
                                                                                                                                    } catch (Exception ex) {
                                                                                                                                        error = ex;
                                                                                                                                        break readFailed;
                                                                                                                                    }
                                                                                                                                }
                                                                                                                                // For example a slot at minute 60 (01:00) with start
                                                                                                                                // minute 1380 (23:00) gives (60 + 1440 - 1380) %
                                                                                                                                // 1440 = 120.
                                                                                                                                try {
                                                                                                                                    // time slot in minutes of the day, relative to the start slot
                                                                                                                                    timeOffset = ((int) analyzer.evaluateDecomposition(timeSlotMap, data, detailOffset, -1) + 1440
                                                                                                                                            - startMinutes) % 1440;
                                                                                                                                } catch (Exception ex) {
                                                                                                                                    error = ex;
                                                                                                                                    break readFailed;
                                                                                                                                }
                                                                                                                            }
                                                                                                                            int timeLength;
                                                                                                                            lengthRead: {
                                                                                                                                String message;
                                                                                                                                Object[] args;
                                                                                                                                try {
                                                                                                                                    timeLength = (int) analyzer.evaluateDecomposition(timeLengthMap, data, detailOffset, -1);
                                                                                                                                    // A negative offset or length is logged and fails
                                                                                                                                    // the detail. Through the chain of lists that become
                                                                                                                                    // null above it, a failing detail fails the whole
                                                                                                                                    // block.
                                                                                                                                    if (timeOffset >= 0 && timeLength >= 0) {
                                                                                                                                        break lengthRead;
                                                                                                                                    }
                                                                                                                                    args = new Object[1];
                                                                                                                                    message = "timeOffset = " + timeOffset + ", timeLength = "
                                                                                                                                            + timeLength;
                                                                                                                                } catch (Exception ex) {
                                                                                                                                    error = ex;
                                                                                                                                    break readFailed;
                                                                                                                                }
                                                                                                                                args[0] = message;
                                                                                                                                try {
                                                                                                                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", args);
                                                                                                                                    break detailFailed;
                                                                                                                                } catch (Exception ex) {
                                                                                                                                    error = ex;
                                                                                                                                    break readFailed;
                                                                                                                                }
                                                                                                                            }
                                                                                                                            // The detail value is evaluated at the same offset
                                                                                                                            // as its time fields.
                                                                                                                            Bundle detailMeasurementMap = detailMap.getBundle("detailMeasurement");
                                                                                                                            if (detailMeasurementMap == null) {
                                                                                                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                                                                        "detailMeasurementMap is null.");
                                                                                                                                break detailFailed;
                                                                                                                            }
                                                                                                                            long detailValue;
                                                                                                                            try {
                                                                                                                                detailValue = analyzer.evaluateDecomposition(detailMeasurementMap, data, detailOffset, -1);
                                                                                                                            } catch (Exception ex) {
                                                                                                                                Object[] args = new Object[1];
                                                                                                                                args[0] = ex.getMessage();
                                                                                                                                Logger2.logException("OGSCMemoryMapAnalyzer", ex, args);
                                                                                                                                break detailFailed;
                                                                                                                            }
                                                                                                                            detail = new Bundle();
                                                                                                                            detail.putInt("timeOffset", timeOffset);
                                                                                                                            detail.putInt("timeLength", timeLength);
                                                                                                                            detail.putLong("detailMeasurement", (int) detailValue);
                                                                                                                            break detailDone;
                                                                                                                        }
                                                                                                                        Logger2.logException("OGSCMemoryMapAnalyzer", error,
                                                                                                                                error.getMessage());
                                                                                                                    }
                                                                                                                }
                                                                                                                detail = null;
                                                                                                            }
                                                                                                            if (detail == null) {
                                                                                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                                                        "dividedDetail is null.");
                                                                                                                detailList = null;
                                                                                                                break;
                                                                                                            }
                                                                                                            detailList.add(detail);
                                                                                                        }
                                                                                                        break;
                                                                                                    }
                                                                                                    representFailed: {
                                                                                                        if (detailList != null) {
                                                                                                            dividedData.putParcelableArrayList("dividedDetails",
                                                                                                                    detailList);
                                                                                                            Bundle representMap = dividedDataMap.getBundle("representMeasurement");
                                                                                                            if (representMap != null) {
                                                                                                                long represent;
                                                                                                                // sumFlag 1 makes the representative value the sum
                                                                                                                // of the details, so 3, 4 and 5 give 12. Otherwise
                                                                                                                // the value is decoded at the data offset, and a
                                                                                                                // decode error drops this dividedData.
                                                                                                                if (representMap.getInt("sumFlag", 0) == 1) {
                                                                                                                    represent = 0L;
                                                                                                                    for (Bundle item : (ArrayList<Bundle>) detailList) {
                                                                                                                        represent += item.getLong("detailMeasurement");
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    try {
                                                                                                                        represent = analyzer.evaluateDecomposition(representMap, data, dataOffset, -1);
                                                                                                                    } catch (Exception ex) {
                                                                                                                        Object[] args = new Object[1];
                                                                                                                        args[0] = ex.getMessage();
                                                                                                                        Logger2.logException("OGSCMemoryMapAnalyzer", ex, args);
                                                                                                                        break representFailed;
                                                                                                                    }
                                                                                                                }
                                                                                                                dividedData.putLong("representMeasurement", represent);
                                                                                                            }
                                                                                                            break dividedDone;
                                                                                                        }
                                                                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                                                "dividedDetailsArray is null.");
                                                                                                    }
                                                                                                    dividedData = null;
                                                                                                } else {
                                                                                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                                            "dividedDetailsMaps is null.");
                                                                                                    dividedData = null;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        if (dividedData == null) {
                                                                                            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                                    "dividedData is null.");
                                                                                            dividedDataList = null;
                                                                                            break;
                                                                                        }
                                                                                        dividedDataList.add(dividedData);
                                                                                    }
                                                                                    break;
                                                                                }
                                                                                if (dividedDataList != null) {
                                                                                    metaData = new Bundle();
                                                                                    metaData.putString("offsetStartDate", offsetStartDate);
                                                                                    metaData.putInt("dividedInterval", interval);
                                                                                    metaData.putParcelableArrayList("dividedData",
                                                                                            dividedDataList);
                                                                                    break metaDone;
                                                                                }
                                                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                        "dividedData is null.");
                                                                            }
                                                                            metaData = null;
                                                                        } else {
                                                                            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                    "dividedIntervalMap is null.");
                                                                            metaData = null;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        if (metaData == null) {
                                                            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                    "metaData is null.");
                                                            metaDataList = null;
                                                            break;
                                                        }
                                                        metaDataList.add(metaData);
                                                    }
                                                    if (metaDataList == null) {
                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                "metaDataArray is null.");
                                                        indexData = null;
                                                    } else {
                                                        indexData.putParcelableArrayList("metaData", metaDataList);
                                                    }
                                                }
                                            }
                                        }
                                        // Stored under the lower-case key, replacing the base
                                        // entry's bundle for that key.
                                        if (indexData != null) {
                                            indexesData.putBundle(indexKey.toLowerCase(), indexData);
                                            continue;
                                        }
                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "indexData is null.");
                                    }
                                    indexesData = null;
                                    break;
                                }
                                if (indexesData == null) {
                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "indexesData is null.");
                                    userData = null;
                                } else {
                                    userData.putAll(indexesData);
                                }
                            } else {
                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "measurementData is null.");
                                userData = null;
                            }
                        }
                        if (userData != null) {
                            // totalNo and ordinalNo from blockData are added only when
                            // analyzer.hasUser(blockIndex) is true.
                            if (analyzer.hasUser(blockIndex)) {
                                userData.putInt("totalNo", blockData.totalNo);
                                userData.putInt("ordinalNo", blockData.ordinalNo);
                            }
                            result.putBundle(Integer.toString(userId), userData);
                            return result;
                        }
                    } else {
                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "binaryData length error.");
                    }
                }
            }
        } else {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "binaryData or memoryMap is null.");
        }
        return null;
    }

    /**
     * A null command gives code 2 without reaching the OHQ device; an accepted command is recorded
     * in commandHistory.
     */
    public final OperationResult sendCommand(DeviceCommand command) {
        String tag = this.tag;
        if (command == null) {
            Logger2.log(4, "[OGSC]", tag, "wlCommand is null.");
            return CommandResultFactory.create(2);
        }
        OperationResult result = ((DeviceLink) connection).getActions().sendCommand(command);
        if (result.isEmpty()) {
            synchronized (commandHistory) {
                commandHistory.add(command);
            }
        }
        return result;
    }

    /**
     * Request layout: 52, the address byte, the value length, then the value; for example a 2-byte
     * value at address 5 makes a 5-byte request. Addresses outside 0 to 255 log and return null.
     * The wait defaults to 10 seconds.
     */
    public final SysCommand createBleValueCommand(int address, byte[] value) {
        String tag = this.tag;
        byte[] request = null;
        if (address >= 0 && 255 >= address) {
            int waitTime = getWaitTimeSeconds("func_SET_BLE_VALUE_command", 10);
            SysCommand command = new SysCommand(waitTime, deviceCapabilities.getInt("ogscWlCommandSendRetryCount"));
            byte addressByte = (byte) (address & 0xff);
            synchronized (SysCommand.class) {
                if (value.length > 16) {
                    Logger2.log(4, "[OHQ]", "OHQSysCommand", "illegal argument");
                } else {
                    byte length = (byte) (value.length & 0xff);
                    request = new byte[length + 3];
                    request[0] = 52;
                    request[1] = addressByte;
                    request[2] = length;
                    System.arraycopy(value, 0, request, 3, value.length);
                }
            }
            synchronized (command) {
                command.request = request;
            }
            return command;
        }
        Logger2.log(4, "[OGSC]", tag, "illegal argument.", " address:", address, " ,writeData:", value);
        return null;
    }

    /**
     * True only when issueEventSync returns BleResult.SUCCESS. The first call here also builds the state
     * machine.
     */
    public final Boolean sendStateEvent(String event, Object... args) {
        boolean accepted = getStateMachine().issueEventSync(event, args) == BleResult.SUCCESS;
        Handler2 deviceLock = timeoutEvent.owner.lock;
        return accepted;
    }

    /**
     * Each call increments sentCount; the text is stored only when SqlStatement.toHexString
     * returns non-null.
     */
    public final void appendErrorLog(String prefix, byte[] data) {
        String hex = SqlStatement.toHexString(data);
        if (hex != null) {
            errorLogs.add(prefix.concat(hex));
        }
        sentCount += 1L;
    }

    /**
     * Parses a String key as hexadecimal, stores the number under the key itself and returns true;
     * "1A" stores 26. A negative number such as "-1", or text that does not parse as an int, such
     * as "zz" or "FFFFFFFF", stores Integer.MAX_VALUE and returns false. A non-String key changes
     * nothing.
     */
    public final boolean parseHexKey(Object key, Bundle bundle) {
        boolean isString = key instanceof String;
        boolean parsed = false;
        if (isString) {
            String text = (String) key;
            try {
                int value = Integer.parseInt(text, 16);
                if (value < 0) {
                    bundle.putInt(text, Integer.MAX_VALUE);
                } else {
                    bundle.putInt(text, value);
                    parsed = true;
                }
            } catch (NumberFormatException e) {
                Object[] args = {e, new Object[]{e.getMessage()}};
                Logger2.warn("[OGSC]", tag, args);
                bundle.putInt(text, Integer.MAX_VALUE);
            }
        }
        return parsed;
    }

    /**
     * Returns a copy for any non-empty even length. When optionBundle's reverseSendData is 1, each
     * byte pair is swapped, so [1, 2, 3, 4] becomes [2, 1, 4, 3]. Null, empty or odd-length data
     * logs and gives null.
     */
    public final byte[] reverseData(byte[] data) {
        String tag = this.tag;
        if (data == null) {
            Logger2.log(4, "[OGSC]", tag, "data is null.");
            return null;
        }
        int length = data.length;
        if (length % 2 == 0 && length != 0) {
            byte[] reversed = new byte[length];
            int index = 0;
            System.arraycopy(data, 0, reversed, 0, length);
            // swap the bytes of each 16-bit word when the memory map asks for it
            if (memoryMapAnalyzer.optionBundle.getInt("reverseSendData", 0) == 1) {
                for (; index < length; index += 2) {
                    int next = index + 1;
                    reversed[index] = data[next];
                    reversed[next] = data[index];
                }
            }
            return reversed;
        }
        Logger2.log(4, "[OGSC]", tag, "data length error");
        return null;
    }

    /**
     * Returns a copy of bundle whose common key "0" holds the common setting plus any generated
     * entries; a missing common setting starts empty. Null input logs and gives null.
     */
    public final Bundle buildDeviceSetting(Bundle bundle) {
        if (bundle == null) {
            Object[] args = {"deviceSetting is null."};
            Logger2.log(4, "[OGSC]", tag, args);
            return null;
        }
        Bundle commonSetting = bundle.getBundle("0");
        if (commonSetting == null) {
            commonSetting = new Bundle();
        }
        // Key 13 in lower-case hex is "d", with data "0". It is added only when sendNotify is on
        // and getMeasurementData has found a frame checksum mismatch.
        if (sendNotify && memoryMapChanged) {
            String key = String.format(Locale.US, "%x", Integer.valueOf(13));
            Bundle item = new Bundle();
            item.putString("data", "0");
            item.putInt("exponent", 0);
            item.putInt("unit", 0);
            commonSetting.putBundle(key, item);
        }
        // Keys 29 and 30 in hex are "1d" and "1e", carrying the firmware and software revision
        // strings. They are added only with firmware_update_support on and both revisions present.
        if (deviceCapabilities.getBoolean("firmware_update_support") && firmwareInfo.getString("FIRMWARE_REVISION", null) != null
                && firmwareInfo.getString("SOFTWARE_REVISION", null) != null) {
            Locale locale = Locale.US;
            String firmwareKey = String.format(locale, "%x", Integer.valueOf(29));
            Bundle firmwareItem = new Bundle();
            firmwareItem.putString("data", firmwareInfo.getString("FIRMWARE_REVISION"));
            firmwareItem.putInt("exponent", 0);
            firmwareItem.putInt("unit", 0);
            commonSetting.putBundle(firmwareKey, firmwareItem);
            String softwareKey = String.format(locale, "%x", Integer.valueOf(30));
            Bundle softwareItem = new Bundle();
            softwareItem.putString("data", firmwareInfo.getString("SOFTWARE_REVISION"));
            softwareItem.putInt("exponent", 0);
            softwareItem.putInt("unit", 0);
            commonSetting.putBundle(softwareKey, softwareItem);
        }
        // The copy gets the updated common setting under "0".
        Bundle setting = BundleUtil.copy(bundle);
        setting.putBundle("0", commonSetting);
        return setting;
    }

    /**
     * Vital data parts handed on by PostedTask's parse (kind 26), counted whether or not they
     * parsed, and the parts whose parse failed and were lost.
     */
    public int vitalDataCount = 0;
    public int vitalDataErrorCount = 0;

    /** Whether the device is connected: its state machine is in CONNECTED or one of its sub-states. */
    @Override
    public final boolean isConnected() {
        // Called for its side effect: it builds the machine if needed, so stateConnected is set
        // before it is read.
        getStateMachine();
        return stateConnected.isActive();
    }
}
