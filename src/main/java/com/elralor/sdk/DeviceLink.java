/*
 * Keeps one connection controller per device address and drives its connection through a
 * hierarchical state machine. The machine is built on the first getStateMachine call and then kept
 * for reuse. Public calls such as connect, cancelConnect and setDeviceParameter send a named event
 * synchronously and turn a refused event into result code 12. Other events are posted
 * asynchronously through dispatch. GATT read, write and notify requests park a callback per
 * characteristic UUID, and answer() later hands the device's result to that callback. Per-instance
 * parameters start from defaultParams and are read under paramLock.
 */
package com.elralor.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

public final class DeviceLink implements BleDevice {
    /**
     * Holds instances keyed by device address, so getInstance returns the same link for the same
     * address.
     */
    public static final DeviceCache instances = new DeviceCache(1);
    /**
     * Filled once by the static initializer; every new link's params is built from it through
     * BundleUtil.copy.
     */
    public static final Bundle defaultParams;
    /**
     * Guards params; getParamInt reads under it, so writers of params should take the same lock.
     */
    public final Object paramLock;
    public final android.os.Bundle params;
    public final OhqBleDevice services;
    public final ReceiverListener notifier;
    public ConfigLocationHandler bleListener = null;
    public final BleDevice2 device;
    public final BleManager bluetoothHelper;
    public final ReceiverListener eventLogger;
    public final Handler2 commandQueue;
    public ConnState pendingState;
    public byte[] buffer;
    public OperationResult lastResult;
    public final String label;
    public final DeviceCommand2 connectingAction;
    public final DeviceMatchPredicate deviceNameReader;
    public final DeviceCommand2 disconnectedAction;
    public ConnState disconnectedState;
    public ConnState connectingState;
    public ConnState connectedState;
    public ConnState disconnectingState;
    public final DeviceCommand2 cancelConnectAction;
    public final DeviceCommand2 disconnectAction;
    public final DeviceMatchPredicate connectBranch;
    public final DeviceCommand2 connectAction;
    public final DeviceCommand2 setParameterAction;
    public final DeviceCommand2 bleConnectedAction;
    public final Context context;
    public final BleCallbackTask readNameEntry;
    public ConnState settingWlState;
    public ConnState settingStpState;
    public final DeviceCommand2 readNameExit;
    /**
     * Stays null until the first getStateMachine call. The state fields below and callbackHandler
     * are also assigned there, so code must reach them through getStateMachine rather than the
     * fields.
     */
    public StateMachine stateMachine;
    public ConnState wlpModeState;
    public ConnState stpModeState;
    /**
     * Starts at 2 in the constructor.
     */
    public int mode;
    /**
     * Assigned in getStateMachine, on the thread started there, so it stays null until the machine
     * is built.
     */
    public Handler callbackHandler;
    /**
     * Guards stateCallback; this is a separate lock from the object monitor that the synchronized
     * methods use.
     */
    public final Object stateLock;
    /** Told of each connection state change (read and set under stateLock); null for none. */
    public DeviceStateCallback stateCallback = null;
    public CollectorState sessionInfo;
    public final OhqDevice actions;
    public int status;

    /**
     * Only sets up fields; the state machine is not built here. The link registers itself with the
     * device by storing a ConfigLocationHandler in device.bleSettings.
     */
    public DeviceLink(BleDevice2 device, Context context) {
        ConfigLocationHandler listener = new ConfigLocationHandler(1, this);
        notifier = new ReceiverListener(this);
        status = 0;
        lastResult = BundleUtil.resultCode(0);
        sessionInfo = null;
        stateLock = new Object();
        paramLock = new Object();
        // Each link gets its own bundle, built from the shared defaults, so parameters are set per
        // device.
        params = BundleUtil.copy(defaultParams);
        stateMachine = null;
        disconnectedState = null;
        connectingState = null;
        connectedState = null;
        disconnectingState = null;
        settingWlState = null;
        settingStpState = null;
        wlpModeState = null;
        stpModeState = null;
        pendingState = null;
        buffer = null;
        mode = 2;
        // These DeviceCommand2 and DeviceMatchPredicate objects are the callbacks that
        // getStateMachine wires into states, transitions and branches. Each one takes this link
        // plus an index.
        connectingAction = new DeviceCommand2(this, 2);
        setParameterAction = new DeviceCommand2(this, 3);
        connectAction = new DeviceCommand2(this, 4);
        disconnectAction = new DeviceCommand2(this, 5);
        bleConnectedAction = new DeviceCommand2(this, 6);
        cancelConnectAction = new DeviceCommand2(this, 7);
        readNameEntry = new BleCallbackTask(0, this);
        readNameExit = new DeviceCommand2(this, 0);
        disconnectedAction = new DeviceCommand2(this, 1);
        connectBranch = new DeviceMatchPredicate(0, this);
        deviceNameReader = new DeviceMatchPredicate(1, this);
        eventLogger = new ReceiverListener(this);
        commandQueue = new Handler2();
        // Log prefix built from the device address; every BleLog call below passes it.
        label = RecordProtocolUtil.appendStrings(new StringBuilder("OHQBleDevice("), device.deviceAddress, ")");
        this.device = device;
        this.context = context;
        // Takes the device's own lock so that the handler assignment does not race with code
        // reading bleSettings under that lock.
        synchronized (device.stateLock) {
            device.bleSettings = listener;
        }

        // These three come last because each may use the fields assigned above. getStateMachine
        // reads actions and services while wiring states, so they must exist before the first
        // event is sent.
        this.bluetoothHelper = BleManager.getInstance(this.context);
        this.actions = new OhqDevice(this);
        this.services = new OhqBleDevice(this);
    }

