/*
 * Carries out the separate steps of a BLE device's connection life cycle, one step per instance
 * chosen by caseId, all working on the shared BleDevice2 state. Case 8 (startConnect) resets
 * counters, registers the bond and service receivers and builds a fresh ConnectSession. Case 17
 * then opens a trial in that session, the default case closes the trial's connect timing, and
 * cases 14 and 0 time service discovery. Case 3 maps the active connection state to a priority
 * code and a local broadcast, and on disconnect turns the whole session into a nested PropertyMap
 * report. Case 12 (stopConnect) unregisters the receivers and restores the default options. The
 * descriptor and notification cases issue GATT calls under the GattClient lock and record the
 * pending work in device.owner.
 */
package com.elralor.sdk;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Each instance stands for one action on a device. caseId is fixed at construction and execute
 * dispatches on it, so several runners share one BleDevice2 and pass data between them only
 * through its fields.
 */
public final class BleTaskRunner implements BleTask {
   /**
    * Selects the branch of execute. A value with no case of its own falls through to the default
    * branch, which stamps connectEnd on the current trial.
    */
   public final int caseId;
   public final BleDevice2 device;

   public BleTaskRunner(BleDevice2 device, int id) {
      this.caseId = id;
      this.device = device;
   }

   /**
    * Expects exactly two Integer arguments, the connect mode and the timeout; any other shape
    * returns before anything is reset. This must run before stopConnect, because stopConnect
    * unregisters the two receivers that are registered here.
    */
   private final void startConnect(Object source, Object... args) {
      if (!StateMachine.checkArgs(new Class[]{Integer.class, Integer.class}, args)) {
         return;
      }
      GattClient gattClient = this.device.gattClient;
      synchronized (gattClient) {
         ((BluetoothDevice) gattClient.device).getBondState();
      }
      // Counters from an earlier attempt are cleared so that the retry, bond and pending-work
      // logic in other cases starts from zero. connectOptions is cleared so that case 3 reports
      // only a result set during this attempt.
      this.device.bondRetryCount = 0;
      this.device.priority = PriorityLevel.HIGH;
      this.device.retryCount = 0;
      this.device.connectOptions = null;
      this.device.bondCount = 0;
      // The report calls mode 0 registration and any other value authentication. Case 7 also
      // removes the bond only in mode 0.
      this.device.connectMode = (Integer) args[0];
      this.device.connectTimeout = (Integer) args[1];
      this.device.pendingList.clear();
      this.device.connectStartTime = 0L;
      // When the option is set, a scan filtered on this device's address is started with
      // gattCallback. stopConnect stops it by passing the same callback.
      if (this.device.options.getBoolean("bleSelfAdvScanFlag")) {
         BleManager.getInstance(this.device.context).startScan(new String[]{this.device.device.getAddress()}, null, 0, this.device.gattCallback);
      }

      // Both registrations are paired with the unregister calls in stopConnect.
      this.device.context.registerReceiver(this.device.serviceReceiver, this.device.serviceFilter);
      this.device.context.registerReceiver(this.device.bondReceiver, this.device.bondFilter);

      // Every field of the new session and of its config, timing and result is set explicitly, so
      // case 3 never reads values left over from an earlier attempt. The session replaces
      // device.connection outright.
      ConnectSession session = new ConnectSession();
      session.options = null;
      session.defaults = null;
      session.bootMs = 0L;
      session.connectCount = 0;
      SdkConfig config = new SdkConfig();
      config.appId = "";
      config.appKey = "";
      config.baseUrl = "";
      config.token = "";
      config.locale = "";
      config.timestamp = 0L;
      config.retryCount = 0;
      config.timeoutSeconds = 0;
      config.context = null;
      session.config = config;
      session.trials = new ArrayList<>();
      session.stateHolder = null;
      TimingInfo timing = new TimingInfo();
      timing.startTime = null;
      timing.connectingTime = 0L;
      timing.connectedTime = 0L;
      timing.disconnectingTime = 0L;
      timing.disconnectedTime = 0L;
      session.timing = timing;
      ConnectResult result = new ConnectResult();
      result.session = session;
      result.connectMode = 0;
      result.errorState = "";
      result.gattStatusCode = 0;
      result.gattRetry = 0L;
      result.advertise = 0L;
      result.result = null;
      session.result = result;
      // Keys listed here are removed from the merged option bundles before those bundles go into
      // the report's param section.
      session.excludedKeys = new ArrayList<>(Arrays.asList(new String[]{"blePinCode"}));
      this.device.connection = session;
      // This stores a reference, not a copy. Later mergeParams changes therefore show up in the
      // report, while the new bundle that stopConnect installs does not.
      session.options = this.device.options;

      ConnectSession current;
      // Static BleManager state is read under the class lock. Defaults are merged after options in
      // the report, so a key present in both takes the defaults value.
      synchronized (BleManager.class) {
         current = this.device.connection;
         current.defaults = BleManager.defaults;
      }
      BleManager manager;
      synchronized (BleManager.class) {
         manager = BleManager.instance;
      }
      // Gives milliseconds since the manager's recorded start. For example, a nanoTime of
      // 9,000,000,000 with startTimeMillis 4000 gives bootMs 5000.
      current.bootMs = System.nanoTime() / 1000000L - manager.startTimeMillis;
      ConnectSession connection = this.device.connection;
      BleManager countingManager;
      synchronized (BleManager.class) {
         countingManager = BleManager.instance;
      }
      // Takes a snapshot of the manager's connection count at start, which the report emits as
      // connectCnt.
      connection.connectCount = countingManager.connectionCount;
      // The connection state is kept in retryCount. Case 3 maps 2 to Connect, 0 to Disconnect and
      // anything else to an empty string.
      this.device.connection.config.retryCount = this.device.gattClient.getConnectionState();
      SdkConfig sessionConfig = this.device.connection.config;
      GattClient bondClient = this.device.gattClient;
      int bondState;
      synchronized (bondClient) {
         bondState = ((BluetoothDevice) bondClient.device).getBondState();
      }
      // The bond state is kept in timeoutSeconds. Case 3 maps the Android bond values 12, 11 and
      // 10 to Bonded, Bonding and None, and anything else to an empty string.
      sessionConfig.timeoutSeconds = bondState;
      // Wall-clock start time, reported as epoch seconds in time.timestamp.
      this.device.connection.timing.startTime = Calendar.getInstance();
   }

