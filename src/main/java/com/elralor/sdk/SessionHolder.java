/*
 * Drives one device session through a hierarchical state machine. connect, getSerialId,
 * getDeviceSetting, readMeasurement and setDeviceParameter each check for an OHQ device, issue a
 * named event synchronously and map the outcome to an OperationResult: 1 for no device, 2 for bad
 * arguments, 16 when the machine does not return SUCCESS, and 0 when accepted. The machine, its
 * handler thread and all states are built on first use, and subclasses add profile states during
 * that build through configureSubStates and configureStates. Measurement values collect in nested
 * Bundles keyed by user and data type, and notifyMeasurement delivers them on the machine's
 * handler.
 */
package com.elralor.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

/**
 * 기기와의 통신을 상태 머신으로 처리하는 Controller의 Base Class입니다.
 */
public abstract class SessionHolder implements CachedSession {
    /**
     * Created inside getStateMachine on the OGSC_DEVICE_HANDLER thread. It stays null until then,
     * and notifyMeasurement skips delivery while it is null.
     */
    public Handler handler;
    public BleDevice device = null;
    /**
     * Read from the device's services in the constructor. Every command method returns code 1
     * while it is null, which is the case whenever the constructor got a null device.
     */
    public OhqBleDevice ohqDevice = null;
    public final Handler2 dataEventListeners = new Handler2();
    public String serialId = null;
    /**
     * When non-null, addMeasurementData keeps data only for these ids and for user 0. Null accepts
     * every user.
     */
    public ArrayList userIds = null;
    public Bundle lastMeasurementData = null;
    /**
     * Maps the decimal user id to a Bundle that maps the lowercase hex data type to a value
     * Bundle. It is created by the first addMeasurementData, and resetSession leaves it in place.
     */
    public Bundle measurementData = null;
    public boolean isConnectedDevice = false;
    /**
     * Incremented by each notifyMeasurement; resetSession sets it and readCount back to 0.
     */
    public int measurementCount = 0;
    public int readCount = 0;
    /**
     * Set true by notifyMeasurement. resetSession does not clear it.
     */
    public boolean isCanceled = false;
    public boolean isDestroyed = false;
    /**
     * Holds ResumeInfo entries. notifyMeasurement scans them in order for the first one whose user
     * has results.
     */
    public ArrayList commandQueue = null;
    public ReadCallback connectionCallback = null;
    public MeasurementCallback2 measurementCallback = null;
    public SerializableHolder measurementStatusCallback = null;
    public SerialIdCallback serialIdCallback = null;
    public SettingCallback settingCallback = null;
    public final ConfigLocationHandler dataEventNotify = new ConfigLocationHandler(4, this);
    public String currentCommand = null;
    public boolean isCommandRunning = false;
    /**
     * resetSession sets this to code 0. It stays null when the constructor had no device, because
     * resetSession is then never run.
     */
    public OperationResult lastError = null;
    public Calendar measurementDate = null;
    public ResultHolder activeSession = null;
    public ArrayList requestQueue = new ArrayList<>();
    /**
     * These handlers differ only in the number passed with this holder at construction.
     * getStateMachine wires them as entry and transition actions, so the field used at each wiring
     * point selects which number runs there.
     */
    public final DeviceEventHandler2 connectAction = new DeviceEventHandler2(this, 12);
    public final DeviceEventHandler2 resetAction = new DeviceEventHandler2(this, 17);
    public final DeviceEventHandler2 setDeviceParameterAction = new DeviceEventHandler2(this, 18);
    public final DeviceEventHandler2 connectCommandAction = new DeviceEventHandler2(this, 20);
    public final DeviceEventHandler2 connectFollowUpAction = new DeviceEventHandler2(this, 22);
    public final DeviceEventHandler2 disconnectFollowUpAction = new DeviceEventHandler2(this, 23);
    public final DeviceEventHandler2 disconnectAction = new DeviceEventHandler2(this, 26);
    public final DeviceEventHandler2 commErrorAction = new DeviceEventHandler2(this, 2);
    public final DeviceEventHandler2 waitingAction = new DeviceEventHandler2(this, 5);
    public final DeviceEventHandler2 productIndexAction = new DeviceEventHandler2(this, 8);
    public final DeviceEventHandler2 systemIdAction = new DeviceEventHandler2(this, 10);
    public final DeviceEventHandler2 systemIdReceivedAction = new DeviceEventHandler2(this, 13);
    public final DeviceEventHandler2 deviceSettingAction = new DeviceEventHandler2(this, 14);
    public final DeviceEventHandler2 getDeviceSettingAction = new DeviceEventHandler2(this, 15);
    public final DeviceEventHandler2 readMeasurementAction = new DeviceEventHandler2(this, 16);
    public final DeviceEventHandler2 readMeasurementCommandAction = new DeviceEventHandler2(this, 19);
    public final DeviceEventHandler2 readMeasurementRsmAction = new DeviceEventHandler2(this, 21);
    public final DeviceEventHandler2 onConnectedEntryAction = new DeviceEventHandler2(this, 24);
    public final DeviceEventHandler2 enableTimeAction = new DeviceEventHandler2(this, 25);
    public final DeviceEventHandler2 notifyTimeAction = new DeviceEventHandler2(this, 0);
    public final DeviceEventHandler2 setTimeAction = new DeviceEventHandler2(this, 1);
    public final DeviceEventHandler2 readBatteryAction = new DeviceEventHandler2(this, 3);
    public final DeviceEventHandler2 readBatteryLevelAction = new DeviceEventHandler2(this, 4);
    public final DeviceEventHandler2 finishReadAction = new DeviceEventHandler2(this, 6);
    public final DeviceEventHandler2 setDeviceSettingFinishAction = new DeviceEventHandler2(this, 7);
    public final DeviceEventHandler2 setDeviceSettingAction = new DeviceEventHandler2(this, 9);
    public final DeviceEventHandler2 setDeviceSettingDoneAction = new DeviceEventHandler2(this, 11);
    /**
     * Guards for branches, conditional transitions and the vital-data timeout. Like the actions,
     * they differ only in their construction number.
     */
    public final ConditionCheck timeoutGetVitalData = new ConditionCheck(this, 5);
    public final ConditionCheck timeGuard = new ConditionCheck(this, 6);
    public final ConditionCheck guardSettingBranch = new ConditionCheck(this, 7);
    public final ConditionCheck guardProductIndex = new ConditionCheck(this, 0);
    public final ConditionCheck guardDeviceSetting = new ConditionCheck(this, 1);
    public final ConditionCheck guardDeviceSettingProfile = new ConditionCheck(this, 2);
    public final ConditionCheck guardReadMeasurement = new ConditionCheck(this, 3);
    public final ConditionCheck guardFinishRead = new ConditionCheck(this, 4);
    /**
     * Passed twice to the TIMEOUT_GET_VITAL_DATA registration on READING_MEASUREMENT.
     */
    public final DefaultFrameProcessor timeoutHandler = new DefaultFrameProcessor(17);
    /**
     * These stay null until the first getStateMachine call assigns them.
     */
    public StateMachine stateMachine = null;
    public ConnState disconnectedState = null;
    public ConnState connectingState = null;
    public ConnState connectedState = null;
    public ConnState disconnectingState = null;
    /**
     * Given with the posted INNER_EVT_COMMUNICATE_ERROR and with the vital-data timeout.
     */
    public final StateTimeoutListener stateTimeoutListener = new StateTimeoutListener(7, this);
    public final int deviceType;
    /**
     * The constructor sets kind to 1 and mode to 0 only when a device is given; otherwise both
     * keep the default 0.
     */
    public int kind;
    public int mode;