    /**
     * Same as sendCommand, except that the result is not passed to eventLogger.
     */
    public final Boolean tryCommand(String command, Object... args) {
        return this.getStateMachine().issueEventSync(command, args) == BleResult.SUCCESS;
    }

    /**
     * Runs the event through the machine on the calling thread and returns true only for
     * BleResult.SUCCESS. The raw result is logged before returning, so failures are recorded even
     * when the caller ignores them.
     */
    public final Boolean sendCommand(String command, Object... args) {
        BleResult result = this.getStateMachine().issueEventSync(command, args);
        boolean succeeded = result == BleResult.SUCCESS;
        this.eventLogger.logResult(command, result);
        return succeeded;
    }

    /** The stores' answers waiting per characteristic: one request each, and the notified values. */
    public final java.util.HashMap<java.util.UUID, ByteCallback> pendingAnswers = new java.util.HashMap<>();
    /**
     * Keyed by characteristic. An entry is replaced by each setNotify call and holds null after a
     * disable, so later notifications for that characteristic are dropped.
     */
    public final java.util.HashMap<java.util.UUID, ByteCallback> notifyHandlers = new java.util.HashMap<>();

    /** The OHQ stores' GATT requests go out through the device; true when it takes the request. */
    public final synchronized boolean readCharacteristic(java.util.UUID service, java.util.UUID characteristic, ByteCallback answer) {
        // The callback is stored before the request is issued, so an answer that arrives quickly
        // still finds it. Because the map is keyed by characteristic, only the latest callback per
        // characteristic is kept.
        pendingAnswers.put(characteristic, answer);
        return accepted(characteristic, this.device.readCharacteristic(service, characteristic));
    }

    public final synchronized boolean writeCharacteristic(java.util.UUID service, java.util.UUID characteristic, byte[] value, ByteCallback answer) {
        pendingAnswers.put(characteristic, answer);
        // Write type 2 is passed through to the device unchanged.
        return accepted(characteristic, this.device.writeCharacteristic(service, characteristic, value, 2));
    }

    /** onSet answers the notification setting, onValue each notified value while enabled. */
    public final synchronized boolean setNotify(java.util.UUID service, java.util.UUID characteristic, boolean enable, ByteCallback onSet, ByteCallback onValue) {
        pendingAnswers.put(characteristic, onSet);
        notifyHandlers.put(characteristic, enable ? onValue : null);
        // The characteristic object is looked up on the device first, because setNotification
        // takes the characteristic rather than the UUID pair.
        return accepted(characteristic, this.device.setNotification(this.device.getCharacteristic(service, characteristic), enable));
    }

    /**
     * An empty OperationResult counts as success. On any other result, the parked answer is
     * removed so that no callback waits for a reply that will not come.
     */
    private boolean accepted(java.util.UUID characteristic, OperationResult result) {
        if (result.isEmpty()) return true;
        pendingAnswers.remove(characteristic);
        return false;
    }

    /** Hands a GATT result to the store that asked (notify=false) or that subscribed (notify=true). */
    public final void answer(BleCharacteristic characteristic, byte[] value, OperationResult result, boolean notify) {
        java.util.UUID uuid = characteristic.gattCharacteristic.getUuid();
        ByteCallback callback;
        synchronized (this) {
            // The lookup is done under the same monitor as the request methods, so it cannot
            // interleave with a put or remove.
            callback = notify ? notifyHandlers.get(uuid) : pendingAnswers.remove(uuid);
        }
        // The callback runs after the lock is released, so a slow callback does not block other
        // threads issuing requests. An unknown characteristic, or one with no callback, is
        // ignored.
        if (callback != null) callback.onResult(value, result.isEmpty());
    }

    /**
     * Posts without waiting for the result and without a logger; dispatchLogged is the same but
     * passes eventLogger.
     */
    public final void dispatch(String event, Object... args) {
        this.getStateMachine().postEvent(event, null, args);
    }

    public final void dispatchLogged(String event, Object... args) {
        this.getStateMachine().postEvent(event, eventLogger, args);
    }

    /**
     * Only DISCONNECTED and CONNECTED register a transition for CMD_SET_DEVICE_PARAMETER. In that
     * case setParameterAction runs with the bundle, and the state does not change. In any other
     * case the call returns code 12 instead of code 0.
     */
    public final OperationResult setDeviceParameter(Bundle parameters) {
        OperationResult result = BundleUtil.resultCode(0);
        Boolean accepted;
        if ((accepted = this.sendCommand("CMD_SET_DEVICE_PARAMETER", parameters)) != null) {
            if (accepted == Boolean.FALSE) {
                result = BundleUtil.resultCode(12);
            }
        }

        return result;
    }

