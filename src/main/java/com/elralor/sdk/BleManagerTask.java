/*
 * Carries out single operations of a BLE manager: each BleManagerTask is bound to one BleManager
 * and one numeric taskId, and execute routes its untyped argument array to the matching action.
 * The actions cover starting and stopping scans, the scan wake lock, parsing advertisement data
 * from scan results, registering scan requests with timeouts, shutting down GATT servers and
 * sending characteristic notifications. They also run a connection pipeline: a device waits in one
 * of two queues, becomes activeCallback, and then moves into pendingCommands. All state lives in
 * the shared BleManager, the ScanRequest statics and the BleGattServer session, each guarded by
 * the locks the methods take. Several actions post follow-up MultiTaskRunnable work to a handler
 * instead of doing it inline.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.UUID;

/**
 * One instance performs exactly one action, chosen by taskId; the same manager is shared by many
 * instances with different ids.
 */
public final class BleManagerTask implements BleTask {
    /**
     * Chosen at construction and never changed; execute switches on it, and any value outside 0 to
     * 22 runs the next-connect logic in the default branch.
     */
    public final int taskId;
    /**
     * Holds all the state the actions read and mutate, so every instance built on the same manager
     * sees the same queues, counters and scan results.
     */
    public final BleManager manager;

    /**
     * Stores only the two references; no work happens until execute is called.
     */
    public BleManagerTask(BleManager bleManager, int taskId) {
        this.taskId = taskId;
        this.manager = bleManager;
    }

    /**
     * Drains the per-device advertisement counters into one log line. With counts {A:3, B:2} it
     * logs "A/3, B/2, <<Adv:5/Device:2>>" and then empties the counts, so each call reports only
     * what arrived since the previous one.
     */
    private final void logAdvertisementStats(Object source, Object... args) {
        // Holding the ScanRequest class lock keeps new counts from being added between reading the
        // keys and clearing them.
        synchronized (ScanRequest.class) {
            Collection collection = ScanRequest.deviceCounts.keySet();
            StringBuffer buffer = new StringBuffer();
            int total = 0;
            for (String key : (Collection<String>) collection) {
                int count = ScanRequest.deviceCounts.getInt(key, 0);
                total += count;
                buffer.append(key);
                buffer.append("/");
                buffer.append(count);
                buffer.append(", ");
            }
            // The device count is taken from the key set before clear runs, so it matches the
            // totals just summed.
            StringBuffer summary = buffer.append("<<Adv:").append(total).append("/Device:").append(collection.size())
                    .append(">>");
            ScanRequest.deviceCounts.clear();
            BleLog.info(4, "[BLE]", "BLEScanObject", summary.toString());
        }
    }

    /**
     * Closes both the main and the notify GATT servers and forgets every connected device. Each
     * server field is nulled under its own lock, so later notify attempts see a stopped server.
     */
    private final void closeGattServers(Object source, Object... args) {
        BleGattServer gattServer = this.manager.deviceSession;
        synchronized (gattServer.mainLock) {
            gattServer.closeServer((BluetoothGattServer) gattServer.mainServer);
            gattServer.mainServer = null;
        }
        synchronized (gattServer.notifyLock) {
            gattServer.closeServer((BluetoothGattServer) gattServer.notifyServer);
            gattServer.notifyServer = null;
        }
        synchronized ((HashSet) gattServer.connectedDevices) {
            ((HashSet) gattServer.connectedDevices).clear();
        }
    }

