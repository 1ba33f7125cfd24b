/*
 * Carries out one of several connection-lifecycle actions on a shared DeviceLink session, chosen
 * by the kind fixed at construction. Kind 6 stores the connect arguments, installs GATT service
 * checkers and starts a connection. Other kinds copy a device-name characteristic into the
 * Bluetooth alias, record a result, translate the active ConnState into a numeric status, merge
 * parameters, reset per-connection state, or finalize a session by reporting counters and
 * restoring default parameters. Every branch reads and writes fields of the same session and its
 * device, so the results of one task (lastResult, sessionInfo, pendingState, params) are inputs to
 * later tasks.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state beyond the two final fields, so which action runs is decided entirely by kind
 * when execute is called.
 */
public final class DeviceCommand2 implements BleTask {
   /**
    * Values 0 to 6 have dedicated branches in execute; any other value, negatives included,
    * reaches the default branch, which cancels a connect.
    */
   public final int kind;
   public final DeviceLink session;

   public DeviceCommand2(DeviceLink session, int kind) {
      this.kind = kind;
      this.session = session;
   }

   /**
    * Expects args as (Integer deviceId, byte[] buffer, Integer mode, Integer timeout in seconds)
    * and returns silently if checkArgs rejects them. It stores buffer and mode on the session,
    * sends a parameter bundle, installs service checkers and then connects, unless Bluetooth is
    * not enabled or the device is already connected. Any non-empty result is reported as
    * EVT_CONNECT_FAILED.
    */
   private void applyParameters(Object source, Object... args) {
      String label = this.session.label;
      if (!StateMachine.checkArgs(new Class[]{Integer.class, byte[].class, Integer.class, Integer.class}, args)) {
         return;
      }
      Integer deviceId = (Integer) args[0];
      DeviceLink session = this.session;
      // Buffer and mode are written to the session before any check below, so they stay set even
      // when the connect is refused.
      session.buffer = (byte[]) args[1];
      session.mode = (Integer) args[2];
      Integer timeout = (Integer) args[3];
      int timeoutSeconds = timeout;
      Bundle parameters = new Bundle();
      // Stays empty when mode is neither 1 nor 3, so in that case the device gets an empty checker
      // list.
      ArrayList<BleServiceChecker> checkers = new ArrayList<>();
      int mode = this.session.mode;
      // Service checkers are only built for modes 1 and 3
      serviceList: {
         if (mode == 1) {
            parameters.putBoolean("bleWaitPairConfirmFlag", false);
         } else {
            // Example: mode 2 stores false for the pair-confirm flag and leaves the labeled block
            // at once, skipping all checker construction.
            if (mode != 3) {
               parameters.putBoolean("bleWaitPairConfirmFlag", false);
               break serviceList;
            }
            // Only mode 3 sets the pair-confirm flag to true; mode 1 builds the same checkers but
            // with the flag false.
            parameters.putBoolean("bleWaitPairConfirmFlag", true);
         }
         // Four checkers are built. The first and second cover the same characteristic set, one on
         // the primary and one on the secondary custom service. The third and fourth are smaller
         // sets on the secondary service. Each characteristic is recorded with either the
         // clientConfig descriptor or null.
         checkers = new ArrayList<>();
         BleServiceChecker checker = new BleServiceChecker();
         checker.recordUuids(BleUuids.primaryCustomService, GattUuids.vendorUuid01, DescriptorUuids.clientConfig);
         UUID[] notifyUuids = {GattUuids.vendorUuid06, GattUuids.vendorUuid07, GattUuids.vendorUuid08, GattUuids.vendorUuid09};
         // The loop bound of 4 matches the array length; resizing the array requires changing the
         // bound too.
         for (int index = 0; index < 4; index++) {
            UUID uuid = notifyUuids[index];
            checker.recordUuids(BleUuids.primaryCustomService, uuid, DescriptorUuids.clientConfig);
         }
         UUID[] plainUuids = {GattUuids.vendorUuid02, GattUuids.vendorUuid03, GattUuids.vendorUuid04, GattUuids.vendorUuid05};
         for (int index = 0; index < 4; index++) {
            UUID uuid = plainUuids[index];
            checker.recordUuids(BleUuids.primaryCustomService, uuid, null);
         }
         checkers.add(checker);

         BleServiceChecker secondChecker = new BleServiceChecker();
         secondChecker.recordUuids(BleUuids.secondaryCustomService, GattUuids.vendorUuid01, DescriptorUuids.clientConfig);
         UUID[] secondNotifyUuids = {GattUuids.vendorUuid06, GattUuids.vendorUuid07, GattUuids.vendorUuid08, GattUuids.vendorUuid09};
         for (int index = 0; index < 4; index++) {
            UUID uuid = secondNotifyUuids[index];
            secondChecker.recordUuids(BleUuids.secondaryCustomService, uuid, DescriptorUuids.clientConfig);
         }
         UUID[] secondPlainUuids = {GattUuids.vendorUuid02, GattUuids.vendorUuid03, GattUuids.vendorUuid04, GattUuids.vendorUuid05};
         for (int index = 0; index < 4; index++) {
            UUID uuid = secondPlainUuids[index];
            secondChecker.recordUuids(BleUuids.secondaryCustomService, uuid, null);
         }
         checkers.add(secondChecker);

         BleServiceChecker thirdChecker = new BleServiceChecker();
         // The third and fourth checkers share these locals and differ only in their last two
         // characteristics, vendorUuid06/02 versus vendorUuid13/12.
         UUID service = BleUuids.secondaryCustomService;
         UUID baseUuid = GattUuids.vendorUuid01;
         UUID descriptor = DescriptorUuids.clientConfig;
         thirdChecker.recordUuids(service, baseUuid, descriptor);
         thirdChecker.recordUuids(service, GattUuids.vendorUuid06, descriptor);
         thirdChecker.recordUuids(service, GattUuids.vendorUuid02, null);
         checkers.add(thirdChecker);

         BleServiceChecker fourthChecker = new BleServiceChecker();
         fourthChecker.recordUuids(service, baseUuid, descriptor);
         fourthChecker.recordUuids(service, GattUuids.vendorUuid13, descriptor);
         fourthChecker.recordUuids(service, GattUuids.vendorUuid12, null);
         checkers.add(fourthChecker);
      }

      // The bond-removal key is added (as false) only when ohqUseCheckFlag is set in the session
      // params; otherwise the bundle carries no such key.
      if (this.session.params.getBoolean("ohqUseCheckFlag")) {
         parameters.putBoolean("bleForcedRemovebondForDisconnectTimeout", false);
      }

      // The parameter bundle is sent before the checker list is installed and before connecting.
      // Its outcome maps to code 0 on success and 3 on failure.
      if (this.session.device.sendCommand("CMD_SET_DEVICE_PARAMETER", parameters)) {
         BleResultFactory.create(0);
      } else {
         BleResultFactory.create(3);
      }

      Object[] paramLog = new Object[2];
      paramLog[0] = "Param:";
      BleDevice2 device = this.session.device;
      Logger2.log(1, "[BLE]", device.address, deviceId, ",", timeout);
      String address = device.address;
      paramLog[1] = device.options;
      Logger2.log(4, "[BLE]", address, paramLog);
      // The whole list is swapped under callbackLock so that any code reading callbacks under the
      // same lock sees either the old list or the new one.
      synchronized (device.callbackLock) {
         device.callbacks = checkers;
      }
      Logger2.log(1, "[BLE]", device.address, deviceId, ",", timeout);
      Logger2.log(4, "[BLE]", device.address, "Param:", device.options);

      boolean osMessage;
      boolean duplicateConnection;
      // Both option flags are read once under the options monitor and then used for the rest of
      // the method.
      synchronized (device.options) {
         osMessage = device.options.getBoolean("bleOsMessageFromBluetooth");
         duplicateConnection = device.options.getBoolean("bleDuplicateConnection");
      }

      GattClient gattClient = device.gattClient;
      BluetoothAdapter adapter = null;
      int bluetoothState;
      // Bluetooth state is derived as 0 when there is no manager or adapter, 1 when the adapter is
      // disabled, and 2 when it is enabled. Only 2 allows a connect below.
      synchronized (gattClient) {
         // The string "bluetooth" is the value of Context.BLUETOOTH_SERVICE.
         BluetoothManager manager = (BluetoothManager) ((Context) gattClient.context).getSystemService("bluetooth");
         if (manager != null) {
            adapter = manager.getAdapter();
         }
         if (adapter == null) {
            Logger2.logEvent("[BLE]", gattClient.tag, "getBluetoothState", 4, "bluetooth is not available");
            bluetoothState = 0;
         } else {
            bluetoothState = adapter.isEnabled() ? 2 : 1;
         }
      }

      OperationResult result;
      int code;
      // There are three outcomes. State not 2 gives code 2. Otherwise a connect is attempted when
      // duplicateConnection is set or the connection state is neither 2 nor 1. Otherwise the
      // result is code 7. Example: enabled adapter, connection state 1 and duplicateConnection
      // false gives code 7 without any connect call.
      if (2 != bluetoothState) {
         Logger2.logWarn("[BLE]", device.address, "Bluetooth state is off");
         // The runnable is posted to the main looper with the device context as its payload, only
         // when bleOsMessageFromBluetooth is set.
         if (osMessage) {
            Context context = device.context;
            Handler handler = new Handler(Looper.getMainLooper());
            MultiTaskRunnable task = new MultiTaskRunnable();
            task.payload = context;
            handler.post(task);
         }
         code = 2;
         result = BleResultFactory.create(code);
      } else if (duplicateConnection
            || 2 != device.gattClient.getConnectionState() && 1 != device.gattClient.getConnectionState()) {
         // The timeout is given in seconds and is passed on in milliseconds, with negatives
         // clamped. Example: -5 becomes 0, and 30 becomes 30000.
         if (device.sendCommand("CMD_CONNECT", deviceId, (timeoutSeconds < 0 ? 0 : timeoutSeconds) * 1000)) {
            result = BleResultFactory.create(0);
         } else {
            Logger2.logWarn("[BLE]", device.address, "connect can not call");
            result = BleResultFactory.create(3);
         }
      } else {
         Logger2.logWarn("[BLE]", device.address, "Device is already connected. " + device.device.getAddress());
         code = 7;
         result = BleResultFactory.create(code);
      }

      Logger2.log(2, "[BLE]", device.address, result);
      Logger2.log(2, "[BLE]", device.address, result);
      // A non-empty result from any of the three branches is dispatched through dispatchLogged as
      // EVT_CONNECT_FAILED.
      if (!result.isEmpty()) {
         this.session.dispatchLogged("EVT_CONNECT_FAILED", result);
      }

      String endLabel = this.session.label;
   }