    /**
     * Logs the call and its outcome. The cancel event is registered only in CONNECTING and
     * CONNECTED, where it runs cancelConnectAction without changing state. A refused cancel is
     * warned about and yields code 12.
     */
    public final OperationResult cancelConnect(OperationResult reason) {
        BleLog.log(1, "[OHQ]", this.label, reason);
        OperationResult cancelReason = reason;
        // A null reason is replaced by code 0, so the event always carries a non-null
        // OperationResult.
        if (reason == null) {
            cancelReason = BundleUtil.resultCode(0);
        }

        OperationResult result = BundleUtil.resultCode(0);
        Boolean accepted;
        if ((accepted = this.sendCommand("CMD_CONNECT_CANCEL", cancelReason)) != null) {
            if (accepted == Boolean.FALSE) {
                BleLog.warn("[OHQ]", this.label, new Object[]{"can not call"});
                result = BundleUtil.resultCode(12);
            }
        }

        BleLog.log(2, "[OHQ]", this.label, result);
        return result;
    }

    @Override
    public final synchronized OhqDevice getActions() {
        return this.actions;
    }

    public final OperationResult connect(byte[] payload, int connectType, int firstOption, int secondOption) {
        BleLog.log(4, "[OHQ]", this.label, "(", connectType, ", ", ByteLog.toHex(payload), ", ", firstOption, ", ", secondOption, ")");
        BleLog.log(4, "[OHQ]", this.label, "Param : ", this.params);
        int connectFlag;
        // The flag is collapsed to two values. For example, connectType 0 gives flag 0, while 1 or
        // 5 gives flag 1.
        if (connectType == 0) {
            connectFlag = 0;
        } else {
            connectFlag = 1;
        }

        OperationResult result = BundleUtil.resultCode(0);
        // CMD_CONNECT is handled only in DISCONNECTED, where it runs connectAction and enters
        // CONNECTING. Calling it from any other state returns code 12.
        Boolean accepted = this.sendCommand("CMD_CONNECT", connectFlag, payload, firstOption, secondOption);
        if (accepted != null && accepted == Boolean.FALSE) {
            BleLog.warn("[OHQ]", this.label, new Object[]{"can not call"});
            result = BundleUtil.resultCode(12);
        }

        return result;
    }