    /**
     * Returns 0 when there is no OHQ device; otherwise it returns the link's status. The BleDevice
     * must be a DeviceLink, or the cast throws ClassCastException.
     */
    @Override
    public final int getFrameLength() {
        if (null == this.ohqDevice) {
            LogUtil.log(4, "[OGSC]", "l", "OHQDevice is null.");
            return 0;
        }
        return ((DeviceLink) this.device).status;
    }

    /**
     * Null settings return code 0 without sending anything. CMD_SET_DEVICE_PARAMETER is registered
     * with no target state, and only on DISCONNECTED and WAITING_REQUEST.
     */
    @Override
    public final OperationResult setDeviceParameter(Bundle settings) {
        if (null == this.ohqDevice) {
            LogUtil.log(4, "[OGSC]", "l", "OHQDevice is null.");
            return CommandResultFactory.create(1);
        } else if (settings == null) {
            return CommandResultFactory.create(0);
        } else if (!this.sendCommand("CMD_SET_DEVICE_PARAMETER", settings)) {
            LogUtil.warn("[OGSC]", "l", "can not call.");
            return CommandResultFactory.create(16);
        } else {
            OperationResult result = CommandResultFactory.create(0);
            LogUtil.trace(2, "[OGSC]", "l", result);
            return result;
        }
    }

