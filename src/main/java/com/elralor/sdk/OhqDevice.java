package com.elralor.sdk;

import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * The OHQ (WL protocol) side of one DeviceLink: the actions and guards that DeviceLink's state
 * machine runs in SETTING_WL and WLP_MODE, and the command state they share (WL command and
 * system command queues, the split request chunks, the received blocks).
 *
 * Each action or guard is a kind of ConnectionCallback (CC), BleCallbackTask2 (BCT), ResponseCheck
 * (RC), BleSessionStep (BSS) or AuthenticationCondition (AC), bound by what its case does against
 * where DeviceLink attaches the field. Where several kinds would fit, the comment says so.
 */
public final class OhqDevice implements BundleHandler {
    public final DeviceLink owner;
    public final BleDevice2 config;
    public final String logTag;

    // ---- shared command state ----
    /** The OHQ service found by CC 17 (primary or secondary). */
    public UUID serviceUuid = null;
    /** Notify characteristics found, in candidate order; a response arrives split over them. */
    public final ArrayList<UUID> notifyUuids = new ArrayList<>();
    /** Write characteristics found, in candidate order; a request is split over them. */
    public final ArrayList<UUID> writeUuids = new ArrayList<>();
    /** The streaming control characteristic, when the device has one. */
    public UUID controlUuid = null;
    /** Received response blocks by notify characteristic. */
    public final HashMap<UUID, byte[]> readBuffers = new HashMap<>();
    /** Request chunks to write, by write characteristic. */
    public final HashMap<UUID, byte[]> chunks = new HashMap<>();
    /** Blocks of an extended (WL ex) response, in arrival order. */
    public final ArrayList<byte[]> storedBlocks = new ArrayList<>();
    /** WL commands waiting to be sent (CMD_SEND_WL_COMMAND). */
    public final ArrayList cmdQueue = new ArrayList();
    /** System commands waiting to be sent (CMD_SEND_SYS_COMMAND). */
    public final ArrayList sysQueue = new ArrayList();
    public DeviceCommand currentCommand = null;
    public SysCommand sysCommand = null;
    public int retryCount = 0;
    public int writeIndex = 0;
    public int resetCount = 0;
    /** Block size of the split requests; a new session starts at 16. */
    public int chunkSize = 16;
    /** CRC32-framed requests and responses (the device has the secure notify characteristic). */
    public boolean secureMode = false;
    /** The use-check command's random part, matched against the device's answer. */
    public byte[] lastSeed = null;
    /** The device information read by GET_DEVICE_DETAILS, its result, and the keys still to read. */
    public Bundle deviceInfo = null;
    public OperationResult lastResult = null;
    public ConnectionHandler connectionHandler = null;
    public ArrayList pendingInfoKeys = null;
    public ConnState wlpMode = null;

    // ---- OGSC session hooks ----
    public final Object ogscCallbackLock = new Object();
    public OgscCallback ogscCallback = null;
    public final Object listenerLock = new Object();
    public ListenerWrapper listener = null;
    /** The notify settings (NotifyItem) the phone's notifications, calls and SMS are matched against. */
    public ArrayList notifyItems = null;
    /** The phone state of the last call broadcast, so an alert is built from the change. */
    public String lastPhoneState = null;
    /** Phone-state and SMS broadcasts, mirrored to the device as notifications. */
    public final EventReceiver receiver;
    public final IntentFilter intentFilter;
    /** Posted phone notifications, sent by OHQNotificationService through the local broadcasts. */
    public final EventReceiver localReceiver;
    public final IntentFilter localFilter;