    /**
     * Builds the whole state tree once, under the object monitor, and returns the same machine on
     * later calls. All states, branches, transitions and timeouts must be added before
     * initialize() at the end.
     */
    public final synchronized StateMachine getStateMachine() {
        if (this.stateMachine == null) {
            // The handler thread is started on first use only; its looper backs callbackHandler.
            HandlerThread handlerThread = new HandlerThread("OHQ_DEVICE_CALLBACK");
            handlerThread.start();
            this.callbackHandler = new Handler(handlerThread.getLooper());
            this.stateMachine = new StateMachine("OHQ:" + this.device.getAddress(), -4);
            // The four top-level states all receive connectingAction as their first argument. The
            // sub-states below are created inside their parent's children() region.
            this.disconnectedState = new ConnState(this.stateMachine, this.connectingAction, null, null, "DISCONNECTED");
            this.connectingState = new ConnState(this.stateMachine, this.connectingAction, null, null, "CONNECTING");
            this.connectedState = new ConnState(this.stateMachine, this.connectingAction, null, null, "CONNECTED");
            this.disconnectingState = new ConnState(this.stateMachine, this.connectingAction, null, null, "DISCONNECTING");
            TransitionState disconnectJunction = new TransitionState(this.stateMachine, "DISCONNECT_JUNCTION");
            // The CONNECTING region runs in this order: wait for the BLE link, optionally do WL
            // setting, read the device name, optionally do STP setting, then end.
            EventContext connectingRegion = connectingState.children();
            ConnState waitBleConnected = new ConnState(connectingRegion,bleConnectedAction,null,null,"WAIT_BLE_CONNECTED");
            settingWlState = new ConnState(connectingRegion,null,null,null,"SETTING_WL");
            Branch wlSettingBranch = new Branch(connectingRegion,"BRANCH_WL_SETTING");

            ConnState readingDeviceName = new ConnState(connectingRegion,null,readNameEntry,readNameExit,"READING_DEVICE_NAME");
            Branch stpSettingBranch = new Branch(connectingRegion,"BRANCH_STP_SETTING");
            settingStpState = new ConnState(connectingRegion,null,null,null,"SETTING_STP");
            EndState endConnecting = new EndState(connectingRegion, "END_CONNECTING");

            // The SETTING_WL sub-tree is wired from the OhqDevice callbacks. Its states move
            // forward on EVT_ON_MTU_CHANGED and EVT_ON_SET_NOTIFICATION.
            OhqDevice acb = this.actions;

            ConnState settingWlLocal = settingWlState;

            settingWlLocal.addEntryAction(acb.settingWlEntry);

            EventContext settingWlRegion = settingWlLocal.children();
            Branch mtuBranch = new Branch(settingWlRegion, "BRANCH_CHANGE_MTU");
            ConnState changeMtu = new ConnState(settingWlRegion, acb.changeMtuAction, null, null, "CHANGE_MTU");
            ConnState changeConnectionPriority = new ConnState(settingWlRegion, acb.changePriorityAction, null, null, "CHANGE_CONNECTION_PRIORITY");
            ConnState enableBlockCom1 = new ConnState(settingWlRegion, acb.enableBlockCom1Action, null, null, "ENABLING_BLOCK_COM_1");
            Branch streamBranch = new Branch(settingWlRegion, "BRANCH_STREAM_COM_ENABLE");
            ConnState enableSystemCom = new ConnState(settingWlRegion, acb.enableSystemComAction, null, null, "ENABLING_SYSTEM_COM");
            ConnState disableSystemCom = new ConnState(settingWlRegion, acb.disableSystemComAction, null, null, "DISABLING_SYSTEM_COM");
            ConnState enableBlockCom2 = new ConnState(settingWlRegion, acb.enableBlockCom2Action, null, null, "ENABLING_BLOCK_COM_2");
            ConnState enableBlockCom3 = new ConnState(settingWlRegion, acb.enableBlockCom3Action, null, null, "ENABLING_BLOCK_COM_3");
            ConnState enableBlockCom4 = new ConnState(settingWlRegion, acb.enableBlockCom4Action, null, null, "ENABLING_BLOCK_COM_4");
            ConnState useChecking = new ConnState(settingWlRegion, acb.useCheckingAction, null, null, "USE_CHECKING");

            ConnState confirmWlUser = new ConnState(settingWlRegion, acb.confirmWlUserAction, null, null, "CONFIRM_WL_USER");
            EndState endSettingWl = new EndState(settingWlRegion, "END_SETTING_WL");
            Branch useCheckBranch = new Branch(settingWlRegion, "BRANCH_USE_CHECKING_MODE");
            ConnState wakeup = new ConnState(settingWlRegion, null, acb.wakeupStep, null, "WAIT_WAKEUP");

            // CONFIRM_WL_USER holds its own region: confirm encryption, then either register or
            // authenticate the user, and end or fail.
            EventContext wlUserRegion = confirmWlUser.children();
            ConnState confirmEncryption = new ConnState(wlUserRegion, null, acb.encryptionAction, null, "CONFIRMING_ENCRYPTION");
            Branch encryptionBranch = new Branch(wlUserRegion, "BRANCH_ENCRYPTED");
            ConnState registerUser = new ConnState(wlUserRegion, null, acb.registerUserAction, null, "REGISTERING_USER");
            Branch registeredBranch = new Branch(wlUserRegion, "BRANCH_REGISTERED");
            ConnState authenticateUser = new ConnState(wlUserRegion, null, acb.authenticateUserAction, null, "AUTHENTICATING_USER");
            Branch authBranch = new Branch(wlUserRegion, "BRANCH_AUTHENTICATED");
            Branch pairingBranch = new Branch(wlUserRegion, "BRANCH_PAIRING_MODE");
            ConnState confirmFailed = new ConnState(wlUserRegion, null, null, null, "CONFIRM_FAILED");
            EndState endConfirmWl = new EndState(wlUserRegion, "END_CONFIRM_WL_USER");

            settingWlLocal.addEventTransition("EVT_CHECK_OTHER_APP_CONNECTING", acb.checkOtherAppGuard, null, acb.checkOtherAppAction);
            // A Branch takes its first target and action when the guard passes and the second
            // otherwise. Here, the MTU change is skipped straight to ENABLING_BLOCK_COM_1 when
            // changeMtuGuard fails.
            mtuBranch.addBranch(acb.changeMtuGuard, changeMtu, null, enableBlockCom1, null);
            changeMtu.addEventTransition("EVT_ON_MTU_CHANGED", null, changeConnectionPriority, acb.mtuChangedAction);
            changeConnectionPriority.addTransition(null, enableBlockCom1, null);
            enableBlockCom1.addEventTransition("EVT_ON_SET_NOTIFICATION", acb.notificationHandler, streamBranch, null);
            // When streamComGuard passes, the flow goes to WAIT_WAKEUP and then to the use-check
            // branch, skipping the system and block notification steps.
            streamBranch.addBranch(acb.streamComGuard, wakeup, null, enableSystemCom, null);
            wakeup.addTransition(null, useCheckBranch, null);
            enableSystemCom.addEventTransition("EVT_ON_SET_NOTIFICATION", acb.notificationHandler, confirmWlUser, null);
            confirmWlUser.addTransition(null, disableSystemCom, null);
            disableSystemCom.addEventTransition("EVT_ON_SET_NOTIFICATION", acb.notificationHandler, enableBlockCom2, null);
            enableBlockCom2.addEventTransition("EVT_ON_SET_NOTIFICATION", acb.notificationHandler, enableBlockCom3, null);
            enableBlockCom3.addEventTransition("EVT_ON_SET_NOTIFICATION", acb.notificationHandler, enableBlockCom4, null);
            enableBlockCom4.addEventTransition("EVT_ON_SET_NOTIFICATION", acb.notificationHandler, useCheckBranch, null);
            useCheckBranch.addBranch(acb.useCheckingGuard, useChecking, null, endSettingWl, null);
            useChecking.addEventTransition("EVT_CHECK_OTHER_APP_CONNECTING", acb.checkOtherAppWl, endSettingWl, null);
            confirmEncryption.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", acb.encryptionResponse, encryptionBranch, acb.confirmWlUserAction);
            // If the encryption check fails, the flow returns to CONFIRMING_ENCRYPTION, so the
            // confirmation repeats until encryptedGuard passes or a timeout fires.
            encryptionBranch.addBranch(acb.encryptedGuard, pairingBranch, null, confirmEncryption, null);
            pairingBranch.addBranch(acb.pairingGuard, registerUser, null, authenticateUser, null);
            registerUser.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", acb.registerResponse, registeredBranch, null);
            registeredBranch.addBranch(acb.registeredGuard, endConfirmWl, null, confirmFailed, acb.registerFailedAction);
            authenticateUser.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", acb.authenticateResponse, authBranch, null);
            authBranch.addBranch(acb.authenticatedGuard, endConfirmWl, null, confirmFailed, acb.authenticateFailedAction);
            // Each of these three timeouts targets its own state, so a timed-out step is
            // re-entered rather than left.
            confirmEncryption.addTimeout(null, confirmEncryption, null, acb.encryptionTimeout, acb.encryptionTimeout, acb.owner.eventLogger, "TIMEOUT_SYSTEM_COM");
            registerUser.addTimeout(null, registerUser, null, acb.encryptionTimeout, acb.encryptionTimeout, acb.owner.eventLogger, "TIMEOUT_SYSTEM_COM");
            authenticateUser.addTimeout(null, authenticateUser, null, acb.encryptionTimeout, acb.encryptionTimeout, acb.owner.eventLogger, "TIMEOUT_SYSTEM_COM");
            settingWlLocal.addTimeout(null, null, acb.settingWlTimeoutEntry, acb.settingWlTimeoutAction, null, acb.owner.eventLogger, "TIMEOUT_SETTING_WL");
            useChecking.addTimeout(null, useChecking, null, acb.useCheckTimeout, null, acb.owner.eventLogger, "TIMEOUT_USE_CHECK_COMMAND_SENDING");

            OhqBleDevice ble = this.services;

            // SETTING_STP runs a services callback on entry and then completes straight to
            // END_CONNECTING.
            this.settingStpState.addEntryAction(ble.callback21);
            EventContext callbackRegion = this.connectedState.children();

            // CONNECTED holds either WLP_MODE or STP_MODE, chosen by BRANCH_CONNECT_MODE.
            Branch modeBranch = new Branch(callbackRegion, "BRANCH_CONNECT_MODE");

            wlpModeState = new ConnState(callbackRegion, null, null, null, "WLP_MODE");

            ConnState stpModeState = new ConnState(callbackRegion, null, null, null, "STP_MODE");

            this.stpModeState = stpModeState;
            stpModeState.addExitHandler(this.services.callback22);
            // In STP_MODE, every service request and answer event is internal: the target is null,
            // so the matching services callback runs and the state stays STP_MODE.
            stpModeState.addEventTransition("EVT_DIS_GET_SYSTEM_ID", null, null, this.services.callback23);
            stpModeState.addEventTransition("EVT_CTS_SET_TIME", null, null, this.services.callback25);
            stpModeState.addEventTransition("EVT_CTS_NOTIFY_TIME", null, null, this.services.callback0);
            stpModeState.addEventTransition("EVT_BAS_GET_BATTERY_LEVEL", null, null, this.services.callback3);
            stpModeState.addEventTransition("EVT_BAS_NOTIFY_BATTERY_LEVEL", null, null, this.services.callback5);
            stpModeState.addEventTransition("EVT_BLS_GET_MEASUREMENT", null, null, this.services.callback6);
            stpModeState.addEventTransition("EVT_GLS_GET_MEASUREMENT", null, null, this.services.callback9);
            stpModeState.addEventTransition("EVT_GLS_GET_NUMBER_OF_STORED_RECORDS", null, null, this.services.callback12);
            stpModeState.addEventTransition("EVT_PLXS_GET_MEASUREMENT", null, null, this.services.callback14);
            stpModeState.addEventTransition("EVT_PLXS_DELETE_STORED_RECORDS", null, null, this.services.callback17);
            stpModeState.addEventTransition("EVT_PLXS_GET_NUMBER_OF_STORED_RECORDS", null, null, this.services.callback19);
            stpModeState.addEventTransition("EVT_DIS_ON_GET_SYSTEM_ID", null, null, this.services.callback24);
            stpModeState.addEventTransition("EVT_CTS_ON_SET_TIME", null, null, this.services.callback26);
            stpModeState.addEventTransition("EVT_CTS_ON_NOTIFY_ENABLE", null, null, this.services.callback2);
            stpModeState.addEventTransition("EVT_CTS_ON_NOTIFY_TIME", null, null, this.services.callback1);
            stpModeState.addEventTransition("EVT_BAS_ON_GET_BATTERY_LEVEL", null, null, this.services.callback4);
            stpModeState.addEventTransition("EVT_BLS_ON_GET_MEASUREMENT", null, null, this.services.callback7);
            stpModeState.addEventTransition("EVT_BLS_ON_FINISH_MEASUREMENT", null, null, this.services.callback8);
            stpModeState.addEventTransition("EVT_GLS_ON_GET_MEASUREMENT", null, null, this.services.callback10);
            stpModeState.addEventTransition("EVT_GLS_ON_FINISH_MEASUREMENT", null, null, this.services.callback11);
            stpModeState.addEventTransition("EVT_GLS_ON_GET_NUMBER_OF_STORED_RECORDS", null, null, this.services.callback13);
            stpModeState.addEventTransition("EVT_PLXS_ON_GET_MEASUREMENT", null, null, this.services.callback15);
            stpModeState.addEventTransition("EVT_PLXS_ON_FINISH_MEASUREMENT", null, null, this.services.callback16);
            stpModeState.addEventTransition("EVT_PLXS_ON_DELETE_STORED_RECORDS", null, null, this.services.callback18);
            stpModeState.addEventTransition("EVT_PLXS_ON_GET_NUMBER_OF_STORED_RECORDS", null, null, this.services.callback20);

            OhqDevice acb2 = this.actions;

            // OhqDevice keeps a reference to the WLP_MODE state, so its callbacks can refer to it
            // after the machine is built.
            acb2.wlpMode = wlpModeState;


            EventContext wlpRegion = wlpModeState.children();
            // WLP_MODE contains a command region and a device-details region. Inside the command
            // region, WAIT_WL_COMMAND is the hub that sending, receiving and retry paths return
            // to.
            ConnState wlpCommand = new ConnState(wlpRegion, acb2.wlpModeCommandAction, null, null, "WLP_MODE_COMMAND");
            ConnState deviceDetails = new ConnState(wlpRegion, acb2.deviceDetailsAction, null, null, "GET_DEVICE_DETAILS");

            EventContext wlCommandRegion = wlpCommand.children();
            ConnState wlWait = new ConnState(wlCommandRegion, acb2.waitWlCommandAction, null, null, "WAIT_WL_COMMAND");
            wlWait.addEntryAction(acb2.waitWlEntryAction1);
            wlWait.addEntryAction(acb2.waitWlEntryAction2);

            ConnState wlCommandSending = new ConnState(wlCommandRegion, acb2.wlCommandSendingAction, null, null, "WL_COMMAND_SENDING");
            Branch wlRetryBranch = new Branch(wlCommandRegion, "BRANCH_RETRY_WL_COMMAND");
            Branch wlExBranch = new Branch(wlCommandRegion, "BRANCH_WL_EX_COMMAND");
            ConnState wlCommandReceiving = new ConnState(wlCommandRegion, acb2.wlCommandReceivingAction, null, null, "WL_COMMAND_RECEIVING");
            ConnState wlExCommandReceiving = new ConnState(wlCommandRegion, null, null, null, "WL_EX_COMMAND_RECEIVING");
            ConnState checkSysCom = new ConnState(wlCommandRegion, null, acb2.checkSysComAction, null, "CHECKING_SYS_COM");
            ConnState sysCommandSending = new ConnState(wlCommandRegion, acb2.sysCommandSendingAction, null, null, "SYS_COMMAND_SENDING");
            Branch sysRetryBranch = new Branch(wlCommandRegion, "BRANCH_RETRY_SYS_COMMAND");
            Branch wlResponseBranch = new Branch(wlCommandRegion, "BRANCH_CHECK_WL_RESPONSE_BROKEN");
            Branch wlBccBranch = new Branch(wlCommandRegion, "BRANCH_RETRY_WL_COMMAND_FOR_BCC_ERROR");

            EventContext wlSendingRegion = wlCommandSending.children();
            ConnState writingComOut = new ConnState(wlSendingRegion, acb2.writingComOutAction, null, null, "WRITING_COM_OUT");

            EventContext wlCommandReceivingRegion = wlCommandReceiving.children();
            ConnState receivingComIn = new ConnState(wlCommandReceivingRegion, null, null, null, "RECEIVING_COM_IN");
            Branch wlReceivingBranch = new Branch(wlCommandReceivingRegion, "BRANCH_READ_COMPLETED");
            Branch wlLengthBranch = new Branch(wlCommandReceivingRegion, "BRANCH_CHECK_RESPONSE_LENGTH");
            ConnState readingMissComIn = new ConnState(wlCommandReceivingRegion, acb2.readingMissComAction, null, null, "READING_MISS_COM_IN");
            EndState wlEndReceiving = new EndState(wlCommandReceivingRegion, "END_WL_COMMAND_RECEIVING");

            EventContext wlExCommandReceivingRegion = wlExCommandReceiving.children();
            ConnState receivingComInEx = new ConnState(wlExCommandReceivingRegion, null, null, null, "RECEIVING_COM_IN_EX");
            EndState wlExEndReceiving = new EndState(wlExCommandReceivingRegion, "END_WL_EX_COMMAND_RECEIVING");

            EventContext sysCommandRegion = sysCommandSending.children();
            ConnState writingSysCom = new ConnState(sysCommandRegion, acb2.writingSysComAction, null, null, "WRITING_SYSTEM_COM");

            EventContext deviceDetailsRegion = deviceDetails.children();
            ConnState deviceInfoState = new ConnState(deviceDetailsRegion, acb2.deviceInfoAction, null, null, "READING_DEVICE_INFORMATION");
            EndState deviceDetailsEnd = new EndState(deviceDetailsRegion, "END_GET_DEVICE_DETAILS");

            // These transitions have no target, so the commands and events are handled in any
            // WLP_MODE_COMMAND sub-state without leaving it. CMD_CLEAR_COMMAND_LIST reuses the
            // entry action of WLP_MODE_COMMAND.
            wlpCommand.addEventTransition("EVT_CHECK_OTHER_APP_CONNECTING", acb2.checkOtherAppConnectingWl2, null, acb2.checkOtherAppAction2);
            wlpCommand.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", acb2.wlCharacteristicGuard, null, acb2.wlCharacteristicAction);
            wlpCommand.addEventTransition("CMD_SEND_WL_COMMAND", null, null, acb2.sendWlCommand);
            wlpCommand.addEventTransition("CMD_SEND_SYS_COMMAND", null, null, acb2.sendSysCommand);
            wlpCommand.addEventTransition("CMD_CLEAR_COMMAND_LIST", null, null, acb2.wlpModeCommandAction);
            wlpCommand.addEventTransition("CMD_OPEN_STREAMING", null, null, acb2.openStreaming);

            // Both are guarded completion transitions out of the wait state. The first guard that
            // passes decides between sending a WL command and checking the system channel.
            wlWait.addTransition(acb2.wlWaitGuard, wlCommandSending, acb2.wlWaitAction);
            wlWait.addTransition(acb2.checkSysGuard, checkSysCom, acb2.checkSysAction);
            wlWait.addEventTransition("CMD_GET_DEVICE_DETAILS", null, deviceDetails, null);

            wlCommandSending.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", acb2.wlResponseGuard, wlExBranch, null);
            wlCommandSending.addEventTransition("EVT_ON_WRITE_CHARACTERISTIC", null, wlWait, acb2.wlWriteAction);

            wlCommandReceiving.addTransition(null, wlResponseBranch, null);
            wlExCommandReceiving.addTransition(null, wlResponseBranch, null);

            // After a send timeout, the command is either resent or dropped back to
            // WAIT_WL_COMMAND with retryWlAction. The BCC error branch below uses the same guard.
            wlRetryBranch.addBranch(acb2.retryWlGuard, wlCommandSending, null, wlWait, acb2.retryWlAction);

            wlResponseBranch.addBranch(acb2.wlBrokenGuard, wlBccBranch, acb2.wlBrokenAction, wlWait, acb2.wlBrokenAction2);

            wlBccBranch.addBranch(acb2.retryWlGuard, wlCommandSending, null, wlWait, acb2.bccRetryAction);

            // An extended response goes to WL_EX_COMMAND_RECEIVING and a normal one to
            // WL_COMMAND_RECEIVING. Both end at the broken-response check.
            wlExBranch.addBranch(acb2.wlExGuard, wlExCommandReceiving, acb2.wlExAction, wlCommandReceiving, acb2.wlReceivingAction);

            checkSysCom.addEventTransition("EVT_ON_SET_NOTIFICATION", acb2.notificationHandler, sysCommandSending, null);
            checkSysCom.addTransition(null, sysCommandSending, null);

            sysCommandSending.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", acb2.sysResponseGuard, wlWait, acb2.sysResponseAction);
            sysCommandSending.addEventTransition("EVT_ON_WRITE_CHARACTERISTIC", acb2.sysWriteGuard, wlWait, acb2.sysWriteAction);

            sysRetryBranch.addBranch(acb2.sysSendingGuard, sysCommandSending, null, wlWait, acb2.sysSendingAction);

            // When GET_DEVICE_DETAILS completes, control returns to WLP_MODE_COMMAND, and
            // deviceDetailsExit runs on the way.
            deviceDetails.addTransition(null, wlpCommand, acb2.deviceDetailsExit);

            writingComOut.addEventTransition("EVT_ON_WRITE_CHARACTERISTIC", acb2.writeComOutGuard, writingComOut, null);

            // This has a guard but no event, so it fires as soon as wlReceivingGuard passes.
            // Characteristic changes meanwhile run wlReceivingAction in place.
            receivingComIn.addEventTransition(null, acb2.wlReceivingGuard, wlReceivingBranch, null);
            receivingComIn.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", acb2.wlResponseGuard, null, acb2.wlReceivingAction);

            readingMissComIn.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", acb2.wlResponseGuard, wlReceivingBranch, acb2.wlReceivingAction);

            wlReceivingBranch.addBranch(acb2.readCompletedGuard, wlLengthBranch, acb2.readCompletedAction, readingMissComIn, null);

            // Element 1 of the returned transitions, the path back to WAIT_WL_COMMAND, also gets
            // responseFailAction. A length failure therefore runs responseLengthAction and then
            // responseFailAction.
            wlLengthBranch.addBranch(acb2.responseLengthGuard, wlEndReceiving, acb2.readCompletedAction, wlWait, acb2.responseLengthAction)[1].withAction(acb2.responseFailAction);

            receivingComInEx.addEventTransition(null, acb2.wlExReceivingAction, wlExEndReceiving, acb2.wlExReceivingExitAction);
            receivingComInEx.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", acb2.wlResponseGuard, receivingComInEx, acb2.wlExAction);

            deviceInfoState.addTransition(acb2.deviceInfoGuard1, deviceDetailsEnd, null);
            deviceInfoState.addTransition(acb2.deviceInfoGuard2, deviceDetailsEnd, null);
            deviceInfoState.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", acb2.deviceInfoResponse, deviceInfoState, acb2.deviceInfoAction2);

            // A write timeout goes to BRANCH_RETRY_WL_COMMAND. A receive timeout goes to
            // READING_MISS_COM_IN to read the missed data, while the extended receive just ends.
            writingComOut.addTimeout(null, wlRetryBranch, acb2.wlSendingTimeoutEntry, acb2.wlSendingTimeoutAction, null, acb2.owner.eventLogger, "TIMEOUT_WL_COMMAND_SENDING");
            receivingComIn.addTimeout(null, readingMissComIn, null, acb2.wlReceivingTimeoutAction, null, acb2.owner.eventLogger, "TIMEOUT_WL_COMMAND_RECEIVING");
            receivingComInEx.addTimeout(null, wlExEndReceiving, acb2.wlExTimeoutEntry, acb2.wlReceivingTimeoutAction, null, acb2.owner.eventLogger, "TIMEOUT_WL_EX_COMMAND_RECEIVING");
            writingSysCom.addTimeout(null, sysRetryBranch, null, acb2.sysSendingTimeoutAction, null, acb2.owner.eventLogger, "TIMEOUT_SYS_COMMAND_SENDING");

            // DISCONNECTED accepts CMD_CONNECT, while parameters can be changed only when not in
            // the middle of connecting or disconnecting.
            this.disconnectedState.addEventTransition("CMD_CONNECT", null, this.connectingState, this.connectAction);
            this.disconnectedState.addEventTransition("CMD_SET_DEVICE_PARAMETER", null, null, this.setParameterAction);
            this.connectingState.addEventTransition("EVT_BLE_DISCONNECTING", null, this.disconnectingState, null);
            // This is an unguarded completion transition, so CONNECTING moves to CONNECTED once
            // its region reaches END_CONNECTING.
            this.connectingState.addTransition(null, this.connectedState, null);
            // A failed connect and a finished disconnect both pass through DISCONNECT_JUNCTION.
            // Each runs disconnectedAction on the way in and disconnectAction on the way to
            // DISCONNECTED.
            this.connectingState.addEventTransition("EVT_CONNECT_FAILED", null, disconnectJunction, this.disconnectedAction);
            this.connectingState.addEventTransition("CMD_CONNECT_CANCEL", null, null, this.cancelConnectAction);
            this.connectedState.addEventTransition("EVT_BLE_DISCONNECTING", null, this.disconnectingState, null);
            this.connectedState.addEventTransition("CMD_CONNECT_CANCEL", null, null, this.cancelConnectAction);
            this.connectedState.addEventTransition("CMD_SET_DEVICE_PARAMETER", null, null, this.setParameterAction);
            this.disconnectingState.addEventTransition("EVT_BLE_DISCONNECTED", null, disconnectJunction, this.disconnectedAction);
            disconnectJunction.addTransition(null, this.disconnectedState, this.disconnectAction);
            waitBleConnected.addEventTransition("EVT_BLE_CONNECTED", null, wlSettingBranch, null);
            // connectBranch picks the path at three points. When it passes: WAIT_BLE_CONNECTED,
            // SETTING_WL, READING_DEVICE_NAME, END_CONNECTING, then WLP_MODE. When it fails:
            // WAIT_BLE_CONNECTED, READING_DEVICE_NAME, SETTING_STP, END_CONNECTING, then STP_MODE.
            wlSettingBranch.addBranch(this.connectBranch, this.settingWlState, null, readingDeviceName, null);
            this.settingWlState.addTransition(null, readingDeviceName, null);
            readingDeviceName.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", this.deviceNameReader, stpSettingBranch, null);
            readingDeviceName.addTransition(null, stpSettingBranch, null);
            stpSettingBranch.addBranch(this.connectBranch, endConnecting, null, this.settingStpState, null);
            this.settingStpState.addTransition(null, endConnecting, null);

            modeBranch.addBranch(this.connectBranch, this.wlpModeState, null, this.stpModeState, null);
            // Called only after every state and transition above is in place; the machine is
            // initialized once, because the null check guards this whole block.
            this.stateMachine.initialize();

        }

        return this.stateMachine;
    }