    /**
     * With a null device the holder is left unset: ohqDevice stays null, kind and mode stay 0, and
     * resetSession is not run. As a result requestQueue keeps its initializer list and lastError
     * stays null.
     */
    public SessionHolder(BleDevice device, int deviceType) {
        this.deviceType = deviceType;
        this.device = device;
        if (device == null) {
            return;
        }
        DeviceLink bleDevice = (DeviceLink) device;
        OhqBleDevice connectedDevice;
        // Holding the device's monitor means the read sees any write to services made under that
        // same lock.
        synchronized (bleDevice) {
            connectedDevice = bleDevice.services;
        }
        this.ohqDevice = connectedDevice;
        this.kind = 1;
        this.mode = 0;
        resetSession();
    }

    @Override
    public final Boolean isKeepConnectionSupported() {
        return Boolean.FALSE;
    }

    /**
     * Checks run in order. A missing device gives 1, and a null callback or status callback gives
     * 2. Then a negative user id gives 2, for example [1, -1] fails on its second element. Only
     * then is CMD_READ_MEASUREMENT sent with all four arguments. userIds itself is not
     * null-checked, so a null list throws NullPointerException at the logging or iterator call.
     */
    @Override
    public final OperationResult readMeasurement(ArrayList userIds, Bundle settings, MeasurementCallback2 callback, SerializableHolder statusCallback) {
        LogUtil.trace(1, "[OGSC]", "l", userIds, ",");
        if (null == this.ohqDevice) {
            LogUtil.log(4, "[OGSC]", "l", "OHQDevice is null.");
            return CommandResultFactory.create(1);
        } else if (callback != null && statusCallback != null) {
            Iterator userIdIterator = userIds.iterator();

            while (userIdIterator.hasNext()) {
                // Each element must be an Integer; a null element throws NullPointerException when
                // unboxed.
                int userIdx = ((Integer) userIdIterator.next()).intValue();
                if (userIdx < 0) {
                    LogUtil.log(4, "[OGSC]", "l", "userIds is illegal.");
                    return CommandResultFactory.create(2);
                }
            }

            if (!this.sendCommand("CMD_READ_MEASUREMENT", userIds, settings, callback, statusCallback)) {
                LogUtil.warn("[OGSC]", "l", "can not call.");
                return CommandResultFactory.create(16);
            } else {
                OperationResult result = CommandResultFactory.create(0);
                LogUtil.trace(2, "[OGSC]", "l", result);
                return result;
            }
        } else {
            LogUtil.log(4, "[OGSC]", "l", "argument is null.");
            return CommandResultFactory.create(2);
        }
    }

    /**
     * The command goes out with a null first argument before the callback. From WAITING_REQUEST it
     * enters GETTING_PRODUCT_INDEX like every other request, with getDeviceSettingAction as the
     * transition action.
     */
    @Override
    public final OperationResult getDeviceSetting(SettingCallback settingCallback) {
        LogUtil.trace(1, "[OGSC]", "l", settingCallback);
        LogUtil.trace(1, "[OGSC]", "l", settingCallback);
        OperationResult result;
        if (null == this.ohqDevice) {
            LogUtil.log(4, "[OGSC]", "l", "OHQDevice is null.");
            result = CommandResultFactory.create(1);
        } else if (settingCallback == null) {
            LogUtil.log(4, "[OGSC]", "l", "callback is null.");
            result = CommandResultFactory.create(2);
        } else if (!this.sendCommand("CMD_GET_DEVICE_SETTING", null, settingCallback)) {
            LogUtil.warn("[OGSC]", "l", "can not call.");
            result = CommandResultFactory.create(16);
        } else {
            result = CommandResultFactory.create(0);
            LogUtil.trace(2, "[OGSC]", "l", result);
        }

        LogUtil.trace(2, "[OGSC]", "l", result);
        return result;
    }