    // ---- SETTING_WL ----
    /** Entry of SETTING_WL: select the OHQ service and its WL characteristics. */
    public final BleTask settingWlEntry;
    /** Do-activity of WAIT_WAKEUP: waits ohqWaitWakeupDeviceTime. */
    public final BaseTask wakeupStep;
    public final BleTask changeMtuAction;
    public final BleTask changePriorityAction;
    public final BleTask enableBlockCom1Action;
    public final BleTask enableSystemComAction;
    public final BleTask disableSystemComAction;
    public final BleTask enableBlockCom2Action;
    public final BleTask enableBlockCom3Action;
    public final BleTask enableBlockCom4Action;
    public final BleTask useCheckingAction;
    public final BleTask confirmWlUserAction;
    public final BaseTask encryptionAction;
    public final BaseTask registerUserAction;
    public final BaseTask authenticateUserAction;
    public final ArgsCallback checkOtherAppGuard;
    public final BleTask checkOtherAppAction;
    public final ArgsCallback changeMtuGuard;
    public final BleTask mtuChangedAction;
    public final ArgsCallback notificationHandler;
    public final ArgsCallback streamComGuard;
    public final ArgsCallback useCheckingGuard;
    public final ArgsCallback checkOtherAppWl;
    public final ArgsCallback encryptionResponse;
    public final ArgsCallback encryptedGuard;
    public final ArgsCallback pairingGuard;
    public final ArgsCallback registerResponse;
    public final ArgsCallback registeredGuard;
    public final BleTask registerFailedAction;
    public final ArgsCallback authenticateResponse;
    public final ArgsCallback authenticatedGuard;
    public final BleTask authenticateFailedAction;
    public final Countable2 encryptionTimeout;
    public final BleTask settingWlTimeoutEntry;
    public final Countable2 settingWlTimeoutAction;
    public final Countable2 useCheckTimeout;

    // ---- WLP_MODE ----
    public final BleTask wlpModeCommandAction;
    public final BleTask deviceDetailsAction;
    public final BleTask waitWlCommandAction;
    public final BleTask waitWlEntryAction1;
    public final BleTask waitWlEntryAction2;
    public final BleTask wlCommandSendingAction;
    public final BleTask wlCommandReceivingAction;
    public final BaseTask checkSysComAction;
    public final BleTask sysCommandSendingAction;
    public final BleTask writingComOutAction;
    public final BleTask readingMissComAction;
    public final BleTask writingSysComAction;
    public final BleTask deviceInfoAction;
    public final ArgsCallback checkOtherAppConnectingWl2;
    public final BleTask checkOtherAppAction2;
    public final ArgsCallback wlCharacteristicGuard;
    public final BleTask wlCharacteristicAction;
    public final BleTask sendWlCommand;
    public final BleTask sendSysCommand;
    public final BleTask openStreaming;
    public final ArgsCallback wlWaitGuard;
    public final BleTask wlWaitAction;
    public final ArgsCallback checkSysGuard;
    public final BleTask checkSysAction;
    public final ArgsCallback wlResponseGuard;
    public final BleTask wlWriteAction;
    public final ArgsCallback retryWlGuard;
    public final BleTask retryWlAction;
    public final ArgsCallback wlBrokenGuard;
    public final BleTask wlBrokenAction;
    public final BleTask wlBrokenAction2;
    public final BleTask bccRetryAction;
    public final ArgsCallback wlExGuard;
    public final BleTask wlExAction;
    public final BleTask wlReceivingAction;
    public final ArgsCallback sysResponseGuard;
    public final BleTask sysResponseAction;
    public final ArgsCallback sysWriteGuard;
    public final BleTask sysWriteAction;
    public final ArgsCallback sysSendingGuard;
    public final BleTask sysSendingAction;
    public final BleTask deviceDetailsExit;
    public final ArgsCallback writeComOutGuard;
    public final ArgsCallback wlReceivingGuard;
    public final ArgsCallback readCompletedGuard;
    public final BleTask readCompletedAction;
    public final ArgsCallback responseLengthGuard;
    public final BleTask responseLengthAction;
    public final BleTask responseFailAction;
    public final ArgsCallback wlExReceivingAction;
    public final BleTask wlExReceivingExitAction;
    public final ArgsCallback deviceInfoGuard1;
    public final ArgsCallback deviceInfoGuard2;
    public final ArgsCallback deviceInfoResponse;
    public final BleTask deviceInfoAction2;
    public final BleTask wlSendingTimeoutEntry;
    public final Countable2 wlSendingTimeoutAction;
    public final Countable2 wlReceivingTimeoutAction;
    public final BleTask wlExTimeoutEntry;
    public final Countable2 sysSendingTimeoutAction;