    /**
     * Sends a new characteristic value as a notification (confirm is false, so not an indication).
     * It goes to one device, or to every connected device when the device argument is null.
     */
    private final void notifyCharacteristic(Object source, Object... args) {
        // Argument order is service UUID, characteristic UUID, value, target device; on a type
        // mismatch the call does nothing.
        if (!StateMachine.checkArgs(new Class[]{UUID.class, UUID.class, byte[].class, BluetoothDevice.class}, args)) {
            return;
        }
        UUID serviceUuid = (UUID) args[0];
        UUID characteristicUuid = (UUID) args[1];
        byte[] value = (byte[]) args[2];
        BluetoothDevice device = (BluetoothDevice) args[3];
        BleGattServer gattServer = this.manager.deviceSession;
        if (serviceUuid == null || characteristicUuid == null || value == null) {
            BleLog.warn(4, "[BLE]", "BLEGattServer", "argument is null");
            return;
        }
        BluetoothGattCharacteristic characteristic = null;
        BluetoothGattService service = null;
        // Only the service lookup is done under notifyLock; the characteristic is read from the
        // service object afterwards.
        synchronized (gattServer.notifyLock) {
            BluetoothGattServer server = (BluetoothGattServer) gattServer.notifyServer;
            if (server == null) {
                BleLog.warn(4, "[BLE]", "BLEGattServer", "GattServer is stopped");
            } else {
                service = server.getService(serviceUuid);
            }
        }
        if (service != null) {
            characteristic = service.getCharacteristic(characteristicUuid);
        }
        if (characteristic == null) {
            BleLog.warn(4, "[BLE]", "BLEGattServer", "BluetoothGattCharacteristic is null");
            return;
        }
        // A characteristic without the client-config descriptor cannot be subscribed to, so
        // nothing is sent.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DescriptorUuids.clientConfig);
        if (descriptor == null) {
            BleLog.warn(4, "[BLE]", "BLEGattServer", "BluetoothGattDescriptor is null");
            return;
        }
        // Skips only when the client explicitly wrote the disable value; a null descriptor value
        // does not equal it and the send proceeds.
        if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
            return;
        }
        // "bluetooth" is the Context.BLUETOOTH_SERVICE name; the manager is needed below to check
        // each device's connection state.
        BluetoothManager bluetoothManager = (BluetoothManager) ((Context) gattServer.context).getSystemService("bluetooth");
        if (bluetoothManager == null) {
            BleLog.warn(4, "[BLE]", "BLEGattServer", "bluetoothManager is null");
            return;
        }
        // The value is set once on the shared characteristic before any send, so every recipient
        // gets the same bytes.
        characteristic.setValue(value);
        if (device != null) {
            // notifyServer is re-read under the lock, and the server can be closed after the
            // earlier check; the resulting NullPointerException is caught and logged rather than
            // propagated.
            try {
                synchronized (gattServer.notifyLock) {
                    ((BluetoothGattServer) gattServer.notifyServer).notifyCharacteristicChanged(device, characteristic, false);
                }
            } catch (IllegalArgumentException | NullPointerException e) {
                BleLog.logException("[BLE]", "BLEGattServer", e, new Object[]{e.getMessage()});
            }
            return;
        }
        // Without a target device, notify every connected device.
        synchronized ((HashSet) gattServer.connectedDevices) {
            if (!((HashSet) gattServer.connectedDevices).isEmpty()) {
                for (BluetoothDevice connectedDevice : (HashSet<BluetoothDevice>) gattServer.connectedDevices) {
                    // Profile 8 is BluetoothProfile.GATT_SERVER and state 2 is STATE_CONNECTED, so
                    // devices still in the set but no longer connected are skipped.
                    if (bluetoothManager.getConnectionState(connectedDevice, 8) == 2) {
                        try {
                            // Here notifyLock is taken while the connectedDevices lock is already
                            // held.
                            synchronized (gattServer.notifyLock) {
                                ((BluetoothGattServer) gattServer.notifyServer).notifyCharacteristicChanged(connectedDevice, characteristic, false);
                            }
                        } catch (IllegalArgumentException | NullPointerException e) {
                            BleLog.logException("[BLE]", "BLEGattServer", e, new Object[]{e.getMessage()});
                        }
                    }
                }
            }
        }
    }

    /**
     * args[0] must be a BluetoothStateHandler or null, otherwise the cast throws. It is stored under
     * manager.lock before the follow-up runnable is posted.
     */
    private final void setScheduler(Object source, Object... args) {
        // The local copy lets the handler post happen after the manager lock has been released.
        BleManager bleManager;
        synchronized (this.manager.lock) {
            bleManager = this.manager;
            bleManager.scheduler = (BluetoothStateHandler) args[0];
        }
        // Posted rather than run inline, so the follow-up work happens on the handler's thread
        // after this call returns.
        bleManager.handler.post(new MultiTaskRunnable(0, this));
    }

    /**
     * Turns one raw scan result into a Bundle of parsed advertisement fields and hands it to
     * ScanRequest.onDeviceFound. Arguments are device, RSSI and the raw advertisement bytes, which
     * may be null.
     */
    private final void onScanResult(Object source, Object... args) {
        if (!StateMachine.checkArgs(new Class[]{BluetoothDevice.class, Integer.class, byte[].class}, args)) {
            return;
        }
        BluetoothDevice device = (BluetoothDevice) args[0];
        int rssi = (Integer) args[1];
        byte[] data = (byte[]) args[2];
        Bundle bundle = new Bundle();
        if (data != null) {
            int length = data.length;
            ArrayList uuids = new ArrayList();
            int offset = 0;
            // Each advertisement structure is: length byte, type byte, payload.
            while (offset < length) {
                // The length is a signed byte, so a value of 0x80 or more is negative and ends
                // parsing like a zero-length terminator.
                int fieldLength = data[offset];
                // Stops when a structure would run past the buffer; with a fieldLength of at least
                // 1, the type byte at offset + 1 is always inside the array.
                if (fieldLength <= 0 || offset + fieldLength + 1 > length) {
                    break;
                }
                byte type = data[offset + 1];
                int dataStart = offset + 2;
                // Types 2 and 3 are 16-bit service UUID lists (incomplete and complete); the
                // payload must be an even number of bytes.
                if (type == 2 || type == 3) {
                    int payloadLength = fieldLength - 1;
                    if (payloadLength % 2 == 0) {
                        // Example: bytes 03 03 0F 18 give fieldLength 3, a payload of 2 and one
                        // UUID; the pair is reversed from little-endian to 18 0F and expanded to
                        // "0000" + hex(180F) + the base suffix.
                        int count = payloadLength / 2;
                        for (int n = 0; n < count; n++) {
                            Locale locale = Locale.US;
                            int next = dataStart + 2;
                            // 16-bit UUIDs are expanded with the Bluetooth base UUID.
                            uuids.add("0000" + ByteLog.toHex(ByteLog.reverse(Arrays.copyOfRange(data, dataStart, next))) + "-0000-1000-8000-00805f9b34fb");
                            // The array is rebuilt from the whole list each time, so the
                            // "serviceUUIDs" key always holds every UUID found so far, across all
                            // lists.
                            bundle.putStringArray("serviceUUIDs", Arrays.asList(uuids.toArray()).toArray(new String[uuids.size()]));
                            dataStart = next;
                        }
                    }
                } else if (type == 6 || type == 7) {
                    // Types 6 and 7 are 128-bit UUID lists; only a structure holding exactly one
                    // 16-byte UUID is used, and longer lists are skipped.
                    if (fieldLength - 1 == 16) {
                        // Reversing the little-endian bytes puts the most significant half first,
                        // so the two getLong calls read the UUID's high and low words in order.
                        ByteBuffer wrap = ByteBuffer.wrap(ByteLog.reverse(Arrays.copyOfRange(data, dataStart, dataStart + fieldLength - 1)));
                        long mostSignificant = wrap.getLong();
                        long leastSignificant = wrap.getLong();
                        uuids.add(new UUID(mostSignificant, leastSignificant).toString());
                        bundle.putStringArray("serviceUUIDs", Arrays.asList(uuids.toArray()).toArray(new String[uuids.size()]));
                    }
                } else if (type == 9) {
                    if (!bundle.containsKey("localName")) {
                        try {
                            bundle.putString("localName", new String(data, dataStart, fieldLength - 1, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            BleLog.warnWithCause(4, "[BLE]", "BLEScanner", e, new Object[]{e.getMessage()});
                        }
                    }
                } else if (type == -1) {
                    if (!bundle.containsKey("MSD")) {
                        bundle.putByteArray("MSD", Arrays.copyOfRange(data, dataStart, dataStart + fieldLength - 1));
                    }
                }
                // Skips the length byte plus fieldLength bytes (type and payload) to reach the
                // next structure.
                offset += fieldLength + 1;
            }
        }
        try {
            ScanRequest.onDeviceFound(device, rssi, data, bundle, this.manager.context);
            // After the device is reported, its entry keyed by address is dropped from the
            // listeners map.
            synchronized (this.manager.listeners) {
                this.manager.listeners.remove(device.getAddress());
            }
        } catch (NullPointerException e) {
            Object[] logArgs = new Object[]{e.getMessage()};
            if (BleLog.minLevel <= 5) {
                BleLog.errorMethod("[BLE]", "BLEManager", "findDevice", e, BleLog.formatArgs(4, logArgs));
            }
        }
    }

    /**
     * Removes the ScanRequest registered for a callback and posts a MultiTaskRunnable(4) for that
     * callback, but only if the stored request is the very instance passed in.
     */
    private final void removeScanObject(Object source, Object... args) {
        if (!StateMachine.checkArgs(new Class[]{ConnectCallback2.class, ScanRequest.class}, args)) {
            return;
        }
        ConnectCallback2 connectCallback2 = (ConnectCallback2) args[0];
        ScanRequest scanRequest = (ScanRequest) args[1];
        synchronized (ScanRequest.class) {
            HashMap scanObjects = ScanRequest.scanObjects;
            // The identity check means a call carrying an older request for the same callback
            // leaves a newer registration in place.
            if (((ScanRequest) scanObjects.get(connectCallback2)) == scanRequest) {
                scanObjects.remove(connectCallback2);
                ScanRequest.getPostHandler().post(new MultiTaskRunnable(4, connectCallback2));
            }
        }
    }

    /**
     * Queues a device for connection unless it is already waiting, connecting or in
     * pendingCommands, so duplicate requests are ignored.
     */
    private final void addConnectionDevice(Object source, Object... args) {
        if (!StateMachine.checkArgs(new Class[]{BleDevice2.class, PriorityLevel.class, ConnectRequest.class}, args)) {
            return;
        }
        boolean known = false;
        BleDevice2 bleDevice2 = (BleDevice2) args[0];
        PriorityLevel priorityLevel = (PriorityLevel) args[1];
        ConnectRequest request = (ConnectRequest) args[2];
        if (bleDevice2 != null) {
            BleManager bleManager = this.manager;
            // pendingCommands is locked around the whole check, and the queue lock is nested
            // inside it, so the membership test is one consistent view.
            synchronized (bleManager.pendingCommands) {
                LoadAllDataAction loadAllDataAction = bleManager.deviceRegistry;
                boolean waiting;
                synchronized (loadAllDataAction) {
                    waiting = ((LinkedList) loadAllDataAction.first).contains(bleDevice2)
                            || ((LinkedList) loadAllDataAction.second).contains(bleDevice2);
                }
                if (waiting || bleManager.isActiveCallback(bleDevice2) || bleManager.pendingCommands.contains(bleDevice2)) {
                    known = true;
                }
            }
            if (!known) {
                LoadAllDataAction loadAllDataAction = this.manager.deviceRegistry;
                if (priorityLevel != null) {
                    priorityLevel.name();
                }
                // Ordinal 0 goes to the first queue and ordinal 1 to the second; a null or other
                // priority is not queued, though its request is still stored in deviceMap below.
                if (priorityLevel != null) {
                    synchronized (loadAllDataAction) {
                        int ordinal = priorityLevel.ordinal();
                        if (ordinal == 0) {
                            ((LinkedList) loadAllDataAction.first).add(bleDevice2);
                        } else if (ordinal == 1) {
                            ((LinkedList) loadAllDataAction.second).add(bleDevice2);
                        }
                    }
                }
                // deviceMap supplies the ConnectRequest that the next-connect step needs before it
                // will start this device.
                this.manager.deviceMap.put(bleDevice2, request);
            }
        }
    }

    /**
     * Forgets every entry in the listeners map and points scanResults at deviceList.
     */
    private final void resetScanResults(Object source, Object... args) {
        synchronized (this.manager.listeners) {
            this.manager.listeners.clear();
        }
        BleManager bleManager = this.manager;
        // This is a plain reference assignment, so scanResults and deviceList become the
        // same object.
        bleManager.scanResults = bleManager.deviceList;
    }

    /**
     * Takes a device out of every stage of the connection pipeline: the waiting queues, its stored
     * request, pendingCommands and the active slot.
     */
    private final void removeConnectionDevice(Object source, Object... args) {
        if (!StateMachine.checkArgs(new Class[]{BleDevice2.class}, args)) {
            return;
        }
        BleDevice2 bleDevice2 = (BleDevice2) args[0];
        if (bleDevice2 == null) {
            BleLog.logMethod("[BLE]", "BLEManager", "removeConnectionDevice", 4, "device is null");
            return;
        }
        LoadAllDataAction loadAllDataAction = this.manager.deviceRegistry;
        synchronized (loadAllDataAction) {
            // The second queue is searched only when the device was not in the first one.
            if (!((LinkedList) loadAllDataAction.first).remove(bleDevice2)) {
                ((LinkedList) loadAllDataAction.second).remove(bleDevice2);
            }
        }
        this.manager.deviceMap.remove(bleDevice2);
        this.manager.pendingCommands.remove(bleDevice2);
        if (this.manager.isActiveCallback(bleDevice2)) {
            this.manager.activeCallback = null;
        }
    }

    /**
     * Registers a scan request for a callback. The arguments are address filters, name filters, a
     * timeout in milliseconds and the callback, cast without a type check, so a null timeout fails
     * when unboxed.
     */
    private final void registerScanObject(Object source, Object... args) {
        String[] addressFilters = (String[]) args[0];
        String[] nameFilters = (String[]) args[1];
        int timeout = (Integer) args[2];
        ConnectCallback2 connectCallback2 = (ConnectCallback2) args[3];
        ConfigLocationHandler timeoutHandler = new ConfigLocationHandler(3, this);
        synchronized (ScanRequest.class) {
            HashMap scanObjects = ScanRequest.scanObjects;
            // Any earlier request for the same callback is replaced, and its pending timeout is
            // cancelled so it cannot fire for the new registration.
            ScanRequest previous = (ScanRequest) scanObjects.remove(connectCallback2);
            if (previous != null && previous.timeoutTask != null) {
                ScanRequest.getTimeoutHandler().removeCallbacks(previous.timeoutTask);
            }
            ScanRequest scanRequest = new ScanRequest(connectCallback2, addressFilters, nameFilters);
            // A timeout of zero or less means the request never expires on its own.
            if (timeout > 0) {
                scanRequest.timeoutTask = new PostedTask(scanRequest, timeoutHandler, 24, false);
                ScanRequest.getTimeoutHandler().postDelayed(scanRequest.timeoutTask, timeout);
            }
            scanObjects.put(connectCallback2, scanRequest);
        }
    }

    /**
     * Dispatches on taskId. Cases 2, 3 and 16 keep connectionCount and serverStarted in step,
     * cases 4, 7, 9 and 21 start or stop scanning, and cases 10 and 11 pair up to acquire and
     * release the scan wake lock.
     */
    @Override
    public final void execute(Object source, Object... args) {
        switch (this.taskId) {
            case 0:
                closeGattServers(source, args);
                return;
            case 1:
                logAdvertisementStats(source, args);
                return;
            case 2: {
                BleManager bleManager = this.manager;
                // serverStarted is cleared for as long as the count is above zero.
                bleManager.connectionCount++;
                bleManager.serverStarted = false;
                return;
            }
            case 3: {
                BleManager bleManager = this.manager;
                // Example: from 1 the count drops to 0 and serverStarted becomes true; from 0 it
                // would reach -1 and is clamped back to 0 without setting the flag.
                int count = bleManager.connectionCount - 1;
                bleManager.connectionCount = count;
                if (count == 0) {
                    bleManager.serverStarted = true;
                } else if (count < 0) {
                    bleManager.connectionCount = 0;
                }
                int current = bleManager.connectionCount;
                return;
            }
            case 4: {
                BleManager bleManager = this.manager;
                try {
                    // The mode is re-read from the shared defaults on each start, so a changed
                    // "bleScanMode" takes effect at the next scan.
                    bleManager.scanMode = BleManager.defaults.getInt("bleScanMode");
                    bleManager.adapterCache.startScan(bleManager.getBluetoothAdapter(), bleManager.scanResults, bleManager.scanMode);
                    // The timestamp is recorded only when startScan returns without throwing.
                    bleManager.scanTimeMillis = SystemClock.elapsedRealtime();
                } catch (IllegalStateException e) {
                    BleLog.warnMethod("[BLE]", "BLEManager", "callStartScan", new Object[]{e.getMessage()});
                }
                return;
            }
            case 5:
                this.manager.errorCount++;
                return;
            case 6:
                notifyCharacteristic(source, args);
                return;
            case 7: {
                try {
                    BleManager bleManager = this.manager;
                    TaggedHolder taggedHolder = bleManager.adapterCache;
                    BluetoothAdapter bluetoothAdapter = bleManager.getBluetoothAdapter();
                    if (bluetoothAdapter != null) {
                        BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                        // The ScanCallback stored in adapterCache's payload is the one passed to
                        // stopScan; with no adapter this case does nothing.
                        ScanCallback scanCallback = (ScanCallback) taggedHolder.payload;
                        if (bluetoothLeScanner != null) {
                            bluetoothLeScanner.stopScan(scanCallback);
                        } else {
                            BleLog.warn(4, "[BLE]", "BLENewScanner", "bluetoothLeScanner is null.");
                        }
                    }
                } catch (IllegalStateException e) {
                    BleLog.warnMethod("[BLE]", "BLEManager", "callStopScan", new Object[]{e.getMessage()});
                }
                return;
            }
            case 8:
                setScheduler(source, args);
                return;
            case 9:
                ScanRequest.stopScan(null, 2);
                return;
            case 10: {
                BaseBundle defaults = BleManager.defaults;
                // The wake lock is taken only when "bleWakeLockForScan" is enabled; a positive
                // timeout lets it expire by itself, otherwise it stays held until case 11 runs.
                if (defaults.getBoolean("bleWakeLockForScan")) {
                    int timeout = defaults.getInt("bleWakeLockForScanTimeout");
                    BleManager bleManager = this.manager;
                    if (timeout > 0) {
                        bleManager.wakeLock.acquire(timeout);
                    } else {
                        bleManager.wakeLock.acquire();
                    }
                }
                return;
            }
            case 11: {
                BleManager bleManager = this.manager;
                // Release is guarded because releasing a wake lock that is not held can throw.
                if (bleManager.wakeLock.isHeld()) {
                    bleManager.wakeLock.release();
                }
                return;
            }
            case 12: {
                BleManager bleManager = this.manager;
                // The state value is stored before the follow-up runnable is posted, so the posted
                // work sees it.
                bleManager.bluetoothState = 2;
                bleManager.handler.post(new MultiTaskRunnable(1, this));
                return;
            }
            case 13:
                onScanResult(source, args);
                return;
            case 14: {
                BleManager bleManager = this.manager;
                // Mirrors case 12 with state 1 and runnable id 2.
                bleManager.bluetoothState = 1;
                bleManager.handler.post(new MultiTaskRunnable(2, this));
                return;
            }
            case 15:
                removeScanObject(source, args);
                return;
            case 16: {
                BleManager bleManager = this.manager;
                // Clears both counters together; serverStarted is left as it was.
                bleManager.connectionCount = 0;
                bleManager.errorCount = 0;
                return;
            }
            case 17:
                addConnectionDevice(source, args);
                return;
            case 18:
                resetScanResults(source, args);
                return;
            case 19:
                removeConnectionDevice(source, args);
                return;
            case 20:
                registerScanObject(source, args);
                return;
            case 21: {
                ConnectCallback2 connectCallback2;
                // A missing or mistyped callback argument becomes null and is still passed to
                // stopScan.
                if (StateMachine.checkArgs(new Class[]{ConnectCallback2.class}, args).booleanValue()) {
                    connectCallback2 = (ConnectCallback2) args[0];
                } else {
                    connectCallback2 = null;
                }
                ScanRequest.stopScan(connectCallback2, 14);
                return;
            }
            case 22: {
                if (StateMachine.checkArgs(new Class[]{BleDevice2.class}, args)) {
                    BleDevice2 bleDevice2 = (BleDevice2) args[0];
                    if (bleDevice2 == null) {
                        BleLog.logMethod("[BLE]", "BLEManager", "transitToConnected", 4, "device is null");
                        return;
                    }
                    BleManager bleManager = this.manager;
                    // Only the device currently in the active slot is promoted; it moves into
                    // pendingCommands, which frees the slot for the next queued device.
                    if (bleManager.isActiveCallback(bleDevice2)) {
                        bleManager.pendingCommands.add(bleManager.activeCallback);
                        bleManager.activeCallback = null;
                    }
                }
                return;
            }
            default: {
                // Starts the next queued connection while below the connection limit.
                LoadAllDataAction loadAllDataAction = this.manager.deviceRegistry;
                boolean queueEmpty;
                synchronized (loadAllDataAction) {
                    ((LinkedList) loadAllDataAction.first).size();
                    ((LinkedList) loadAllDataAction.second).size();
                    queueEmpty = ((LinkedList) loadAllDataAction.first).isEmpty()
                            && ((LinkedList) loadAllDataAction.second).isEmpty();
                }
                // A new connection starts only when the queues are non-empty, no device is active,
                // pendingCommands is below "bleConnectionLimit", the next device has a stored
                // request and the server is running.
                if (!queueEmpty) {
                    BleManager bleManager = this.manager;
                    boolean connecting;
                    synchronized (bleManager.callbackLock) {
                        connecting = bleManager.activeCallback != null;
                    }
                    if (!connecting) {
                        boolean limitReached = true;
                        synchronized (bleManager) {
                            synchronized (bleManager.pendingCommands) {
                                // Example: with a limit of 2, one pending device allows a start (2
                                // > 1), while two pending devices block it.
                                if (BleManager.defaults.getInt("bleConnectionLimit") > bleManager.pendingCommands.size()) {
                                    limitReached = false;
                                }
                            }
                        }
                        if (!limitReached) {
                            // peekNext is checked before pollNext, so a device without a
                            // ConnectRequest stays queued instead of being consumed.
                            if (bleManager.deviceMap.get(bleManager.deviceRegistry.peekNext()) != null && BleManager.isServerRunning(bleManager)) {
                                bleManager.activeCallback = (BleDevice2) bleManager.deviceRegistry.pollNext();
                                // The device's owner target is sent EVT_START_TURN with no
                                // arguments once the device is in the active slot.
                                BleDevice2.postEvent(((ConnectRequest) bleManager.deviceMap.get(bleManager.activeCallback)).owner.target, "EVT_START_TURN", new Object[0]);
                                Object[] values = new Object[8];
                                values[0] = "connected:";
                                values[1] = bleManager.pendingCommands;
                                values[2] = ", connecting:";
                                values[3] = bleManager.activeCallback;
                                values[4] = ", wait:";
                                values[5] = bleManager.deviceRegistry;
                                values[6] = ", serverRunning:";
                                values[7] = Boolean.valueOf(BleManager.isServerRunning(bleManager));
                                BleLog.logMethodValues("[BLE]", "BLEManager", "execNextConnect", 4, values);
                                return;
                            }
                        }
                    }
                }
                // Reached whenever no connection was started; it logs the same state snapshot for
                // diagnosis.
                Object[] values = new Object[8];
                values[0] = "connected:";
                BleManager bleManager = this.manager;
                values[1] = bleManager.pendingCommands;
                values[2] = ", connecting:";
                values[3] = bleManager.activeCallback;
                values[4] = ", wait:";
                values[5] = bleManager.deviceRegistry;
                values[6] = ", serverRunning:";
                values[7] = Boolean.valueOf(BleManager.isServerRunning(bleManager));
                BleLog.logMethodValues("[BLE]", "BLEManager", "execNextConnect", 4, values);
                return;
            }
        }
    }
}