    /**
     * Returns code 0 without checking the device or sending any command.
     */
    @Override
    public final OperationResult setNotifySetting(ArrayList userIds, SettingsHolder userSettings) {
        return CommandResultFactory.create(0);
    }

    /**
     * Only measurementCategory, deviceCode and progressCallback go out with CMD_CONNECT. That
     * event is registered only on DISCONNECTED, where it moves to CONNECTING and runs
     * connectCommandAction, then connectFollowUpAction.
     */
    @Override
    public final OperationResult connect(int measurementCategory, byte[] hmacKey, int deviceCode, ReadCallback progressCallback, Placeholder2 measurementCallback) {
        LogUtil.trace(1, "[OGSC]", "l", measurementCategory, ",", deviceCode);
        OperationResult result;
        if (null == this.ohqDevice) {
            LogUtil.log(4, "[OGSC]", "l", "OHQDevice is null.");
            result = CommandResultFactory.create(1);
        } else if (!this.sendCommand("CMD_CONNECT", measurementCategory, deviceCode, progressCallback)) {
            LogUtil.warn("[OGSC]", "l", "can not call.");
            result = CommandResultFactory.create(16);
        } else {
            result = CommandResultFactory.create(0);
            LogUtil.trace(2, "[OGSC]", "l", result);
        }

        return result;
    }

    /**
     * Returns code 0 without checking the device or sending any command.
     */
    @Override
    public final OperationResult setDeviceSetting(Bundle timeData, DeviceInfo3 deviceInfo, boolean forceSync) {
        return CommandResultFactory.create(0);
    }

    /**
     * The serial id is requested as CMD_GET_PRODUCT_INDEX. Inside GETTING_PRODUCT_INDEX,
     * guardProductIndex decides between GETTING_SYSTEM_ID and going straight to
     * END_GETTING_PRODUCT_INDEX.
     */
    @Override
    public final OperationResult getSerialId(SerialIdCallback callback) {
        if (null == this.ohqDevice) {
            LogUtil.log(4, "[OGSC]", "l", "OHQDevice is null.");
            return CommandResultFactory.create(1);
        } else if (!this.sendCommand("CMD_GET_PRODUCT_INDEX", callback)) {
            LogUtil.warn("[OGSC]", "l", "can not call.");
            return CommandResultFactory.create(16);
        } else {
            OperationResult result = CommandResultFactory.create(0);
            LogUtil.trace(2, "[OGSC]", "l", result);
            return result;
        }
    }

    /**
     * Stores the value as a decimal string under measurementData[user][type]. For example, userId
     * 2, dataType 26 and value 120 give key "2", then key "1a", holding data "120" with exponent 0
     * and unit 0. A second call for the same user and type replaces that entry.
     */
    public final void addMeasurementData(int userId, int dataType, int value) {
        String dataStr = Integer.toString(value);
        if (this.userIds == null || userId == 0 || this.userIds.contains(userId)) {
            if (null == this.measurementData) {
                this.measurementData = new Bundle();
            }

            String userIdStr = Integer.toString(userId);

            Bundle userData = this.measurementData.getBundle(userIdStr);
            if (null == userData) {
                userData = new Bundle();
            }

            String typeStr = Integer.toHexString(dataType);
            Bundle typeData = new Bundle();
            typeData.putString("data", dataStr);
            typeData.putInt("exponent", 0);
            typeData.putInt("unit", 0);
            userData.putBundle(typeStr.toLowerCase(Locale.US), typeData);
            // Putting the user Bundle back is what attaches a newly created one to
            // measurementData.
            this.measurementData.putBundle(userIdStr, userData);
        }
    }