    public OhqDevice(DeviceLink owner) {
        this.owner = owner;
        this.config = owner.device;
        this.logTag = owner.label;
        this.receiver = new EventReceiver(this, 1);
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        this.intentFilter = filter;
        this.localReceiver = new EventReceiver(this, 0);
        this.localFilter = new IntentFilter("ACTION_NOTIFICATION_POSTED");

        // SETTING_WL
        settingWlEntry = new ConnectionCallback(this, 17);          // selectWLCommandCharacteristic
        wakeupStep = new BleSessionStep(this, 2);                   // sleeps ohqWaitWakeupDeviceTime
        changeMtuAction = new ConnectionCallback(this, 23);         // CMD_REQUEST_MTU ohqMtuSize
        changeMtuGuard = new ResponseCheck(this, 21);               // ohqMtuSize differs from 16
        mtuChangedAction = new BleCallbackTask2(this, 10);          // updateBlockLength
        changePriorityAction = new BleCallbackTask2(this, 2);       // CMD_REQUEST_CON_PRIORITY
        enableBlockCom1Action = new ConnectionCallback(this, 18);   // notify on notifyUuids[0]
        enableBlockCom2Action = new ConnectionCallback(this, 27);   // notify on notifyUuids[1]
        enableBlockCom3Action = new BleCallbackTask2(this, 4);      // notify on notifyUuids[2]
        enableBlockCom4Action = new BleCallbackTask2(this, 13);     // notify on notifyUuids[3]
        enableSystemComAction = new BleCallbackTask2(this, 20);     // notify on the system com (vendorUuid01)
        disableSystemComAction = new ConnectionCallback(this, 0);   // system com notify off
        // Each notification step goes on when its setting succeeded; RC 18 is also the guard of
        // the acknowledged chunk writes (both events carry the characteristic and the result).
        notificationHandler = new ResponseCheck(this, 18);
        // No kind reads a stream-enable flag: RC 10 (a system command is queued) is the one
        // left that tests a queue; RC 0 and RC 2 would fit no better.
        streamComGuard = new ResponseCheck(this, 10);
        useCheckingGuard = new ResponseCheck(this, 28);             // ohqUseCheckFlag
        useCheckingAction = new ConnectionCallback(this, 7);        // writes the random use-check command
        checkOtherAppWl = new ResponseCheck(this, 20);              // the device answers our random part
        // The system com answers are 0x80 | request: 0x80 register, 0x81 authenticate, 0x82
        // encryption (BSS 1, 4 and 0 write 0x00, 0x01 and 0x02).
        confirmWlUserAction = new ConnectionCallback(this, 15);     // retry count back to 0
        encryptionAction = new BleSessionStep(this, 0);
        encryptionResponse = new ResponseCheck(this, 12);
        encryptedGuard = new ResponseCheck(this, 19);
        pairingGuard = new ResponseCheck(this, 26);                 // mode 3: pairing, so register
        registerUserAction = new BleSessionStep(this, 1);
        registerResponse = new ResponseCheck(this, 17);
        registeredGuard = new ResponseCheck(this, 25);
        registerFailedAction = new BleCallbackTask2(this, 17);      // cancelByRegisterFailed
        authenticateUserAction = new BleSessionStep(this, 4);
        authenticateResponse = new ResponseCheck(this, 23);
        authenticatedGuard = new AuthenticationCondition(this, 0);
        authenticateFailedAction = new ConnectionCallback(this, 8); // cancelByAuthenticateFailed
        // A notification on the WL channel that answers no command of ours: another app talks
        // to the device; counted and cancelled with code 25.
        checkOtherAppGuard = new ResponseCheck(this, 13);
        checkOtherAppAction = new BleCallbackTask2(this, 15);
        // In WLP_MODE: any notification on the WL block characteristics; CC 13 counts it and
        // cancels with code 25 unless it is a valid WL header on vendorUuid06.
        checkOtherAppConnectingWl2 = new ResponseCheck(this, 1);
        checkOtherAppAction2 = new ConnectionCallback(this, 13);
        settingWlTimeoutEntry = new ConnectionCallback(this, 16);   // cancel with code 19
        encryptionTimeout = () -> seconds("bleSystemCommunicationTimeOut");
        settingWlTimeoutAction = () -> seconds("bleCommunicationPreparationTimeOut");
        useCheckTimeout = () -> seconds("bleSystemCommunicationTimeOut");

        // WLP_MODE
        wlpModeCommandAction = new BleCallbackTask2(this, 9);       // clears both queues
        deviceDetailsAction = new BleCallbackTask2(this, 6);        // starts a device information read
        deviceInfoAction = new BleCallbackTask2(this, 11);          // reads the next pending key
        deviceInfoResponse = new ResponseCheck(this, 15);
        deviceInfoAction2 = new BleCallbackTask2(this, 18);         // storeDeviceInformation
        deviceInfoGuard1 = new ResponseCheck(this, 6);              // no key left to read
        // The other way out of READING_DEVICE_INFORMATION: no GATT operation left pending
        // (RC 0); RC 14 (a failed result) would fit too, but the eventless check gets no result.
        deviceInfoGuard2 = new ResponseCheck(this, 0);
        deviceDetailsExit = new ConnectionCallback(this, 6);        // posts the details and result
        waitWlCommandAction = new BleCallbackTask2(this, 8);        // per-command state reset
        waitWlEntryAction1 = new ConnectionCallback(this, 26);      // system command done
        waitWlEntryAction2 = new BleCallbackTask2(this, 22);        // current command's counter to 0
        wlWaitGuard = new ResponseCheck(this, 22);                  // a WL command is queued
        wlWaitAction = new ConnectionCallback(this, 10);            // takes it and splits it
        // A system command is queued; RC 10 and RC 16 both test it.
        checkSysGuard = new ResponseCheck(this, 16);
        checkSysAction = new BleCallbackTask2(this, 14);            // takes the system command
        checkSysComAction = new BleSessionStep(this, 3);            // system com notification on
        // Entry of WL_COMMAND_SENDING, also on a resend: write position and buffers reset.
        wlCommandSendingAction = new ConnectionCallback(this, 19);
        writingComOutAction = new ConnectionCallback(this, 29);     // writes the next chunk
        writeComOutGuard = new ResponseCheck(this, 18);
        wlWriteAction = new ConnectionCallback(this, 21);           // callbackWLFail
        wlResponseGuard = new ResponseCheck(this, 4);               // one of the WL notify characteristics
        wlExGuard = new ResponseCheck(this, 3);                     // extended command
        wlExAction = new ConnectionCallback(this, 3);               // storeWlExBlock
        wlReceivingAction = new BleCallbackTask2(this, 21);         // storeBlock
        // Entry of WL_COMMAND_RECEIVING: block size from the first block (BCT 7, reading that
        // block when missing, would fit too).
        wlCommandReceivingAction = new ConnectionCallback(this, 14);
        wlReceivingGuard = new AuthenticationCondition(this, 1);    // the last block arrived
        readCompletedGuard = new ResponseCheck(this, 24);           // every block arrived
        readCompletedAction = new ConnectionCallback(this, 24);     // joinWLCommand
        readingMissComAction = new BleCallbackTask2(this, 16);      // re-reads a missing block
        responseLengthGuard = new ResponseCheck(this, 9);
        responseLengthAction = new ConnectionCallback(this, 9);     // transport code 9
        responseFailAction = new BleCallbackTask2(this, 19);        // posts the failed command
        wlBrokenGuard = new ResponseCheck(this, 7);
        wlBrokenAction = new BleCallbackTask2(this, 1);             // counts a broken response
        wlBrokenAction2 = new BleCallbackTask2(this, 12);           // posts the response
        retryWlGuard = new ResponseCheck(this, 11);                 // tries left
        retryWlAction = new ConnectionCallback(this, 11);           // callbackWLTimeout
        bccRetryAction = new BleCallbackTask2(this, 19);
        wlExReceivingAction = new ResponseCheck(this, 5);           // last extended block
        wlExReceivingExitAction = new BleCallbackTask2(this, 3);    // joinWlExCommand
        wlCharacteristicGuard = new ResponseCheck(this, 8);         // the stream characteristic
        wlCharacteristicAction = new ConnectionCallback(this, 2);   // onStreaming
        // CMD_OPEN_STREAMING: CC 20 is the only kind on the stream (control) characteristic.
        openStreaming = new ConnectionCallback(this, 20);
        sendWlCommand = new ConnectionCallback(this, 4);
        sendSysCommand = new ConnectionCallback(this, 1);
        // Each (re)entry of SYS_COMMAND_SENDING counts a try against the retry count (CC 5).
        sysCommandSendingAction = new ConnectionCallback(this, 5);
        writingSysComAction = new ConnectionCallback(this, 12);     // writes the system command
        sysResponseGuard = new ResponseCheck(this, 27);             // system com characteristic
        sysResponseAction = new ConnectionCallback(this, 22);
        sysWriteGuard = new ResponseCheck(this, 14);                // the write failed
        sysWriteAction = new BleCallbackTask2(this, 5);             // callbackSysFail
        sysSendingGuard = new ResponseCheck(this, 11);
        sysSendingAction = new ConnectionCallback(this, 28);        // callbackSysTimeout
        // Timed out WL write: a try is counted before the retry branch. No kind counts the
        // resends after a BCC error.
        wlSendingTimeoutEntry = new ConnectionCallback(this, 5);
        wlExTimeoutEntry = new ConnectionCallback(this, 25);        // timeoutCnt
        wlSendingTimeoutAction = () -> seconds("bleSystemCommunicationTimeOut");
        wlReceivingTimeoutAction = () -> seconds("ohqWlCommandReceivingTimeout");
        sysSendingTimeoutAction = () -> seconds("bleSystemCommunicationTimeOut");
    }