   /**
    * Unregisters the receivers from startConnect. Android rejects unregistering a receiver that is
    * not registered with IllegalArgumentException, so this must follow a start.
    */
   private final void stopConnect(Object source, Object... args) {
      this.device.context.unregisterReceiver(this.device.bondReceiver);
      this.device.context.unregisterReceiver(this.device.serviceReceiver);
      // The flag is read before the reset below replaces the options bundle, so a value merged for
      // this attempt still decides whether the bond is removed.
      if (this.device.options.getBoolean("bleCallRemoveBondFlag")) {
         this.device.gattClient.removeBond();
      }

      BleManager manager = BleManager.getInstance(this.device.context);
      Object[] stopArgs = {this.device.gattCallback};
      // Stops the address-filtered scan by the same callback that started it. The command is sent
      // whether or not that scan was started.
      BleManager.dispatchCommand(manager, "CMD_STOP_SCAN", stopArgs);
      synchronized (this) {
         // Options go back to a fresh copy of DEFAULT_OPTIONS, so values merged by mergeParams do
         // not carry into the next attempt.
         this.device.options = BundleUtil.copy(BleDevice2.DEFAULT_OPTIONS);
      }
      synchronized (this.device.queueLock) {
         // Clearing owner under queueLock drops the pending-operation record set by the descriptor
         // cases.
         this.device.owner = null;
      }
   }

   /**
    * Takes a single Bundle; any other argument shape is ignored. The entries that
    * BundleUtil.filterKeys keeps for the current option keys are put over the existing values
    * while the options lock is held.
    */
   private final void mergeParams(Object source, Object... args) {
      if (!StateMachine.checkArgs(new Class[]{Bundle.class}, args)) {
         return;
      }
      Bundle params = (Bundle) args[0];
      synchronized (this.device.options) {
         Bundle options = this.device.options;
         options.putAll(BundleUtil.filterKeys(params, options.keySet()));
      }
   }

   /**
    * The argument must be one DescriptorHolder. It is registered with serviceChecker before the read,
    * and the read is skipped when there is no GATT.
    */
   private final void readDescriptor(Object source, Object... args) {
      if (!StateMachine.checkArgs(new Class[]{DescriptorHolder.class}, args)) {
         return;
      }
      DescriptorHolder bleDescriptor = (DescriptorHolder) args[0];
      this.device.serviceChecker.recordDescriptor(bleDescriptor);
      GattClient gattClient = this.device.gattClient;
      BluetoothGattDescriptor descriptor = bleDescriptor.descriptor;
      descriptor.getUuid();
      synchronized (gattClient) {
         Logger2.logCall("[BLE]", gattClient.tag, "readDescriptor", 4, descriptor.getUuid());
         BluetoothGatt gatt = (BluetoothGatt) gattClient.gatt;
         if (gatt != null) {
            gatt.readDescriptor(descriptor);
         }
      }
      // Records the pending read as owner after the request is issued, in the same way as the
      // notification write in case 4.
      this.device.owner = new TaskRunnable3(9, this.device, this, args, false);
   }