    /**
     * Stamps resultData with serialId and the communication start time, which is now when
     * measurementDate is unset. It then sets isCanceled, bumps measurementCount and picks a resume
     * point. resultData must be non-null. The callback runs later on the machine's handler through
     * TaskRunnable3, and nothing is delivered if getStateMachine has never run.
     */
    public final void notifyMeasurement(int statusCode, Bundle resultData) {
        resultData.putString("serialId", this.serialId);
        resultData.putSerializable("communicationStartTime", this.measurementDate == null ? Calendar.getInstance() : this.measurementDate);
        this.isCanceled = true;
        ++this.measurementCount;
        ResumeInfo resumeInfo = null;
        if (this.commandQueue != null) {
            Iterator commandIterator = this.commandQueue.iterator();

            while (commandIterator.hasNext()) {
                ResumeInfo candidate = (ResumeInfo) commandIterator.next();
                // Looks up by decimal user id, the same key form addMeasurementData uses. The
                // first matching queue entry wins, and a copy is built from its toString.
                Bundle checkData = resultData.getBundle(Integer.toString(candidate.userId.intValue()));
                if (checkData != null) {
                    resumeInfo = new ResumeInfo(candidate.toString());
                    break;
                }
            }
        }

        TaskRunnable3 notifyTask = new TaskRunnable3(this, this.measurementCallback, resultData, resumeInfo, statusCode);
        if (this.handler != null) {
            this.handler.post(notifyTask);
        }

    }

    /**
     * Uses postEvent rather than the issueEventSync of sendCommand, with the error result as the
     * only argument. CONNECTING handles it by leaving through DISCONNECT_JUNCTION. COMMUNICATION
     * handles it with no target state. Both run commErrorAction and then disconnectFollowUpAction.
     */
    public final void notifyCommunicationError(OperationResult errorResult) {
        Object[] stateMachineArgs = new Object[]{errorResult};
        this.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", this.stateTimeoutListener, stateMachineArgs);
    }

    /**
     * Called once from getStateMachine with the children context of
     * GETTING_DEVICE_SETTING_PROFILE, before any transition is registered. The stateMachine field
     * is already set at that point, so calling getStateMachine here returns the machine before
     * initialize.
     */
    public abstract void configureSubStates(EventContext outerEventContext);

    /**
     * Builds the machine on first use. It returns true only when issueEventSync answers
     * BleResult.SUCCESS. The args array is handed over as given, so handlers see arguments in the
     * order the public method passes them.
     */
    public final boolean sendCommand(String command, Object... args) {
        boolean isSuccess = this.getStateMachine().issueEventSync(command, args) == BleResult.SUCCESS;
        Object listenerState = this.stateTimeoutListener.state;
        return isSuccess;
    }

    /**
     * Called once with the children context of READING_MEASUREMENT_PROFILE, after
     * configureSubStates and before transitions are registered.
     */
    public abstract void configureStates(EventContext outerEventContext);