   @Override
   public final void execute(Object source, Object... args) {
      switch (this.kind) {
         case 0: {
            DeviceLink session = this.session;
            String label = session.label;
            // Kind 0 reads the device-name characteristic from the alias service. If its value is
            // non-empty, it copies that value into the Bluetooth alias, unless the current alias
            // is non-null and differs from device.name ignoring case.
            BleCharacteristic characteristic = session.device.getCharacteristic(BleUuids.aliasService, GattUuids.deviceName);
            if (characteristic == null) {
               Logger2.logVerbose("[OHQ]", this.session.label, "changeAliasName", "characteristic is null");
            } else {
               byte[] value = characteristic.getValue();
               if (value != null && value.length != 0) {
                  GattClient gattClient = this.session.device.gattClient;
                  String alias;
                  // The alias is read under the gattClient monitor by calling getAlias through
                  // CommandResultFactory.invoke. Reflection failures are logged and leave alias
                  // null, and a null alias leads to overwriting below.
                  synchronized (gattClient) {
                     String tag = gattClient.tag;
                     BluetoothDevice aliasDevice = (BluetoothDevice) gattClient.device;
                     alias = null;
                     if (aliasDevice == null) {
                        Logger2.logEvent("[BLE]", tag, "getAlias", 4, "device is not available");
                     } else {
                        try {
                           alias = (String) CommandResultFactory.invoke(aliasDevice, "getAlias", null, null);
                        } catch (IllegalAccessException | NoSuchMethodException | IllegalArgumentException
                              | InvocationTargetException | NullPointerException e) {
                           Logger2.logError("[BLE]", gattClient.tag, "getAlias", 4, e, "getAlias exception. ", e.getMessage());
                        }
                        Logger2.logEvent("[BLE]", gattClient.tag, "getAlias", 2, alias);
                     }
                  }
                  // Example: with device.name "ABC", an alias of "abc" is overwritten, while an
                  // alias of "Home" is kept as a user change.
                  if (alias != null && !alias.equalsIgnoreCase(this.session.device.name)) {
                     Logger2.logEvent("[OHQ]", this.session.label, "changeAliasName", 4, "alias is already changed");
                  } else {
                     try {
                        // UTF-8 is a charset that every Java platform must support, so the
                        // default-charset fallback in the catch is only a guard.
                        this.session.device.setAlias(new String(value, "UTF-8"));
                     } catch (UnsupportedEncodingException e) {
                        Object[] errorLog = new Object[1];
                        String errorLabel = this.session.label;
                        errorLog[0] = e.getMessage();
                        Logger2.logArray("[OHQ]", errorLabel, "changeAliasName", 4, errorLog);
                        this.session.device.setAlias(new String(value, Charset.defaultCharset()));
                     }
                     Logger2.logEvent("[OHQ]", this.session.label, "changeAliasName", 4, "changed alias ");
                  }
                  String endLabel = this.session.label;
               } else {
                  Logger2.logVerbose("[OHQ]", this.session.label, "changeAliasName", "characteristic value is null or empty");
               }
            }
            return;
         }
         case 1: {
            DeviceLink session = this.session;
            String label = session.label;
            // The result is stored only when a single OperationResult argument is given.
            if (StateMachine.checkArgs(new Class[]{OperationResult.class}, args)) {
               // The stored result is read later by the state-change handling in kind 2 and by the
               // finalize report in kind 5.
               session.lastResult = (OperationResult) args[0];
            }
            return;
         }
         case 2: {
            DeviceLink session = this.session;
            String label = session.label;
            // Kind 2 checks the states in a fixed order (disconnected, connecting, connected,
            // disconnecting) and maps the first active one to status 1 to 4. When none is active,
            // activeState is null and status keeps its previous value.
            int previousStatus = session.status;
            ConnState activeState;
            int status;
            if (session.disconnectedState.isActive()) {
               activeState = session.disconnectedState;
               status = 1;
               session.status = status;
            } else if (session.connectingState.isActive()) {
               activeState = session.connectingState;
               status = 2;
               session.status = status;
            } else if (session.connectedState.isActive()) {
               activeState = session.connectedState;
               status = 3;
               session.status = status;
            } else if (!session.disconnectingState.isActive()) {
               activeState = null;
            } else {
               activeState = session.disconnectingState;
               status = 4;
               session.status = status;
            }

            ConnState pendingState = session.pendingState;
            // A change is reported only when both the previous and the current state are known and
            // they differ. The first call after pendingState was null only records the state.
            if (pendingState != null && activeState != null && pendingState != activeState) {
               Object[] stateLog = new Object[3];
               int currentStatus = session.status;
               stateLog[0] = currentStatus;
               stateLog[1] = " <- ";
               stateLog[2] = previousStatus;
               Logger2.logEvent("[OHQ]", session.label, "notifyState", 4, stateLog);
               // Extra handling runs only in mode 2, and only when the previous state was
               // connected and the new one is not.
               if (session.mode == 2) {
                  ConnState previousState = session.pendingState;
                  ConnState connectedState = session.connectedState;
                  // Leaving the connected state
                  if (previousState == connectedState && activeState != connectedState) {
                     OperationResult result = session.lastResult;
                     OhqBleDevice dataService = session.services;
                     ConnectionState statusService = dataService.statusService;
                     String logTag = dataService.logTag;
                     // When statusService exists, the result is overwritten with code 13's value
                     // if controlService exists but dataService is not ready. Otherwise a
                     // MultiTaskRunnable of kind 3 is posted to the device callback handler.
                     // Without statusService, a code-6 result with both statusCharacteristic and
                     // overrideService present is only logged.
                     if (statusService != null) {
                        if (dataService.controlService != null && !dataService.ready) {
                           Logger2.log(4, "[OHQ]", logTag, "not get BatteryLevel.");
                           result.setValue(BleResultFactory.create(13).value);
                        } else {
                           dataService.device.callbackHandler.post(new MultiTaskRunnable(3, dataService));
                        }
                     } else if (result.value == BleResultFactory.create(6).value
                           && dataService.statusCharacteristic != null && dataService.overrideService != null) {
                        Logger2.log(4, "[OHQ]", logTag, "not complete getMeasurement.");
                     }
                     session.lastResult = result;
                  }
               }
               // The listener task receives both numbers. Example: going from connecting to
               // connected posts (2, 3).
               session.callbackHandler.post(new TypedTask(this, previousStatus, currentStatus));
            }
            // This is updated even to null. Example: connected, then no active state, then
            // disconnected reports nothing for the second step, because pendingState was null at
            // that point.
            session.pendingState = activeState;
            return;
         }
         case 3: {
            String label = this.session.label;
            if (StateMachine.checkArgs(new Class[]{Bundle.class}, args)) {
               int success = 0;
               Bundle bundle = (Bundle) args[0];
               // BundleUtil.filterKeys is given the current key set of params, and its result is
               // merged in under paramLock. The full incoming bundle is still sent to the device
               // afterwards.
               synchronized (this.session.paramLock) {
                  Bundle params = this.session.params;
                  params.putAll(BundleUtil.filterKeys(bundle, params.keySet()));
               }
               BleResultFactory.create(!this.session.device.sendCommand("CMD_SET_DEVICE_PARAMETER", bundle).booleanValue() ? 3 : success);
               String endLabel = this.session.label;
            }
            return;
         }
         case 4: {
            DeviceLink session = this.session;
            String label = session.label;
            // Kind 4 adds the device address to detector sets 1 and 2; kind 5 removes it from
            // both.
            OhqAppDetector.getInstance(session.context).addToSet(1, session.device.deviceAddress);
            OhqAppDetector.getInstance(session.context).addToSet(2, session.device.deviceAddress);
            OhqDevice actions = session.actions;
            actions.currentCommand = null;
            actions.sysCommand = null;
            actions.readBuffers.clear();
            actions.cmdQueue.clear();
            // A chunk size of 16 is the starting value for each connection, and kind 5 restores it
            // too. Kind 5 reports this field as the mtu counter.
            actions.chunkSize = 16;
            actions.secureMode = false;
            actions.controlUuid = null;
            actions.lastSeed = null;
            actions.writeUuids.clear();
            actions.notifyUuids.clear();
            ArrayList frames = actions.storedBlocks;
            if (frames != null) {
               frames.clear();
            }
            session.lastResult = BundleUtil.resultCode(0);
            // The second CollectorState is the one left on the session. It holds the manager
            // defaults and the session's params Bundle itself, so later edits to params show up in
            // the finalize report.
            session.sessionInfo = new CollectorState(2);
            CollectorState sessionInfo = new CollectorState(2);
            session.sessionInfo = sessionInfo;
            sessionInfo.defaults = OhqBleManager.defaultConfig;
            sessionInfo.params = session.params;
            BleDevice2 device = session.device;
            ReceiverListener notifier = session.notifier;
            // The notifier is installed under queueLock, the lock the device uses for its tracking
            // field.
            synchronized (device.queueLock) {
               device.trackingInfo = notifier;
            }
            return;
         }
         case 5: {
            DeviceLink session = this.session;
            String label = session.label;
            OhqDevice actions = session.actions;
            DeviceLink owner = actions.owner;
            Handler2 commandQueue = owner.commandQueue;
            // If unregistering the first receiver throws, the local receiver is not unregistered.
            // The exception is swallowed so that finalizing continues either way.
            try {
               owner.context.unregisterReceiver(actions.receiver);
               LocalBroadcastManager.getInstance(actions.owner.context).unregisterReceiver(actions.localReceiver);
            } catch (Exception e) {
               e.getMessage();
               Handler2 queue = actions.owner.commandQueue;
            }

            OhqAppDetector detector = OhqAppDetector.getInstance(this.session.context);
            String address = this.session.device.deviceAddress;
            saveDefaults: {
               // A record with both counters set to "0" is written only the first time an address
               // is seen. A JSON failure abandons the save through the labeled break.
               // SharedPreferences.Editor.apply writes asynchronously.
               if (address != null && !((SharedPreferences) detector.primary).contains(address)) {
                  SharedPreferences.Editor editor = ((SharedPreferences) detector.primary).edit();
                  JSONObject record = new JSONObject();
                  try {
                     record.put("BROADCAST_ACTION_UUID", String.valueOf(0));
                     record.put("BROADCAST_ACL_CONNECTED", String.valueOf(0));
                  } catch (JSONException e) {
                     Logger2.logWarn("[OHQ]", "OHQAppDetector",
                           String.format("save End %s : %s, %s", e.getClass().getSimpleName(),
                           e.getCause(), e.getMessage()));
                     break saveDefaults;
                  }
                  editor.putString(address, record.toString());
                  editor.apply();
               }
            }

            NotificationAlert alert = OhqAppDetector.getInstance(this.session.context).loadRecord(this.session.device.deviceAddress);
            DeviceLink current = this.session;
            // The report is built only when a result exists and a detector record was found. The
            // chunk size becomes counters.sixth (reported as mtu). notificationId becomes
            // bounds.left, reported as cntAclConnected, and categoryId becomes bounds.top,
            // reported as cntActionUuid.
            if (current.lastResult != null && alert != null) {
               Logger2.logEvent("[OHQ]", current.label, "finalize", 4, "broadcast detected : (actionUuid:", alert.categoryId,
                     ", aclConnected:", alert.notificationId);
               DeviceLink reporting = this.session;
               CollectorState info = reporting.sessionInfo;
               ((CounterSet) info.counters).sixth = reporting.actions.chunkSize;
               ViewBounds bounds = (ViewBounds) info.bounds;
               bounds.left = alert.notificationId;
               bounds.top = alert.categoryId;
               OperationResult result = reporting.lastResult;
               PropertyMap ohq = new PropertyMap();
               Bundle merged = new Bundle();
               Bundle params = (Bundle) info.params;
               if (params != null) {
                  // Params are merged first and defaults second, and Bundle.putAll overwrites
                  // existing keys, so a key present in both ends up with the default's value.
                  merged.putAll(params);
               }
               Bundle defaults = (Bundle) info.defaults;
               if (defaults != null) {
                  merged.putAll(defaults);
               }
               if (merged.size() > 0) {
                  ArrayList list = SqlStatement.bundleToRecords(merged);
                  // The records list is copied into a PropertyMap array stored under the "param"
                  // key.
                  PropertyMap[] entries = Arrays.asList(list.toArray()).toArray(new PropertyMap[list.size()]);
                  ohq.entries.put("param", entries);
               }
               ohq.putString("008_001_00006", "version");
               Logger2.logInfo("[OHQ]", "u", "ohq.version is ", "008_001_00006", ".");
               ViewBounds peripheralBounds = (ViewBounds) info.bounds;
               PropertyMap peripheral = new PropertyMap();
               peripheral.putLong(peripheralBounds.left, "cntAclConnected");
               peripheral.putLong(peripheralBounds.top, "cntActionUuid");
               ohq.putNested(peripheral, "peripheral");
               Object[] mtuLog = new Object[3];
               mtuLog[0] = "ohq.wlCommand.mtu is ";
               Object[] rspLossLog = new Object[3];
               rspLossLog[0] = "ohq.wlCommand.rspLossCnt is ";
               Object[] brokenLog = new Object[3];
               brokenLog[0] = "ohq.wlCommand.responseBrokenCnt is ";
               Object[] timeoutLog = new Object[3];
               timeoutLog[0] = "ohq.wlCommand.timeoutCnt is ";
               Object[] responseLog = new Object[3];
               responseLog[0] = "ohq.wlCommand.responseCnt is ";
               Object[] requestLog = new Object[3];
               requestLog[0] = "ohq.wlCommand.requestCnt is ";
               CounterSet counters = (CounterSet) info.counters;
               // Each of the six counters is stored under its own name and logged with its value,
               // and the finished map is delivered through result.onEvent under "ohq".
               PropertyMap wlCommand = new PropertyMap();
               wlCommand.putLong(counters.first, "requestCnt");
               requestLog[1] = counters.first;
               requestLog[2] = ".";
               Logger2.logInfo("[OHQ]", "u", requestLog);
               wlCommand.putLong(counters.second, "responseCnt");
               responseLog[1] = counters.second;
               responseLog[2] = ".";
               Logger2.logInfo("[OHQ]", "u", responseLog);
               wlCommand.putLong(counters.third, "timeoutCnt");
               timeoutLog[1] = counters.third;
               timeoutLog[2] = ".";
               Logger2.logInfo("[OHQ]", "u", timeoutLog);
               wlCommand.putLong(counters.fourth, "responseBrokenCnt");
               brokenLog[1] = counters.fourth;
               brokenLog[2] = ".";
               Logger2.logInfo("[OHQ]", "u", brokenLog);
               wlCommand.putLong(counters.fifth, "rspLossCnt");
               rspLossLog[1] = counters.fifth;
               rspLossLog[2] = ".";
               Logger2.logInfo("[OHQ]", "u", rspLossLog);
               wlCommand.putLong(counters.sixth, "mtu");
               mtuLog[1] = counters.sixth;
               mtuLog[2] = ".";
               Logger2.logInfo("[OHQ]", "u", mtuLog);
               ohq.putNested(wlCommand, "wlCommand");
               ohq.putLong(info.interferenceCount, "interferenceCnt");
               result.onEvent(ohq, "ohq");
            }

            // After reporting, the stored record's two counters are zeroed and saved, so the next
            // session starts counting from zero.
            OhqAppDetector resetDetector = OhqAppDetector.getInstance(this.session.context);
            NotificationAlert stored = resetDetector.loadRecord(this.session.device.deviceAddress);
            if (stored != null) {
               stored.categoryId = 0;
               stored.notificationId = 0;
               resetDetector.saveRecord(stored);
            }
            DeviceLink finished = this.session;
            finished.actions.chunkSize = 16;
            OhqAppDetector.getInstance(finished.context).removeFromSet(this.session.device.deviceAddress, 1);
            OhqAppDetector.getInstance(this.session.context).removeFromSet(this.session.device.deviceAddress, 2);
            // The params reset comes after the report because sessionInfo.params refers to this
            // same Bundle; clearing it earlier would empty the "param" section.
            synchronized (this.session.paramLock) {
               this.session.params.clear();
               this.session.params.putAll(BundleUtil.copy(DeviceLink.defaultParams));
            }
            String endLabel = this.session.label;
            return;
         }
         case 6:
            // Kind 6 hands both source and args to applyParameters, which does its own argument
            // checking.
            this.applyParameters(source, args);
            return;
         // Every kind outside 0 to 6 lands here.
         default: {
            DeviceLink session = this.session;
            String label = session.label;
            // Cancels the connect only when a single OperationResult argument is given.
            if (StateMachine.checkArgs(new Class[]{OperationResult.class}, args)) {
               OperationResult result = (OperationResult) args[0];
               session.device.cancelConnect(result);
            }
            return;
         }
      }
   }
}