   // Runs the task selected by caseId.
   @Override
   public final void execute(Object source, Object... args) {
      switch (this.caseId) {
      case 0: {
         // Service discovery has finished. This stamps discoverEnd on the current trial, if case
         // 17 opened one, and pairs it with discoverStart from case 14 to give discoverServicesMs.
         StateHolder2 trial = this.device.connection.stateHolder;
         if (trial != null) {
            trial.receiver.discoverEnd = System.nanoTime() / 1000000L;
         }
         GattClient gattClient = this.device.gattClient;
         List<BluetoothGattService> services;
         // The service list is read under the client lock; a null gatt yields no services.
         synchronized (gattClient) {
            BluetoothGatt gatt = (BluetoothGatt) gattClient.gatt;
            if (gatt != null) {
               services = gatt.getServices();
            } else {
               services = null;
            }
            Logger2.logCall("[BLE]", gattClient.tag, "getServices", 4, (BluetoothGatt) gattClient.gatt);
         }
         // Discovered services are appended under the services lock. A null or empty list leaves
         // device.services unchanged, and nothing here removes older entries.
         if (services != null && services.size() != 0) {
            synchronized (this.device.services) {
               for (BluetoothGattService service : services) {
                  if (service == null) {
                     Logger2.logWarning("[BLE]", "BLEDevice", "getServices", "service is null.");
                  }
                  BleService bleService = new BleService(service);
                  this.device.services.add(bleService);
               }
               this.device.services.size();
            }
         }
         return;
      }
      case 1: {
         // Handles a descriptor completion and needs a DescriptorHolder and an OperationResult.
         // The holder and result are always posted to the handler. When the descriptor is the
         // client configuration descriptor, the owning characteristic is posted as well with the
         // same result.
         if (StateMachine.checkArgs(new Class[]{DescriptorHolder.class, OperationResult.class}, args)) {
            DescriptorHolder bleDescriptor = (DescriptorHolder) args[0];
            OperationResult result = (OperationResult) args[1];
            this.device.handler.post(new TaskRunnable3(11, this, bleDescriptor, result, false));
            if (bleDescriptor != null) {
               BluetoothGattDescriptor descriptor = bleDescriptor.descriptor;
               descriptor.getUuid();
               // UUIDs are compared as strings, ignoring case.
               if (descriptor.getUuid().toString().equalsIgnoreCase(DescriptorUuids.clientConfig.toString())) {
                  bleDescriptor.descriptor.getUuid();
                  BleCharacteristic characteristic = bleDescriptor.callback;
                  this.device.handler.post(new TaskRunnable3(12, this, characteristic, result, false));
               }
            }
         }
         return;
      }
      case 2:
         // Stamps wall-clock time, which case 3 uses to measure how long ago this ran.
         BleDevice2.lastCallTime = System.currentTimeMillis();
         return;
      case 3: {
         // Saved so that the notification below can report both the old and the new priority code.
         int previousState = this.device.connectPriority;
         OperationResult result = BleResultFactory.create(0);
         ConnState newState;
         // States are checked in a fixed order: disconnected, connecting, connected,
         // disconnecting. The first active one wins. If none is active the result is null, which
         // suppresses notification and resets initState to null.
         if (this.device.disconnectedState.isActive()) {
            newState = this.device.disconnectedState;
            this.device.connectPriority = 16;
            // The disconnected broadcast and timestamp are skipped while autoConnect is set. The
            // flag is then cleared, so only one disconnect is skipped.
            if (!this.device.autoConnect) {
               LocalBroadcastManager.getInstance(this.device.context).sendBroadcast(new Intent("ACTION_DEVICE_DISCONNECTED"));
               this.device.connection.timing.disconnectedTime = System.nanoTime() / 1000000L;
            }
            this.device.autoConnect = false;
            OperationResult lastResult = this.device.connectOptions;
            // A result equal to code 6 becomes code 37 when case 2 last ran 25 to 35 seconds ago.
            // For example, 30,500 ms ago gives 30 seconds and is replaced, while 36 seconds is
            // not.
            if (lastResult != null && lastResult.value == BleResultFactory.create(6).value) {
               long elapsedSeconds = (System.currentTimeMillis() - BleDevice2.lastCallTime) / 1000L;
               if (25L <= elapsedSeconds && elapsedSeconds <= 35L) {
                  this.device.connectOptions = BleResultFactory.create(37);
               }
            }
            // Reset so that the next disconnect measures from a fresh case 2 stamp. With 0, the
            // elapsed time runs to decades and cannot fall inside the window.
            BleDevice2.lastCallTime = 0L;
            // On disconnect the reported result is whatever connectOptions holds. A null value
            // skips the report.
            result = this.device.connectOptions;
         } else if (this.device.connectingState.isActive()) {
            this.device.connection.timing.connectingTime = System.nanoTime() / 1000000L;
            newState = this.device.connectingState;
            this.device.connectPriority = 32;
            LocalBroadcastManager.getInstance(this.device.context).sendBroadcast(new Intent("ACTION_DEVICE_CONNECTING"));
         } else if (this.device.connectedState.isActive()) {
            this.device.connection.timing.connectedTime = System.nanoTime() / 1000000L;
            newState = this.device.connectedState;
            this.device.connectPriority = 48;
            LocalBroadcastManager.getInstance(this.device.context).sendBroadcast(new Intent("ACTION_DEVICE_CONNECTED"));
         } else if (!this.device.disconnectingState.isActive()) {
            newState = null;
         } else {
            this.device.connection.timing.disconnectingTime = System.nanoTime() / 1000000L;
            newState = this.device.disconnectingState;
            this.device.connectPriority = 64;
            LocalBroadcastManager.getInstance(this.device.context).sendBroadcast(new Intent("ACTION_DEVICE_DISCONNECTING"));
         }

         ConnState oldState = this.device.initState;
         // Notifies only on a real change between two known states. The first state seen while
         // initState is null is recorded without any notification.
         if (oldState != null && newState != null && oldState != newState) {
            Logger2.logCall("[BLE]", this.device.address, "notifyState", 4, this.device.connectPriority, " <- ", previousState);
            int currentState = this.device.connectPriority;
            // The report is built only on disconnect with a non-null result, and it covers the
            // whole session since startConnect.
            if (this.device.disconnectedState.isActive() && result != null) {
               result.context = this.device.context;
               ConnectSession session = this.device.connection;
               ConnectResult connectResult = session.result;
               connectResult.result = result;
               connectResult.connectMode = this.device.connectMode;
               SdkConfig config = session.config;
               // The connect timeout is copied into config.timestamp, which the peripheral section
               // below emits under rssi.
               config.timestamp = this.device.connectTimeout;
               connectResult.advertise = this.device.connectStartTime;

               PropertyMap report = new PropertyMap();
               Bundle params = new Bundle();
               Bundle options = session.options;
               // Options go in first and defaults second, so a key present in both ends with the
               // defaults value. Excluded keys are removed afterwards.
               if (options != null) {
                  params.putAll(options);
               }
               Bundle defaults = session.defaults;
               if (defaults != null) {
                  params.putAll(defaults);
               }
               for (String key : (ArrayList<String>) session.excludedKeys) {
                  params.remove(key);
               }
               if (params.size() > 0) {
                  ArrayList paramMaps = SqlStatement.bundleToRecords(params);
                  PropertyMap[] paramArray = Arrays.asList(paramMaps.toArray()).toArray(new PropertyMap[paramMaps.size()]);
                  report.entries.put("param", paramArray);
               }

               ArrayList trialMaps = new ArrayList<>();
               // Trials are numbered from 1 in list order, and each number is written back into
               // the trial's state. For example, the third trial gets id 3.
               int index = 0;
               while (true) {
                  ArrayList trials = session.trials;
                  if (index >= trials.size()) {
                     break;
                  }
                  StateHolder2 trial = (StateHolder2) trials.get(index);
                  index = trial.state = index + 1;
                  PropertyMap trialMap = new PropertyMap();
                  trialMap.putLong(trial.state, "id");

                  ApiStats apiStats = trial.handler;
                  PropertyMap apiMap = new PropertyMap();
                  apiMap.putLong(apiStats.connectGatt, "connectGatt");
                  apiMap.putLong(apiStats.disconnect, "disconnect");
                  apiMap.putLong(apiStats.createBond, "createBond");
                  apiMap.putLong(apiStats.cancelBond, "cancelBond");
                  apiMap.putLong(apiStats.removeBond, "removeBond");
                  apiMap.putLong(apiStats.setPairingConfirmation, "setPairingConfirmation");
                  apiMap.putLong(apiStats.setPin, "setPin");
                  apiMap.putLong(apiStats.setPasskey, "setPasskey");
                  trialMap.putNested(apiMap, "api");

                  NotifyStats notifyStats = trial.sender;
                  PropertyMap notifyMap = new PropertyMap();
                  notifyMap.putLong(notifyStats.pairingRequest, "pairingRequest");
                  notifyMap.putLong(notifyStats.bondStateNone, "bondStateNone");
                  notifyMap.putLong(notifyStats.bonding, "bonding");
                  notifyMap.putLong(notifyStats.bonded, "bonded");
                  notifyMap.putLong(notifyStats.aclConnected, "aclConnected");
                  notifyMap.putLong(notifyStats.aclDisconnected, "aclDisconnected");
                  notifyMap.putLong(notifyStats.advertise, "advatise");
                  trialMap.putNested(notifyMap, "notify");

                  TrialTime trialTime = trial.receiver;
                  PropertyMap trialTimeMap = new PropertyMap();
                  // connectMs is connectEnd minus connectStart. Both start equal in case 17, so
                  // the value stays 0 unless the default case stamped connectEnd.
                  trialTimeMap.putLong(trialTime.connectEnd - trialTime.connectStart, "connectMs");
                  long discoverEnd = trialTime.discoverEnd;
                  // Discovery time is emitted only after case 0 has stamped discoverEnd.
                  if (discoverEnd != 0L) {
                     trialTimeMap.putLong(discoverEnd - trialTime.discoverStart, "discoverServicesMs");
                  }
                  trialMap.putNested(trialTimeMap, "time");

                  EventBatch errors = trial.listener;
                  PropertyMap errorMap = new PropertyMap();
                  ArrayList statusCodes = errors.items;
                  if (statusCodes.size() > 0) {
                     // At most the first 100 status codes are copied; for example, 250 recorded
                     // codes give an array of 100.
                     int[] codes = new int[Math.min(statusCodes.size(), 100)];
                     for (int i = 0; i < statusCodes.size() && i < 100; i++) {
                        codes[i] = (Integer) statusCodes.get(i);
                     }
                     errorMap.entries.put("gattStatusCodes", codes);
                  }
                  long errorCode = errors.timestamp;
                  // The code is written as 0x followed by 16 zero-padded hex digits, so 255 gives
                  // 0x00000000000000ff. The state string is added only when the code is nonzero.
                  if (errorCode != 0L) {
                     errorMap.putString(String.format("0x%016x", Long.valueOf(errorCode)), "errorCode");
                     errorMap.putString(errors.name, "state");
                  }
                  trialMap.putNested(errorMap, "error");

                  TimeRange deviceCounts = trial.callback;
                  PropertyMap deviceMap = new PropertyMap();
                  // The startTime and endTime fields here carry the paired and connected counts.
                  deviceMap.putLong(deviceCounts.startTime, "pairedNum");
                  deviceMap.putLong(deviceCounts.endTime, "connectedNum");
                  trialMap.putNested(deviceMap, "device");
                  trialMaps.add(trialMap);
               }
               if (trialMaps.size() > 0) {
                  PropertyMap[] trialArray = Arrays.asList(trialMaps.toArray()).toArray(new PropertyMap[trialMaps.size()]);
                  report.entries.put("trials", trialArray);
               }
               report.putString("008_001_00004", "version");
               Logger2.logValue("[BLE]", "i", "ble.version is ", "008_001_00004", ".");
               report.putLong(session.bootMs, "bootMs");
               Logger2.logValue("[BLE]", "i", "ble.bootMs is ", session.bootMs, ".");
               report.putLong(session.connectCount, "connectCnt");
               Logger2.logValue("[BLE]", "i", "ble.connectCnt is ", session.connectCount, ".");

               PropertyMap peripheral = new PropertyMap();
               int bondState = config.timeoutSeconds;
               String bondStateName;
               if (bondState == 12) {
                  bondStateName = "Bonded";
               } else if (bondState == 11) {
                  bondStateName = "Bonding";
               } else if (bondState == 10) {
                  bondStateName = "None";
               } else {
                  bondStateName = "";
               }
               int connectionState = config.retryCount;
               String connectionStateName = connectionState == 2 ? "Connect" : connectionState == 0 ? "Disconnect" : "";
               // The hash is the CRC32 of the token followed by the app UUID, as UTF-8 bytes,
               // written as 0x plus 8 hex digits. The result also overwrites config.locale.
               CRC32 crc = new CRC32();
               byte[] bytes;
               try {
                  bytes = new StringBuilder().append(config.token).append(TrackingUtil.getAppUuid(config.context)).toString().getBytes("UTF-8");
               } catch (UnsupportedEncodingException ex) {
                  bytes = (config.token + TrackingUtil.getAppUuid(config.context)).getBytes(Charset.defaultCharset());
               }
               crc.update(bytes, 0, bytes.length);
               config.locale = String.format("0x%08x", Long.valueOf(crc.getValue()));
               peripheral.putString(config.appId, "firmwareRevision");
               peripheral.putString(config.appKey, "softwareRevision");
               peripheral.putString(config.baseUrl, "deviceName");
               peripheral.putString(config.locale, "hash");
               peripheral.putLong(config.timestamp, "rssi");
               peripheral.putString(connectionStateName, "connectionState");
               peripheral.putString(bondStateName, "bondState");
               Logger2.logValue("[BLE]", "i", "ble.peripheral.bondState is ", bondStateName, ".");
               report.putNested(peripheral, "peripheral");

               TimingInfo timing = session.timing;
               PropertyMap timeMap = new PropertyMap();
               Calendar startTime = timing.startTime;
               if (startTime != null) {
                  // The start Calendar becomes fractional epoch seconds; for example, 1,500 ms
                  // gives 1.5.
                  double seconds = startTime.getTimeInMillis() / 1000.0;
                  timeMap.entries.put("timestamp", seconds);
               }
               long disconnectedTime = timing.disconnectedTime;
               // totalMs needs both the disconnected and the connecting stamps. It is computed
               // before the gaps are filled below.
               if (disconnectedTime != 0L) {
                  long connectingTime = timing.connectingTime;
                  if (connectingTime != 0L) {
                     timeMap.putLong(disconnectedTime - connectingTime, "totalMs");
                  }
               }
               // Each missing phase stamp is filled from the next later one, so a skipped phase
               // shows as 0 ms. For example, connecting 1000, connected 0, disconnecting 0 and
               // disconnected 5000 give connectingMs 4000, connectMs 0 and disconnectingMs 0.
               if (timing.disconnectingTime == 0L) {
                  timing.disconnectingTime = timing.disconnectedTime;
               }
               if (timing.connectedTime == 0L) {
                  timing.connectedTime = timing.disconnectingTime;
               }
               if (timing.connectingTime == 0L) {
                  timing.connectingTime = timing.connectedTime;
               }
               timeMap.putLong(timing.connectedTime - timing.connectingTime, "connectingMs");
               timeMap.putLong(timing.disconnectingTime - timing.connectedTime, "connectMs");
               timeMap.putLong(timing.disconnectedTime - timing.disconnectingTime, "disconnectingMs");
               report.putNested(timeMap, "time");

               ConnectResult sessionResult = session.result;
               PropertyMap resultMap = new PropertyMap();
               OperationResult finalResult = (OperationResult) sessionResult.result;
               // Success means a non-null result whose isEmpty is true. Any other result, or no
               // result, is reported as error.
               String status = finalResult != null && finalResult.isEmpty() ? "success" : "error";
               String connectMode;
               if (sessionResult.connectMode == 0) {
                  connectMode = "registration";
               } else {
                  connectMode = "authentication";
               }
               OperationResult codeResult = (OperationResult) sessionResult.result;
               String errorCode;
               if (codeResult != null) {
                  errorCode = String.format("0x%016x", Long.valueOf(codeResult.value));
               } else {
                  errorCode = "";
               }
               resultMap.putString(connectMode, "connectMode");
               Logger2.logValue("[BLE]", "i", "ble.result.connectMode is ", connectMode, ".");
               resultMap.putString(status, "status");
               OperationResult errorResult = (OperationResult) sessionResult.result;
               // Error details are added only for a non-empty result. gattRetry, trialCount and
               // advertise are always added.
               if (errorResult != null && !errorResult.isEmpty()) {
                  resultMap.putString(errorCode, "errorCode");
                  Logger2.logValue("[BLE]", "i", "ble.result.errorCode is ", errorCode, ".");
                  resultMap.putString(sessionResult.errorState, "errorState");
                  Logger2.logValue("[BLE]", "i", "ble.result.errorState is ", sessionResult.errorState, ".");
                  resultMap.putLong(sessionResult.gattStatusCode, "gattStatusCode");
               }
               resultMap.putLong(sessionResult.gattRetry, "gattRetry");
               resultMap.putLong(((ConnectSession) sessionResult.session).trials.size(), "trialCount");
               resultMap.putLong(sessionResult.advertise, "advertise");
               report.putNested(resultMap, "result");

               Logger2.logValue("[BLE]", "i", "android.brand is ", Build.BRAND, ".");
               Logger2.logValue("[BLE]", "i", "android.device is ", Build.DEVICE, ".");
               Logger2.logValue("[BLE]", "i", "android.hardware is ", Build.HARDWARE, ".");
               Logger2.logValue("[BLE]", "i", "android.model is ", Build.MODEL, ".");
               Logger2.logValue("[BLE]", "i", "android.product is ", Build.PRODUCT, ".");
               Logger2.logValue("[BLE]", "i", "android.incremental is ", Build.VERSION.INCREMENTAL, ".");
               Logger2.logValue("[BLE]", "i", "android.release is ", Build.VERSION.RELEASE, ".");
               Logger2.logValue("[BLE]", "i", "android.sdk_int is ", Build.VERSION.SDK_INT, ".");
               Context appContext = config.context;
               ApplicationInfo applicationInfo;
               PackageManager packageManager;
               // A null config.context leaves the app name and package empty, and the version
               // empty too because no PackageManager is available.
               if (appContext != null) {
                  packageManager = appContext.getPackageManager();
                  applicationInfo = config.context.getApplicationInfo();
               } else {
                  applicationInfo = null;
                  packageManager = null;
               }
               String appName = applicationInfo != null && packageManager != null
                       && applicationInfo.loadLabel(packageManager) != null
                       ? applicationInfo.loadLabel(packageManager).toString() : "";
               String packageName;
               if (applicationInfo != null) {
                  packageName = applicationInfo.packageName;
               } else {
                  packageName = "";
               }
               String appVersion;
               try {
                  PackageInfo packageInfo;
                  if (packageManager != null) {
                     packageInfo = packageManager.getPackageInfo(packageName, 0);
                  } else {
                     packageInfo = null;
                  }
                  appVersion = packageInfo != null ? packageInfo.versionName : "";
               } catch (PackageManager.NameNotFoundException ex) {
                  ex.printStackTrace();
                  // A package lookup failure gives a null version rather than an empty one.
                  appVersion = null;
               }
               Logger2.logValue("[BLE]", "i", "app.name is ", appName, ".");
               Logger2.logValue("[BLE]", "i", "app.version is ", appVersion, ".");
               Logger2.logValue("[BLE]", "i", "app.id is ", packageName, ".");
               Logger2.logValue("[BLE]", "i", "device.bootMs is ", SystemClock.elapsedRealtime(), ".");
               // The finished report is handed to the result under the ble key before the state
               // change is posted.
               result.onEvent(report, "ble");
            }
            // Posted for every real state change, with or without a report, and carries the old
            // and new priority codes and the result.
            this.device.handler.post(new MultiActionRunnable(this, previousState, currentState, result));
         }
         // Always updated, even to null, so that the next call compares against this call's state.
         this.device.initState = newState;
         return;
      }
      case 4: {
         // Sets notifications on a characteristic and needs the characteristic and a Boolean
         // enable flag. Without a client configuration descriptor, only a note is logged and no
         // GATT call is made.
         if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, Boolean.class}, args)) {
            BleCharacteristic characteristic = (BleCharacteristic) args[0];
            DescriptorHolder[] descriptors = characteristic.findDescriptors(new UUID[]{DescriptorUuids.clientConfig});
            Boolean enable = (Boolean) args[1];
            boolean enabled = enable;
            if (descriptors != null && descriptors.length != 0) {
               GattClient gattClient = this.device.gattClient;
               BluetoothGattCharacteristic gattCharacteristic = characteristic.gattCharacteristic;
               synchronized (gattClient) {
                  Logger2.logCall("[BLE]", gattClient.tag, "setNotification", 4, gattCharacteristic.getUuid(), ",", enable);
                  BluetoothGatt gatt = (BluetoothGatt) gattClient.gatt;
                  // Notification routing is switched under the client lock. With no gatt this step
                  // is skipped, but the descriptor write below still runs.
                  if (gatt != null) {
                     gatt.setCharacteristicNotification(gattCharacteristic, enabled);
                  }
               }
               DescriptorHolder bleDescriptor = descriptors[0];
               this.device.serviceChecker.recordDescriptor(bleDescriptor);
               int properties = characteristic.gattCharacteristic.getProperties();
               // Property bit 0x20 is indicate and 0x10 is notify. Indicate is chosen when both
               // are set. When neither is set, the descriptor keeps its current value and is still
               // written.
               if ((0x20 & properties) != 0) {
                  byte[] value = enabled ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                          : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                  BluetoothGattDescriptor descriptor = bleDescriptor.descriptor;
                  descriptor.getUuid();
                  descriptor.setValue(value);
               } else if ((0x10 & properties) != 0) {
                  byte[] value = enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                          : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                  BluetoothGattDescriptor descriptor = bleDescriptor.descriptor;
                  descriptor.getUuid();
                  descriptor.setValue(value);
               }
               // Write type 2 is the Android default write type, the one the peer acknowledges.
               characteristic.gattCharacteristic.setWriteType(2);
               GattClient writeClient = this.device.gattClient;
               BluetoothGattDescriptor descriptor = bleDescriptor.descriptor;
               descriptor.getUuid();
               writeClient.writeDescriptor(descriptor);
               // The pending operation is recorded as owner, as in readDescriptor.
               this.device.owner = new TaskRunnable3(9, this.device, this, args, false);
            } else {
               Logger2.logNote("[BLE]", this.device.address, "callSetNotification", 4, "no bleDescriptors");
            }
         }
         return;
      }
      case 5:
         ((Runnable) this.device.pendingList.remove(0)).run();
         return;
      case 6:
         // The GATT cache is refreshed before closing only when the option asks for it.
         if (this.device.options.getBoolean("bleCallRefreshFlag")) {
            this.device.gattClient.refresh();
         }
         this.device.gattClient.close();
         return;
      case 7:
         // Refreshes in every case. The bond is also removed, but only in mode 0 after case 11 has
         // counted at least one retry.
         this.device.gattClient.refresh();
         if (this.device.connectMode == 0 & this.device.retryCount >= 1) {
            Logger2.logCall("[BLE]", this.device.address, "callRefreshGatt", 4, "call removeBond");
            this.device.gattClient.removeBond();
         }
         return;
      case 8:
         this.startConnect(source, args);
         return;
      case 9: {
         // Needs a characteristic, the value bytes and a result. They are posted to the handler
         // together as one deferred task.
         if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
            BleCharacteristic characteristic = (BleCharacteristic) args[0];
            byte[] value = (byte[]) args[1];
            OperationResult result = (OperationResult) args[2];
            this.device.handler.post(new DeferredTask(this, characteristic, value, result, 8));
         }
         return;
      }
      case 10:
         if (StateMachine.checkArgs(new Class[]{OperationResult.class}, args)) {
            // Hands the result to BleDevice2.setConnectOptions. Case 3 reports
            // device.connectOptions on disconnect.
            BleDevice2.setConnectOptions(this.device, (OperationResult) args[0]);
         }
         return;
      case 11:
         // The retry count gates the bond removal in case 7.
         this.device.retryCount++;
         return;
      case 12:
         this.stopConnect(source, args);
         return;
      case 13:
         BleDevice2.instanceCount++;
         return;
      case 14: {
         GattClient gattClient = this.device.gattClient;
         synchronized (gattClient) {
            BluetoothGatt gatt = (BluetoothGatt) gattClient.gatt;
            // discoverServices is attempted only when gatt exists. The start time is stamped after
            // the call, for case 0 to close.
            boolean started = gatt != null ? gatt.discoverServices() : false;
            Logger2.logCall("[BLE]", gattClient.tag, "discoverServices", 2, started);
         }
         StateHolder2 trial = this.device.connection.stateHolder;
         if (trial != null) {
            trial.receiver.discoverStart = System.nanoTime() / 1000000L;
         }
         return;
      }
      case 15:
         this.device.owner = null;
         return;
      case 16:
         BleDevice2.setConnectOptions(this.device, BleResultFactory.create(18));
         return;
      case 17: {
         ConnectSession session = this.device.connection;
         // Opens a new trial with every counter at zero and with connectStart equal to connectEnd
         // at the current time.
         StateHolder2 trial = new StateHolder2();
         trial.state = 0;
         ApiStats apiStats = new ApiStats();
         apiStats.connectGatt = 0L;
         apiStats.disconnect = 0L;
         apiStats.createBond = 0L;
         apiStats.cancelBond = 0L;
         apiStats.removeBond = 0L;
         apiStats.setPairingConfirmation = 0L;
         apiStats.setPin = 0L;
         apiStats.setPasskey = 0L;
         trial.handler = apiStats;
         NotifyStats notifyStats = new NotifyStats();
         notifyStats.pairingRequest = 0L;
         notifyStats.bondStateNone = 0L;
         notifyStats.bonding = 0L;
         notifyStats.bonded = 0L;
         notifyStats.aclConnected = 0L;
         notifyStats.aclDisconnected = 0L;
         notifyStats.advertise = 0L;
         trial.sender = notifyStats;
         TrialTime trialTime = new TrialTime();
         trialTime.connectEnd = trialTime.connectStart = System.nanoTime() / 1000000L;
         trialTime.discoverStart = 0L;
         trialTime.discoverEnd = 0L;
         trial.receiver = trialTime;
         EventBatch errors = new EventBatch();
         errors.items = new ArrayList<>();
         errors.name = "";
         errors.timestamp = 0L;
         trial.listener = errors;
         TimeRange deviceCounts = new TimeRange(0);
         deviceCounts.startTime = 0L;
         deviceCounts.endTime = 0L;
         trial.callback = deviceCounts;
         session.stateHolder = trial;
         ConnectSession connection = this.device.connection;
         // The trial is both current and in the list, so later updates through stateHolder appear
         // in the report.
         connection.trials.add(connection.stateHolder);
         return;
      }
      case 18:
         this.mergeParams(source, args);
         return;
      case 19:
         this.device.mtu++;
         return;
      case 20:
         this.readDescriptor(source, args);
         return;
      case 21: {
         if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, OperationResult.class}, args)) {
            BleCharacteristic characteristic = (BleCharacteristic) args[0];
            OperationResult result = (OperationResult) args[1];
            this.device.handler.post(new TaskRunnable3(14, this, characteristic, result, false));
         }
         return;
      }
      case 22:
         this.device.bondCount++;
         return;
      default:
         // Closes the connect timing of the current trial. stateHolder must already exist, so case
         // 17 has to run first.
         this.device.connection.stateHolder.receiver.connectEnd = System.nanoTime() / 1000000L;
         return;
      }
   }
}