    /**
     * Synchronized so that concurrent first calls build only one thread, handler and machine. The
     * top level holds DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING and a junction. CONNECTED
     * nests COMMUNICATION, which nests WAITING_REQUEST, the four working states and the branches
     * that follow them; nested states are created in their parent's children() context.
     */
    public final synchronized StateMachine getStateMachine() {
        if (null == stateMachine) {
            HandlerThread stateThread = new HandlerThread("OGSC_DEVICE_HANDLER");
            stateThread.start();
            handler = new Handler(stateThread.getLooper());
            stateMachine = new StateMachine("OGSC:");
            disconnectedState = new ConnState(stateMachine, this.connectAction, null, null, "DISCONNECTED");
            disconnectedState.addEntryAction(this.resetAction);
            connectingState = new ConnState(stateMachine, this.connectAction, null, null, "CONNECTING");
            connectedState = new ConnState(stateMachine, this.connectAction, null, null, "CONNECTED");
            connectedState.addEntryAction(this.onConnectedEntryAction);
            disconnectingState = new ConnState(stateMachine, this.connectAction, null, null, "DISCONNECTING");
            // Every EVT_DISCONNECTED, and an error while connecting, lead here. Its single
            // unguarded transition always ends in DISCONNECTED, whose entry runs resetAction.
            TransitionState disconnectJunction = new TransitionState(stateMachine, "DISCONNECT_JUNCTION", 1);
            EventContext commOuterContext = this.connectedState.children();
            ConnState communicationState = new ConnState(commOuterContext, null, null, null, "COMMUNICATION");
            EventContext commContext = communicationState.children();
            ConnState waitingRequestState = new ConnState(commContext, this.waitingAction, null, null, "WAITING_REQUEST");
            ConnState productIndexState = new ConnState(commContext, null, null, null, "GETTING_PRODUCT_INDEX");
            ConnState deviceSettingState = new ConnState(commContext, null, null, null, "GETTING_DEVICE_SETTING");
            ConnState readMeasurementState = new ConnState(commContext, null, null, null, "READING_MEASUREMENT");
            ConnState setDeviceSettingState = new ConnState(commContext, null, null, null, "SETTING_DEVICE_SETTING");
            Branch gpiBranch = new Branch(commContext, "BRANCH_ON_GET_PRODUCT_INDEX");
            Branch dsBranch = new Branch(commContext, "BRANCH_ON_GET_DEVICE_SETTING");
            Branch rmBranch = new Branch(commContext, "BRANCH_ON_FINISH_READ_MEASUREMENT");
            Branch sdBranch = new Branch(commContext, "BRANCH_ON_SET_DEVICE_SETTING");
            EventContext gpiContext = productIndexState.children();
            Branch gpiInnerBranch = new Branch(gpiContext, "BRANCH_GET_PRODUCT_INDEX");
            ConnState systemIdState = new ConnState(gpiContext, this.systemIdAction, null, null, "GETTING_SYSTEM_ID");
            EndState endGPIState = new EndState(gpiContext, "END_GETTING_PRODUCT_INDEX", 0);
            EventContext dsSubContext = deviceSettingState.children();
            Branch profileBranch = new Branch(dsSubContext, "BRANCH_DEVICE_SETTING");
            ConnState profileState = new ConnState(dsSubContext, null, null, null, "GETTING_DEVICE_SETTING_PROFILE");
            EndState endState = new EndState(dsSubContext, "END_GETTING_DEVICE_SETTING", 0);
            EventContext profileContext = profileState.children();
            configureSubStates(profileContext);
            EventContext rmSubContext = readMeasurementState.children();
            Branch readingBranch = new Branch(rmSubContext, "BRANCH_READ_MEASUREMENT");
            ConnState enableTimeState = new ConnState(rmSubContext, this.enableTimeAction, null, null, "ENABLING_CURRENT_TIME");
            Branch timeNotifyBranch = new Branch(rmSubContext, "BRANCH_ON_NOTIFY_TIME");
            ConnState setTimeState = new ConnState(rmSubContext, this.setTimeAction, null, null, "SETTING_CURRENT_TIME");
            ConnState batteryState = new ConnState(rmSubContext, this.readBatteryAction, null, null, "GETTING_BATTERY_LEVEL");
            ConnState readingProfileState = new ConnState(rmSubContext, null, null, null, "READING_MEASUREMENT_PROFILE");
            EndState endReadingState = new EndState(rmSubContext, "END_READING_MEASUREMENT", 0);
            EventContext readingContext = readingProfileState.children();
            configureStates(readingContext);
            EventContext dsOuterContext = setDeviceSettingState.children();
            ConnState notifyingTimeState = new ConnState(dsOuterContext, this.enableTimeAction, null, null, "ENABLING_CURRENT_TIME_DEVICE");
            Branch timeBranch = new Branch(dsOuterContext, "BRANCH_WAIT_NOTIFY_TIME_DEVICE");
            ConnState updatingTimeState = new ConnState(dsOuterContext, this.setTimeAction, null, null, "SETTING_CURRENT_TIME_DEVICE");
            ConnState updatingTimeState2 = new ConnState(dsOuterContext, null, null, null, "WAITING_CURRENT_TIME_DEVICE");
            EndState endDeviceState = new EndState(dsOuterContext, "END_SETTING_DEVICE_SETTING", 0);
            // register transitions
            this.disconnectedState.addEventTransition("CMD_SET_DEVICE_PARAMETER", null, null, this.setDeviceParameterAction);
            // The chained addAction runs after the transition's own action, so
            // connectCommandAction precedes connectFollowUpAction.
            this.disconnectedState.addEventTransition("CMD_CONNECT", null, this.connectingState, this.connectCommandAction).addAction(this.connectFollowUpAction);
            this.connectingState.addEventTransition("EVT_CONNECTED", null, this.connectedState, null);
            this.connectingState.addEventTransition("EVT_DISCONNECTING", null, this.disconnectingState, null);
            this.connectingState.addEventTransition("EVT_DISCONNECTED", null, disconnectJunction, null);
            this.connectingState.addEventTransition("INNER_EVT_COMMUNICATE_ERROR", null, disconnectJunction, this.commErrorAction).addAction(this.disconnectFollowUpAction);
            this.connectingState.addEventTransition("CMD_DISCONNECT", null, null, this.disconnectAction).addAction(this.disconnectFollowUpAction);
            this.connectedState.addEventTransition("EVT_DISCONNECTING", null, this.disconnectingState, null);
            this.connectedState.addEventTransition("EVT_DISCONNECTED", null, disconnectJunction, null);
            this.disconnectingState.addEventTransition("EVT_DISCONNECTED", null, disconnectJunction, null);
            disconnectJunction.addTransition(null, this.disconnectedState, null);
            // These are registered on COMMUNICATION, so they apply in any of its sub-states. They
            // name no target; the actual leave comes from EVT_DISCONNECTING or EVT_DISCONNECTED,
            // registered on CONNECTED.
            communicationState.addEventTransition("CMD_DISCONNECT", null, null, this.disconnectAction).addAction(this.disconnectFollowUpAction);
            communicationState.addEventTransition("INNER_EVT_COMMUNICATE_ERROR", null, null, this.commErrorAction).addAction(this.disconnectFollowUpAction);
            // After each working state a branch chooses, by its guard, between going back to
            // WAITING_REQUEST and the next step. This forms the chain product index, then device
            // setting, then read measurement, then set device setting; the read branch leads into
            // sdBranch, not into a state.
            gpiBranch.addBranch(this.guardDeviceSetting, waitingRequestState, this.deviceSettingAction, deviceSettingState, null);
            dsBranch.addBranch(this.guardReadMeasurement, waitingRequestState, this.readMeasurementAction, readMeasurementState, null);
            rmBranch.addBranch(this.guardFinishRead, waitingRequestState, this.finishReadAction, sdBranch, null);
            sdBranch.addBranch(this.guardSettingBranch, waitingRequestState, this.setDeviceSettingDoneAction, setDeviceSettingState, null);
            // Each request enters GETTING_PRODUCT_INDEX first and differs only in its transition
            // action. The eventless transitions below then hand each working state to its branch,
            // which walks the chain.
            waitingRequestState.addEventTransition("CMD_GET_PRODUCT_INDEX", null, productIndexState, this.productIndexAction);
            waitingRequestState.addEventTransition("CMD_GET_DEVICE_SETTING", null, productIndexState, this.getDeviceSettingAction);
            waitingRequestState.addEventTransition("CMD_READ_MEASUREMENT", null, productIndexState, this.readMeasurementCommandAction);
            waitingRequestState.addEventTransition("CMD_READ_MEASUREMENT_RSM", null, productIndexState, this.readMeasurementRsmAction);
            waitingRequestState.addEventTransition("CMD_SET_DEVICE_SETTING", null, productIndexState, this.setDeviceSettingAction);
            // Handled in place, as on DISCONNECTED; no other state registers this command.
            waitingRequestState.addEventTransition("CMD_SET_DEVICE_PARAMETER", null, null, this.setDeviceParameterAction);
            gpiInnerBranch.addBranch(this.guardProductIndex, endGPIState, null, systemIdState, null);
            systemIdState.addEventTransition("EVT_ON_GET_SYSTEM_ID", null, endGPIState, this.systemIdReceivedAction);
            productIndexState.addTransition(null, gpiBranch, null);
            // The same guard picks the profile state on entry and decides when it leaves for
            // END_GETTING_DEVICE_SETTING.
            profileBranch.addBranch(this.guardDeviceSettingProfile, endState, null, profileState, null);
            profileState.addTransition(this.guardDeviceSettingProfile, endState, null);
            deviceSettingState.addTransition(null, dsBranch, null);
            // Uses the same guard as sdBranch. The reading path enables the time service, then
            // sets the time when timeGuard calls for it. A missing service skips straight to
            // battery, then reading the profile, then the end.
            readingBranch.addBranch(this.guardSettingBranch, enableTimeState, null, endReadingState, null);
            enableTimeState.addEventTransition("EVT_ON_ENABLE_CURRENT_TIME", null, timeNotifyBranch, null);
            enableTimeState.addEventTransition("INNER_EVT_NO_SERVICE", null, batteryState, null);
            timeNotifyBranch.addBranch(this.timeGuard, batteryState, null, setTimeState, null);
            setTimeState.addEventTransition("EVT_ON_SET_CURRENT_TIME", null, batteryState, null);
            batteryState.addTransition(null, readingProfileState, null);
            readingProfileState.addTransition(null, endReadingState, null);
            // Registered on READING_MEASUREMENT, so these apply in any reading sub-state. The time
            // notification is taken only when timeGuard holds.
            readMeasurementState.addEventTransition("EVT_ON_NOTIFY_CURRENT_TIME", this.timeGuard, null, this.notifyTimeAction);
            readMeasurementState.addEventTransition("EVT_ON_READ_BATTERY_LEVEL", null, null, this.readBatteryLevelAction);
            readMeasurementState.addTransition(null, rmBranch, null);
            notifyingTimeState.addEventTransition("EVT_ON_ENABLE_CURRENT_TIME", null, timeBranch, null);
            notifyingTimeState.addEventTransition("INNER_EVT_NO_SERVICE", null, endDeviceState, null);
            // In the set-setting time path, timeGuard chooses between waiting for a time
            // notification first and setting the time directly. Without the service the path ends
            // at once.
            timeBranch.addBranch(this.timeGuard, updatingTimeState2, null, updatingTimeState, null);
            updatingTimeState2.addEventTransition("EVT_ON_NOTIFY_CURRENT_TIME", null, updatingTimeState, null);
            updatingTimeState.addEventTransition("EVT_ON_SET_CURRENT_TIME", null, endDeviceState, null);
            // Leaving SETTING_DEVICE_SETTING returns to WAITING_REQUEST, running
            // setDeviceSettingDoneAction and then disconnectFollowUpAction.
            setDeviceSettingState.addTransition(null, waitingRequestState, this.setDeviceSettingDoneAction).addAction(this.disconnectFollowUpAction);
            // The vital-data timeout is attached only to READING_MEASUREMENT and is guarded by
            // timeoutGetVitalData.
            readMeasurementState.addTimeout(this.timeoutGetVitalData, null, this.setDeviceSettingFinishAction, this.timeoutHandler, this.timeoutHandler, this.stateTimeoutListener, "TIMEOUT_GET_VITAL_DATA");
            // Runs only after every state and transition exists, including those the subclass
            // hooks add.
            stateMachine.initialize();
        }
        return this.stateMachine;
    }

    public abstract void onStart();

    /**
     * Clears the per-request fields and sets lastError to code 0. device, ohqDevice, serialId,
     * measurementData, isCanceled, the handler and the machine are left untouched, so earlier data
     * stays until it is overwritten.
     */
    public final void resetSession() {
        this.userIds = null;
        this.measurementDate = null;
        this.commandQueue = null;
        this.serialIdCallback = null;
        this.settingCallback = null;
        this.measurementCallback = null;
        this.measurementStatusCallback = null;
        this.currentCommand = null;
        this.requestQueue = new ArrayList<>();
        this.lastError = CommandResultFactory.create(0);
        this.isCommandRunning = false;
        this.activeSession = null;
        this.measurementCount = 0;
        this.readCount = 0;
    }

    /** Whether the device is connected: its state machine is in CONNECTED or one of its sub-states. */
    @Override
    public final boolean isConnected() {
        // Called for its side effect: the first call builds the machine and starts its thread, so
        // connectedState is non-null below.
        getStateMachine();
        return connectedState.isActive();
    }
}
