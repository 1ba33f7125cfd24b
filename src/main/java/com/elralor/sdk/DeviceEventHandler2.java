/*
 * Carries out one state-machine step of a measurement session, with all shared state kept in the
 * SessionHolder device. Argument-taking cases store user IDs, callbacks, the measurement bundle
 * and parameters into device fields, and later cases read those fields to build results. Requests
 * to the OhqBleDevice go through sendCommand; when it returns false or the needed service is null,
 * most of these cases post a follow-up event such as INNER_EVT_COMMUNICATE_ERROR or
 * INNER_EVT_NO_SERVICE back to the state machine. Results for callers are wrapped in Runnables and
 * posted to device.handler, and are dropped when that handler is null.
 */
package com.elralor.sdk;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Handles one device event, picked by caseId when the object is built. Where StateMachine is used,
 * args that do not match the listed types make the case do nothing.
 */
public final class DeviceEventHandler2 implements BleTask {
    
    /**
     * Session state shared across cases; values one event stores are what later events read.
     */
    public final SessionHolder device;
    
    /**
     * Picks the case in execute; negative values and values above 25 run the default branch that
     * sets isCommandRunning.
     */
    public final int caseId;
    
    public DeviceEventHandler2(SessionHolder device, int caseId) {
        super();
        this.caseId = caseId;
        this.device = device;
    }
    