    /**
     * Returns null for a null device. Otherwise it creates the link for a new address and caches
     * it. Later calls for the same address get the existing link, and their context argument is
     * not used.
     */
    public static synchronized DeviceLink getInstance(BleDevice2 device, Context context) {
        if (device == null) {
            return null;
        } else {
            DeviceCache cache = instances;
            DeviceLink link = (DeviceLink) cache.get(device.deviceAddress);
            if (link == null) {
                BleLog.log(4, "[OHQ]", "OHQBleDevice", "new OHQBleDevice(", device.deviceAddress, ")");
                link = new DeviceLink(device, context);
                cache.put(device.deviceAddress, link);
            }

            return link;
        }
    }

    static {
        // The defaults are shared by every link; the meaning of each value depends on the code
        // that reads the key.
        Bundle bundle = new Bundle();
        bundle.putInt("ohqBlockComWriteTimeInterval", 150);
        bundle.putInt("bleCommunicationPreparationTimeOut", 60);
        bundle.putInt("bleSystemCommunicationTimeOut", 10);
        bundle.putInt("bleSystemCommunicationRetryCount", 3);
        bundle.putInt("ohqWlCommandReceivingTimeout", 5);
        bundle.putInt("ohqMtuSize", 16);
        bundle.putInt("ohqUserAuthenticationDelayTime", 50);
        bundle.putInt("ohqUserRegistrationDelayTime", 50);
        bundle.putBoolean("ohqUseCheckFlag", false);
        bundle.putInt("ohqWaitWakeupDeviceTime", 500);
        defaultParams = bundle;
    }

    /**
     * Android's Bundle.getInt returns 0 when the key is absent or does not hold an int.
     */
    public final int getParamInt(String key) {
        synchronized(this.paramLock) {
            return this.params.getInt(key);
        }
    }
}