    /** A timeout parameter (seconds) in ms. */
    private int seconds(String key) {
        return this.owner.getParamInt(key) * 1000;
    }

    /** Largest response: one block size on each notify characteristic. */
    public final int getMaxPayloadLength() {
        return this.chunkSize * this.notifyUuids.size();
    }

    /** How many blocks the response announced in its first byte needs (at least one). */
    public static int getFrameCount(OhqDevice device) {
        byte[] first = device.readBuffers.get(device.notifyUuids.get(0));
        if (first == null || first.length == 0) {
            return 1;
        }
        int count = ((first[0] & 255) + device.chunkSize - 1) / device.chunkSize;
        return Math.max(1, Math.min(count, device.notifyUuids.size()));
    }

    /**
     * In secure mode a frame is length, marker, payload and the CRC32 of the preceding bytes (little
     * endian), as CC 10 builds it: returns the payload, or null when the CRC does not match.
     * Outside secure mode the data is returned as it is.
     */
    public static byte[] verifyCrc32(OhqDevice device, byte[] data) {
        if (!device.secureMode) {
            return data;
        }
        if (data.length < 6) {
            return null;
        }
        int crcOffset = data.length - 4;
        CRC32 crc32 = new CRC32();
        crc32.update(data, 0, crcOffset);
        long value = crc32.getValue();
        for (int i = 0; i < 4; i++) {
            if (data[crcOffset + i] != (byte) (value & 255)) {
                return null;
            }
            value >>= 8;
        }
        byte[] payload = new byte[crcOffset - 2];
        System.arraycopy(data, 2, payload, 0, payload.length);
        return payload;
    }

    /**
     * Queues a WL command (CMD_SEND_WL_COMMAND): code 0 when the link's machine accepts it, 12 when
     * it refuses (the link's convention for a refused command); OgscDevice records only accepted ones.
     */
    public final OperationResult sendCommand(DeviceCommand command) {
        return this.owner.tryCommand("CMD_SEND_WL_COMMAND", command) ? BundleUtil.resultCode(0) : BundleUtil.resultCode(12);
    }

    /** Reads the listed device information keys (CMD_GET_DEVICE_DETAILS); the handler gets them. */
    public final void readDeviceInfo(ConnectionHandler handler, ArrayList keys) {
        this.owner.tryCommand("CMD_GET_DEVICE_DETAILS", handler, keys);
    }
}