    @Override
    public final void execute(Object source, Object... args) {
        switch (caseId) {
            case 0: {
                    TimeWriteCallback cb = new TimeWriteCallback(this, 1);
                    Time now = new Time();
                    now.setToNow();
                    OperationResult writeResult = device.ohqDevice.syncTime(now, cb);
                    // A non-empty syncTime result is only logged as a missing CTS service; unlike
                    // case 1, no event is posted.
                    if (!writeResult.isEmpty()) {
                        Logger2.logInfo("[OGSC]", "l", "onNotifyTime", 4, "no CTS service.");
                    }
                return;
            }
            case 1: {
                    TimeWriteCallback cb1 = new TimeWriteCallback(this, 2);
                    Time now1 = new Time();
                    now1.setToNow();
                    OperationResult writeResult1 = device.ohqDevice.syncTime(now1, cb1);
                    // On failure this case still posts EVT_ON_SET_CURRENT_TIME with no arguments
                    // rather than an error event.
                    if (!writeResult1.isEmpty()) {
                        Object[] eventArgs = new Object[0];
                        device.getStateMachine().postEvent("EVT_ON_SET_CURRENT_TIME", device.stateTimeoutListener, eventArgs);
                    }
                return;
            }
            case 2:
                if (StateMachine.checkArgs(new Class[]{OperationResult.class}, args)) {
                    Object result = args[0];
                    // A null result leaves the earlier lastError in place.
                    if (result != null) {
                        device.lastError = (OperationResult) result;
                    }
                    OperationResult error = device.lastError;
                }
                return;
            case 3: {
                    BatteryLevelNotifier notifier = new BatteryLevelNotifier(this, 2);
                    OperationResult batteryResult;
                    // Both branches make the same service check and result codes; MeasurementFlow
                    // holders send EVT_BAS_NOTIFY_BATTERY_LEVEL, all others
                    // EVT_BAS_GET_BATTERY_LEVEL.
                    if (device instanceof MeasurementFlow) {
                        OhqBleDevice connection = device.ohqDevice;
                        OperationResult result = BundleUtil.resultCode(0);
                        // Result code is 11 when service or controlService is null, 12 when
                        // sendCommand returns false, and 0 otherwise.
                        if (connection.service != null && connection.controlService != null) {
                            Object[] eventArgs = { notifier };
                            if (!connection.device.sendCommand("EVT_BAS_NOTIFY_BATTERY_LEVEL", eventArgs)) {
                                result = BundleUtil.resultCode(12);
                            }
                            batteryResult = result;
                        } else {
                            String tag = "[OHQ]";
                            String tag2 = "OHQBleStpDevice";
                            Logger2.log(4, tag, tag2, "not have the service.");
                            batteryResult = BundleUtil.resultCode(11);
                        }
                    } else {
                        OhqBleDevice connection = device.ohqDevice;
                        OperationResult result = BundleUtil.resultCode(0);
                        if (connection.service != null && connection.controlService != null) {
                            Object[] eventArgs = { notifier };
                            if (!connection.device.sendCommand("EVT_BAS_GET_BATTERY_LEVEL", eventArgs)) {
                                result = BundleUtil.resultCode(12);
                            }
                            batteryResult = result;
                        } else {
                            String tag = "[OHQ]";
                            String tag2 = "OHQBleStpDevice";
                            Logger2.log(4, tag, tag2, "not have the service.");
                            batteryResult = BundleUtil.resultCode(11);
                        }
                    }
                    // A failed request is only logged; no event is posted and the session goes on.
                    if (!batteryResult.isEmpty()) {
                        String tag2 = "getBatteryLevel";
                        Logger2.logWarn("[OGSC]", "l", tag2, "no Battery Level.");
                    }
                return;
            }
            case 4:
                if (StateMachine.checkArgs(new Class[]{ResultHolder.class, Boolean.class}, args)) {
                    boolean isSuccess = (Boolean) args[1];
                    // On failure INNER_EVT_COMMUNICATE_ERROR is posted with result code 1 and
                    // args[0] is not stored.
                    if (!isSuccess) {
                        String tag2 = "BatteryLevel can not got";
                        Logger2.logInfo("[OGSC]", "l", "onGetBatteryLevel", 4, tag2);
                        Object[] eventArgs = new Object[] { CommandResultFactory.create(1) };
                        device.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", device.stateTimeoutListener, eventArgs);
                        return;
                    }
                    Object arg0 = args[0];
                    // Cases 6 and 16 add this holder's value to measurementData through
                    // addMeasurementData with 0 and 4129.
                    device.activeSession = (ResultHolder) arg0;
                }
                return;
            case 5:
                    // Clears the serial ID, setting and measurement callbacks held for the current
                    // command.
                    device.serialIdCallback = null;
                    device.settingCallback = null;
                    device.measurementCallback = null;
                return;
            case 6:
                if (StateMachine.checkArgs(new Class[]{Boolean.class}, args)) {
                    boolean finished = (Boolean) args[0];
                    // true marks the session finished and replaces lastError with a result of code
                    // 0, overwriting any earlier error.
                    device.isDestroyed = finished;
                    if (finished) {
                        device.lastError = CommandResultFactory.create(0);
                    }
                    ResultHolder activeSession = device.activeSession;
                    if (activeSession != null) {
                        device.addMeasurementData(0, 4129, activeSession.value);
                    }
                    // One ResumeInfo per commandQueue entry, copied through its string form, gets
                    // nextSequenceNo when measurementData holds a data entry for that user.
                    ArrayList<ResumeInfo> resumeInfos = new ArrayList<ResumeInfo>();
                    ArrayList pendingCommands = device.commandQueue;
                    if (pendingCommands != null) {
                        for (ResumeInfo pending : (ArrayList<ResumeInfo>) pendingCommands) {
                            ResumeInfo info = new ResumeInfo(pending.toString());
                            int userId = pending.userId;
                            Bundle userBundle = null;
                            
                            if (device.measurementData != null) {
                                // measurementData is keyed first by the decimal user ID, e.g. "3"
                                // for user 3, then by the hex string of the constant that case 21
                                // also writes.
                                userBundle = device.measurementData.getBundle(Integer.toString(userId));
                            }
                            Bundle dataBundle = null;
                            if (userBundle != null) {
                                dataBundle = userBundle.getBundle(Integer.toHexString(562069505));
                            }
                            if (dataBundle != null) {
                                String dataString = dataBundle.getString("data");
                                // parseInt throws NumberFormatException if "data" is missing or
                                // not a decimal integer.
                                int dataValue = Integer.parseInt(dataString);
                                info.putVitalData(pending.userId, dataValue, "nextSequenceNo");
                            }
                            resumeInfos.add(info);
                        }
                    }
                    // An empty list goes to the callback as null rather than as an empty list.
                    ArrayList<ResumeInfo> resumeList = resumeInfos.size() == 0 ? null : resumeInfos;
                    SerializableHolder progressCallback = device.measurementStatusCallback;
                    Bundle vitalData = device.measurementData;
                    OperationResult result = device.lastError;
                    CharacteristicWriter resultCallback = new CharacteristicWriter(this, progressCallback, result, vitalData, resumeList);
                    Handler handler = device.handler;
                    if (handler != null) {
                        handler.post(resultCallback);
                    }
                    DeviceLink link = (DeviceLink) device.device;
                    // Only a link with status 3 is cancelled here, with lastError as the reason.
                    if (link.status == 3) {
                        link.cancelConnect(device.lastError);
                    }
                }
                return;
            case 7: {
                    OperationResult error = CommandResultFactory.create(1);
                    // Reports a communication error with result code 1 through the holder.
                    device.notifyCommunicationError(error);
                return;
            }
            case 8:
                if (StateMachine.checkArgs(new Class[]{SerialIdCallback.class}, args)) {
                    Object callback = args[0];
                    device.serialIdCallback = (SerialIdCallback) callback;
                }
                return;
            case 9:
                if (StateMachine.checkArgs(new Class[]{ArrayList.class, UserListCallback.class}, args)) {
                    // Only the user ID list is stored on the holder.
                    device.userIds = (ArrayList) args[0];
                    UserListCallback userListCallback = (UserListCallback) args[1];
                }
                return;
            case 10: {
                    EventDispatcher reader = new EventDispatcher(this, 1);
                    OhqBleDevice connection = device.ohqDevice;
                    OperationResult result = BundleUtil.resultCode(0);
                    // Needs both service and deviceInfoService; the result codes follow the same
                    // 0, 11, 12 pattern as the battery request.
                    if (connection.service != null && connection.deviceInfoService != null) {
                        Object[] eventArgs = { reader };
                        if (!connection.device.sendCommand("EVT_DIS_GET_SYSTEM_ID", eventArgs)) {
                            result = BundleUtil.resultCode(12);
                        }
                    } else {
                        Logger2.log(4, "[OHQ]", "OHQBleStpDevice", "not have the service.");
                        result = BundleUtil.resultCode(11);
                    }
                    if (!result.isEmpty()) {
                        // Fall back to a system ID built from the Bluetooth address.
                        EventData eventData = new EventData();
                        String address = ((DeviceLink) device.device).device.deviceAddress;
                        String systemId;
                        // Needs a 17-character address in colon form, six hex pairs three
                        // characters apart at offsets 0, 3, ..., 15; any other form gives no ID.
                        if (address != null && !address.equals("") && address.length() == 17) {
                            byte[] addressBytes = new byte[6];
                            for (int i = 0; i < 6; i++) {
                                int offset = i * 3;
                                addressBytes[i] = SqlStatement.hexToBytes(address.substring(offset, offset + 2))[0];
                            }
                            // The system ID is the first six characters of the reversed bytes' hex
                            // string, then "feff", then the next six.
                            String hex = SqlStatement.toHexString(SqlStatement.reverseBytes(addressBytes));
                            systemId = hex.substring(0, 6) + "feff" + hex.substring(6, 12);
                        } else {
                            systemId = null;
                        }
                        eventData.value = systemId;
                        // A derived ID is posted as a successful EVT_ON_GET_SYSTEM_ID; without a
                        // usable address a communication error with code 1 is posted instead.
                        if (systemId != null) {
                            Object[] eventArgs = { eventData, Boolean.TRUE };
                            device.getStateMachine().postEvent("EVT_ON_GET_SYSTEM_ID", device.stateTimeoutListener, eventArgs);
                        } else {
                            Logger2.logInfo("[OGSC]", "l", "getSystemId", 4, "SystemID is not found");
                            Object[] eventArgs = { CommandResultFactory.create(1) };
                            device.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", device.stateTimeoutListener, eventArgs);
                        }
                    }
                return;
            }
            case 11: {
                    Calendar.getInstance();
                    boolean timeSet;
                    // Counts as set only when lastError is empty, and only then is isDestroyed set
                    // to true.
                    if (device.lastError.isEmpty()) {
                        timeSet = true;
                        device.isDestroyed = true;
                    } else {
                        timeSet = false;
                    }
                    Logger2.logFlag(3, "[OGSC]", "OCLTimeSetting", timeSet);
                    TimeSettingTask task = new TimeSettingTask(3);
                    Handler handler = device.handler;
                    if (handler != null) {
                        handler.post(task);
                    }
                return;
            }
            case 12: {
                    OperationResult resultCode = CommandResultFactory.create(0);
                    int newState;
                    // kind holds the last reported state: 1 disconnected, 2 connecting, 3
                    // connected, 4 disconnecting, chosen by which state object is active.
                    int oldState = device.kind;
                    if (device.disconnectedState.isActive()) {
                        newState = 1;
                        if (oldState != 1) {
                            // args are not type-checked here, so args[0] must be a OperationResult when
                            // entering the disconnected state. If the session was already
                            // finishing, codes flagBit6 and flagBit37 are turned into flagBit0.
                            resultCode = (OperationResult) args[0];
                            long errorCode = resultCode.value;
                            if (errorCode == FeatureFlags.flagBit6 || errorCode == FeatureFlags.flagBit37) {
                                if (device.isDestroyed) {
                                    resultCode.setValue(FeatureFlags.flagBit0);
                                }
                            }
                        }
                        // On a clean disconnect with no command running and a known serial ID, the
                        // address and deviceType are stored under that serial ID.
                        if (resultCode.isEmpty() && !device.isCommandRunning && device.serialId != null) {
                            Bundle b = new Bundle();
                            b.putString("bdaddr", ((DeviceLink) device.device).device.deviceAddress);
                            b.putInt("profile", device.deviceType);
                            ErrorLog.storeDeviceInfo(b, device.serialId);
                        }
                    } else if (device.connectingState.isActive()) {
                        newState = 2;
                    } else if (device.connectedState.isActive()) {
                        // measurementDate is refreshed on every event seen while connected, even
                        // when kind was already 3.
                        device.measurementDate = Calendar.getInstance();
                        newState = 3;
                    } else if (device.disconnectingState.isActive()) {
                        newState = 4;
                    } else {
                        newState = oldState;
                    }
                    // The connection callback hears only real changes, getting old state, new
                    // state and result; a repeated state only rewrites kind.
                    if (oldState != newState) {
                        ReadCallback callback = device.connectionCallback;
                        StateChangeTask resultCallback = new StateChangeTask(callback, oldState, newState, resultCode);
                        Handler handler = device.handler;
                        if (handler != null) {
                            handler.post(resultCallback);
                        }
                    }
                    device.kind = newState;
                return;
            }
            case 13:
                if (StateMachine.checkArgs(new Class[]{EventData.class, Boolean.class}, args)) {
                    EventData eventData = (EventData) args[0];
                    boolean isSuccess = (Boolean) args[1];
                    // A failed read posts INNER_EVT_COMMUNICATE_ERROR with code 1 and leaves
                    // serialId unchanged.
                    if (!isSuccess) {
                        String tag2 = "SystemID can not got";
                        Logger2.logInfo("[OGSC]", "l", "onGetSystemId", 4, tag2);
                        Object[] eventArgs = new Object[] { CommandResultFactory.create(1) };
                        device.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", device.stateTimeoutListener, eventArgs);
                        return;
                    }
                    String value = eventData.value;
                    // Read back by case 14 for the serial ID callback and by case 12 before
                    // storing device info.
                    device.serialId = value;
                }
                return;
            case 14: {
                    SerialIdCallback callback = device.serialIdCallback;
                    String serialId = device.serialId;
                    OperationResult result = device.lastError;
                    // Hands the current serialId and lastError to the stored serial ID callback on
                    // the handler's thread.
                    Runnable payload = new TaskRunnable3(callback, serialId, result, 22);
                    Handler handler = device.handler;
                    if (handler != null) {
                        handler.post(payload);
                    }
                return;
            }
            case 15:
                if (StateMachine.checkArgs(new Class[]{ArrayList.class, SettingCallback.class}, args)) {
                    device.userIds = (ArrayList) args[0];
                    Object callback2 = args[1];
                    device.settingCallback = (SettingCallback) callback2;
                }
                return;
            case 16: {
                    // Adds the battery value the same way as case 6, then gives the setting
                    // callback lastError and the measurement bundle.
                    ResultHolder activeSession = device.activeSession;
                    if (activeSession != null) {
                        device.addMeasurementData(0, 4129, activeSession.value);
                    }
                    SettingCallback callback3 = device.settingCallback;
                    Bundle bundle = device.measurementData;
                    OperationResult result2 = device.lastError;
                    Runnable payload2 = new TaskRunnable3(callback3, result2, bundle, 23);
                    Handler handler2 = device.handler;
                    if (handler2 != null) {
                        handler2.post(payload2);
                    }
                return;
            }
            case 17:
                if (StateMachine.checkArgs(new Class[]{OperationResult.class}, args)) {
                    OperationResult result = (OperationResult) args[0];
                    // Builds one analytics event from the session: definition name from case 18,
                    // the running-command flag, the error code, and the first custom dimension
                    // when one was given.
                    AnalyticsEvent event = new AnalyticsEvent();
                    event.type = 1;
                    event.category = 1;
                    event.definition = device.currentCommand;
                    event.pending = device.isCommandRunning;
                    event.errorCode = result.value;
                    ArrayList dimensions = device.requestQueue;
                    if (dimensions != null && dimensions.size() > 0) {
                        event.dimension = (String) device.requestQueue.get(0);
                    }
                    result.onEvent(event.build(), "ogsc");
                    result.onReset();
                    result.reportUnsupported();
                    // The event is built from device fields before resetSession is called.
                    device.resetSession();
                }
                return;
            case 18:
                    if (StateMachine.checkArgs(new Class[]{Bundle.class}, args)) {
                        Bundle params = (Bundle) args[0];
                        // Each key is optional; missing keys leave the matching holder field as it
                        // was.
                        if (params.containsKey("ogscGACustomDimensionInfo")) {
                            ArrayList<String> dimensionInfo = params.getStringArrayList("ogscGACustomDimensionInfo");
                            device.requestQueue = dimensionInfo;
                        }
                        if (params.containsKey("ogscGetVitalDataRetryMax")) {
                            params.getInt("ogscGetVitalDataRetryMax");
                        }
                        if (params.containsKey("wlpDefinitionFolderPath")) {
                            String folderPath = params.getString("wlpDefinitionFolderPath");
                            // Keeps the last path segment as currentCommand; e.g. "a/b/defs" gives
                            // "defs", and since limit 0 drops trailing empty parts, "a/b/" gives
                            // "b".
                            String[] parts = folderPath.split("/", 0);
                            if (parts != null && parts.length != 0) {
                                int lastIndex = parts.length - 1;
                                device.currentCommand = parts[lastIndex];
                            }
                        }
                        DeviceLink link = (DeviceLink) device.device;
                        // The whole bundle, including the keys read above, is passed on to the
                        // link.
                        link.setDeviceParameter(params);
                    }
                return;
            case 19:
                if (StateMachine.checkArgs(new Class[]{ArrayList.class, Bundle.class, MeasurementCallback2.class, SerializableHolder.class}, args)) {
                    device.userIds = (ArrayList)args[0];
                    device.measurementData = (Bundle)args[1];
                    device.measurementCallback = (MeasurementCallback2)args[2];
                    device.measurementStatusCallback = (SerializableHolder)args[3];
                    // Starts a fresh commandQueue with one ResumeInfo per user ID, in list order,
                    // and resets both counters.
                    device.commandQueue = new ArrayList<>();
                    ArrayList<Integer> userIds = (ArrayList<Integer>) device.userIds;
                    for (Integer userId : userIds) {
                        int id = userId.intValue();
                        ResumeInfo info = new ResumeInfo(id);
                        device.commandQueue.add(info);
                    }
                    device.measurementCount = 0;
                    device.readCount = 0;
                }
                return;
            case 20:
                if (StateMachine.checkArgs(new Class[]{Integer.class, Integer.class, ReadCallback.class}, args)) {
                    int mode = ((Integer)args[0]).intValue();
                    device.mode = mode;
                    device.connectionCallback = (ReadCallback)args[2];
                    ConfigLocationHandler handler = device.dataEventNotify;
                    DeviceLink link = (DeviceLink)device.device;
                    // The link's bleListener is swapped under link.stateLock.
                    synchronized (link.stateLock) {
                        link.bleListener = handler;
                    }
                    Bundle params = new Bundle();
                    // Connection parameters allow a duplicate connection and set a 13000 service
                    // discovery timeout; the listed Build.MODEL values also get a 1000 GATT
                    // connect wait.
                    params.putBoolean("bleDuplicateConnection", true);
                    params.putInt("bleDiscoverServiceTimeout", 13000);
                    String model = Build.MODEL;
                    if (model.equals("ONE E1001") || model.equals("ONE E1003") || model.equals("ONE E1005") || model.equals("ONE A2001") || model.equals("ONE A2003") || model.equals("ONE A2005") || model.equals("ONEPLUS A3000") || model.equals("ONEPLUS A3003") || model.equals("ONEPLUS A3005") || model.equals("A0001") || model.equals("One")) {
                        params.putInt("bleWaitConnectGattInterval", 1000);
                    }
                    DeviceLink link2 = (DeviceLink)device.device;
                    link2.setDeviceParameter(params);
                }
                return;
            case 21:
                if (StateMachine.checkArgs(new Class[]{ArrayList.class, ResumeListCallback.class}, args)) {
                    ArrayList resumeList = (ArrayList) args[0];
                    ResumeListCallback resumeListCallback = (ResumeListCallback) args[1];
                    device.measurementCallback = null;
                    device.measurementStatusCallback = null;
                    // Rebuilds the queue from the resume list, skipping null entries, and derives
                    // userIds from it in the same order.
                    device.commandQueue = new ArrayList<>();
                    ArrayList userIdList = new ArrayList<>();
                    if (resumeList != null) {
                        for (ResumeInfo resume : (ArrayList<ResumeInfo>) resumeList) {
                            if (resume != null) {
                                ResumeInfo copy = new ResumeInfo(resume.toString());
                                device.commandQueue.add(copy);
                                Integer userId = resume.userId;
                                userIdList.add(userId);
                            }
                        }
                    }
                    device.userIds = userIdList;
                    if (device.commandQueue != null) {
                        if (device.measurementData == null) {
                            device.measurementData = new Bundle();
                        }
                        // Edits a copy so measurementData is swapped whole; for each user with a
                        // nextSequenceNo, that user's entire bundle is replaced by one data entry
                        // holding the number as a decimal string with exponent and unit 0, the
                        // layout case 6 reads back.
                        Bundle bundle = new Bundle(device.measurementData);
                        for (ResumeInfo resume : (ArrayList<ResumeInfo>) device.commandQueue) {
                            Integer sequenceNo = (Integer) resume.getVitalData(resume.userId, "nextSequenceNo");
                            if (sequenceNo != null) {
                                String userKey = Integer.toString(resume.userId.intValue());
                                String dataKey = Integer.toHexString(562069505);
                                Bundle userBundle = new Bundle();
                                Bundle dataBundle = new Bundle();
                                dataBundle.putString("data", sequenceNo.toString());
                                dataBundle.putInt("exponent", 0);
                                dataBundle.putInt("unit", 0);
                                userBundle.putBundle(dataKey, dataBundle);
                                bundle.putBundle(userKey, userBundle);
                            }
                        }
                        device.measurementData = bundle;
                    }
                    // Counters start from zero for the resumed run, as in case 19.
                    device.measurementCount = 0;
                    device.readCount = 0;
                }
                return;
            case 22:
                if (StateMachine.checkArgs(new Class[]{Integer.class, Integer.class, ReadCallback.class}, args)) {
                    int scanTimeout = ((Integer)args[0]).intValue();
                    int temp = 1;
                    // args[0] of 1 becomes 0 and any other value becomes 1 before connect; e.g. 1
                    // gives 0, while 0 and 5 both give 1.
                    if (scanTimeout == temp) {
                        temp = 0;
                    }
                    int stopOnInstall = ((Integer)args[1]).intValue();
                    DeviceLink link = (DeviceLink)device.device;
                    OperationResult res = link.connect(null, temp, 2, stopOnInstall);
                    // A non-empty connect result is posted as INNER_EVT_COMMUNICATE_ERROR carrying
                    // that same result.
                    if (!res.isEmpty()) {
                        String tag2 = "connect error.";
                        Logger2.logInfo("[OGSC]", "l", "connect", 4, tag2);
                        Object[] eventArgs = new Object[] { res };
                        device.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", device.stateTimeoutListener, eventArgs);
                    }
                }
                return;
            case 23: {
                    DeviceLink link = (DeviceLink)device.device;
                    OperationResult result = device.lastError;
                    link.cancelConnect(result);
                return;
            }
            case 24:
                    // onStart runs first, then the canceled and destroyed flags are cleared for a
                    // new run.
                    device.onStart();
                    device.isCanceled = false;
                    device.isDestroyed = false;
                return;
            case 25: {
                    device.isConnectedDevice = false;
                    CtsNotifyHandler resultCallback = new CtsNotifyHandler(this, 1);
                    OhqBleDevice config = device.ohqDevice;
                    OperationResult result = BundleUtil.resultCode(0);
                    
                    int code;
                    // Needs service and recordService; if either is null or sendCommand returns
                    // false, INNER_EVT_NO_SERVICE is posted with no arguments.
                    if (config.service != null && config.recordService != null) {
                        Object[] eventArgs = new Object[] { resultCallback };
                        if (!config.device.sendCommand("EVT_CTS_NOTIFY_TIME", eventArgs)) {
                            code = 12;
                            result = BundleUtil.resultCode(code);
                        }
                    } else {
                        String tag = "[OHQ]";
                        String tag2 = "OHQBleStpDevice";
                        Logger2.log(4, tag, tag2, "not have the service.");
                        code = 11;
                        result = BundleUtil.resultCode(code);
                    }
                    if (!result.isEmpty()) {
                        Object[] eventArgs = new Object[0];
                        device.getStateMachine().postEvent("INNER_EVT_NO_SERVICE", device.stateTimeoutListener, eventArgs);
                    }
                return;
            }
            default:
                // Any caseId not listed above marks a command as running, which case 12 checks
                // before storing device info.
                device.isCommandRunning = true;
                return;
        }
    }
}
