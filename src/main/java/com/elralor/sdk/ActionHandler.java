/*
 * Wraps each connection-step action for one BleDevice2 in a BleTask, and the integer actionType
 * chosen at construction picks which action execute runs. The actions read and change shared
 * device state. They send add, transit and remove commands to the BleManager instance, start GATT
 * connections, bonds, reads, writes and MTU or priority requests, handle the wake lock, and update
 * counters and flags. Each direct BluetoothGatt or BluetoothDevice call runs while holding the
 * device's GattClient lock, and result callbacks are posted to the device handler. Read and write
 * actions leave a TaskRunnable3 in target.owner, which the retry action later runs again.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.PowerManager;

import java.util.Objects;

public final class ActionHandler implements BleTask {
    /**
     * Selector read by execute. The switch checks it on every call, and any value outside 0 to 28,
     * including a negative one, runs forceRemoveBond.
     */
    public final int actionType;
    /**
     * Device whose fields every action reads or changes. The same instance is shared with the
     * manager, the GATT client and the posted callbacks.
     */
    public final BleDevice2 target;

    public ActionHandler(BleDevice2 bleDevice2, int i) {
        this.actionType = i;
        this.target = bleDevice2;
    }

    /**
     * Sends the device, its current priority and a ConnectRequest wrapping this task to the
     * manager. The priority is read before it is reset, so only this add uses the old level and
     * any later add sends LOW.
     */
    private final void addDevice(Object sender, Object... args) {
        Object[] commandArgs = new Object[3];
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        BleManager deviceManager = BleManager.getInstance(bleDevice2.context);
        PriorityLevel priority = bleDevice2.priority;
        commandArgs[0] = bleDevice2;
        commandArgs[1] = priority;
        commandArgs[2] = new ConnectRequest(this);
        BleManager.dispatchCommand(deviceManager, "CMD_ADD_DEVICE", commandArgs);
        // Runs after the dispatch so the command above still carries the caller's priority.
        bleDevice2.priority = PriorityLevel.LOW;
    }

    private final void releaseWakeLock(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        // Release is only called while the lock is held, so calling this when nothing was acquired
        // does nothing instead of under-releasing the lock.
        if (bleDevice2.wakeLock.isHeld()) {
            bleDevice2.wakeLock.release();
        }
    }

    /**
     * Sends a single-argument transit command for the device to the manager, with the same shape
     * as removeDevice but a different command name.
     */
    private final void transitDevice(Object sender, Object... args) {
        Object[] commandArgs = new Object[1];
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        Context context = bleDevice2.context;
        commandArgs[0] = bleDevice2;
        BleManager deviceManager = BleManager.getInstance(context);
        BleManager.dispatchCommand(deviceManager, "CMD_TRANSIT_DEVICE", commandArgs);
    }

    private final void removeDevice(Object sender, Object... args) {
        Object[] commandArgs = new Object[1];
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        Context context = bleDevice2.context;
        commandArgs[0] = bleDevice2;
        BleManager deviceManager = BleManager.getInstance(context);
        BleManager.dispatchCommand(deviceManager, "CMD_REMOVE_DEVICE", commandArgs);
    }

    private final void updateBondLimitFlag(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        // Compares the static count shared by all devices with this device's limit option. For
        // example, a limit of 3 with a count of 4 sets the flag, and a count of 3 clears it.
        // clearTracking resets the count to 0.
        BleDevice2.bondLimitExceeded = BleDevice2.instanceCount > bleDevice2.options.getInt("bleCallCreateBondLimit");
        String str2 = bleDevice2.address;
    }

    private final void recordDeviceInfo(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        // Copies the platform device's address into the connection config as its token, alongside
        // the context.
        bleDevice2.connection.config.token = bleDevice2.device.getAddress();
        bleDevice2.connection.config.context = bleDevice2.context;
    }

    private final void recordBondStats(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        // Stores the bonded-device count and the GATT connected-device count in the callback's
        // startTime and endTime fields. If the adapter or its bonded set is null, startTime is
        // left as it was.
        BluetoothManager bluetoothManager = (BluetoothManager) bleDevice2.context.getSystemService("bluetooth");
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        if (adapter != null && adapter.getBondedDevices() != null) {
            bleDevice2.connection.stateHolder.callback.startTime = adapter.getBondedDevices().size();
        }
        // 7 is BluetoothProfile.GATT
        bleDevice2.connection.stateHolder.callback.endTime = bluetoothManager.getConnectedDevices(7).size();
        ConnectSession connection = bleDevice2.connection;
        // Saves the state machine's current state string on the listener before the holder is
        // dropped.
        connection.stateHolder.listener.name = bleDevice2.stateMachine.stateString;
        // Once the holder is cleared, connectGatt and createBond skip their counter increments
        // until a new holder is set.
        connection.stateHolder = null;
    }

    private final void acquireWakeLock(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        // Acquires the lock only when the option is on. A positive timeout makes the lock expire
        // by itself after that many milliseconds. Zero or a negative value holds it until
        // releaseWakeLock.
        if (bleDevice2.options.getBoolean("wakeLockForConnect")) {
            int timeout = bleDevice2.options.getInt("wakeLockForConnectTimeout");
            PowerManager.WakeLock wakeLock = bleDevice2.wakeLock;
            if (timeout > 0) {
                wakeLock.acquire(timeout);
            } else {
                wakeLock.acquire();
            }
        }
    }

    private final void forceRemoveBond(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        // Removes the bond only when this option is enabled. Otherwise the action does nothing.
        if (bleDevice2.options.getBoolean("bleForcedRemovebondForDisconnectTimeout")) {
            bleDevice2.gattClient.removeBond();
        }
    }

    private final void clearMtu(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        // Resets the stored MTU to 0.
        bleDevice2.mtu = 0;
    }

    private final void clearQueue(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        Object object = bleDevice2.services;
        // Locks the services collection so that other code locking the same object does not see it
        // while it is being cleared.
        synchronized (object) {
            this.target.services.clear();
        }
        String str2 = this.target.address;
    }

    private final void clearTracking(Object sender, Object... args) {
        String str = this.target.address;
        // Resets the static count read by updateBondLimitFlag, so the next check compares 0 with
        // the limit.
        BleDevice2.instanceCount = 0;
    }

    private final void connectGatt(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        GattClient gattClient = bleDevice2.gattClient;
        // Locks the client so the new gatt handle is stored without interleaving with other GATT
        // calls in this class that lock the same client.
        synchronized (gattClient) {
            try {
                // Connects with autoConnect false and saves the returned handle in
                // gattClient.gatt, which later read, write, MTU and priority calls use.
                gattClient.gatt = ((BluetoothDevice) gattClient.device).connectGatt((Context) gattClient.context, false, (MultiModeGattCallback) gattClient.internalCallback);
                BleLog.logValue("[BLE]", gattClient.tag, "connectGatt", 4, (BluetoothGatt) gattClient.gatt);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException is only logged, and gattClient.gatt keeps its
                // previous value.
                BleLog.logMessage("[BLE]", gattClient.tag, "connectGatt", 2, e.getMessage());
            }
        }
        StateHolder2 stateHolder = this.target.connection.stateHolder;
        if (stateHolder != null) {
            // Counts attempts only while a state holder exists. recordBondStats sets it to null.
            stateHolder.handler.connectGatt++;
        }
    }

    private final void createBond(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        boolean z = false;
        // Clears the flag that case 24 of execute sets to true.
        bleDevice2.retryFlag = false;
        GattClient gattClient = bleDevice2.gattClient;
        synchronized (gattClient) {
            String tag = gattClient.tag;
            BluetoothDevice device = (BluetoothDevice) gattClient.device;
            if (device == null) {
                BleLog.logValue("[BLE]", tag, "createBond", 4, "device is not available");
            } else {
                // The result stays false when no platform device is available, and it is logged
                // either way.
                z = device.createBond();
            }
            BleLog.logValue("[BLE]", gattClient.tag, "createBond", 2, z);
        }
        StateHolder2 stateHolder = this.target.connection.stateHolder;
        // Uses the same null guard as connectGatt. The bond-attempt counter is skipped after
        // recordBondStats has dropped the holder.
        if (stateHolder != null) {
            stateHolder.handler.createBond++;
        }
    }

    /**
     * Acts only when args are exactly (Integer, OperationResult); any other shape is dropped without a
     * log. The callback is posted to the device handler, not run on the calling thread.
     */
    private final void invokeErrorCallback(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        if (StateMachine.checkArgs(new Class[]{Integer.class, OperationResult.class}, args)) {
            int id = (Integer) args[0];
            OperationResult resultCode = (OperationResult) args[1];
            // Takes the id and the result from the checked argument array, and the posted
            // DeleteStatement runs later on the handler's thread.
            DeleteStatement deleteStatement = new DeleteStatement(this, id, resultCode, 4);
            bleDevice2.handler.post(deleteStatement);
        }
    }

    /**
     * Acts only when args are (BleCharacteristic, byte[], OperationResult); the work is posted to the
     * device handler.
     */
    private final void invokeResultCallback(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
            BleCharacteristic characteristic = (BleCharacteristic) args[0];
            byte[] value = (byte[]) args[1];
            OperationResult resultCode = (OperationResult) args[2];
            CharacteristicWriter characteristicWriter = new CharacteristicWriter(this, characteristic, value, resultCode, 4);
            bleDevice2.handler.post(characteristicWriter);
        }
    }

    /**
     * Same flow as invokeResultCallback, but it expects a DescriptorHolder first and gives
     * CharacteristicWriter kind 6 instead of 4.
     */
    private final void invokeDescriptorResultCallback(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        if (StateMachine.checkArgs(new Class[]{DescriptorHolder.class, byte[].class, OperationResult.class}, args)) {
            DescriptorHolder descriptorHolder = (DescriptorHolder) args[0];
            byte[] value = (byte[]) args[1];
            OperationResult resultCode = (OperationResult) args[2];
            CharacteristicWriter characteristicWriter = new CharacteristicWriter(this, descriptorHolder, value, resultCode, 6);
            bleDevice2.handler.post(characteristicWriter);
        }
    }

    private final void readCharacteristic(Object sender, Object... args) {
        String str = this.target.address;
        if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class}, args)) {
            BleCharacteristic characteristic = (BleCharacteristic) args[0];
            BleServiceChecker serviceChecker = this.target.serviceChecker;
            if (characteristic == null) {
                Object[] messageArgs = {"haracteristic is null"};
                BleLog.logFormatted("[BLE]", serviceChecker.tag, messageArgs);
            } else {
                // Records the characteristic key before the read so the service checker can track
                // which characteristic this device accessed.
                serviceChecker.recordKey(BleServiceChecker.buildCharacteristicKey(characteristic.service, characteristic));
            }
            GattClient gattClient = this.target.gattClient;
            BluetoothGattCharacteristic gattCharacteristic = characteristic.gattCharacteristic;
            synchronized (gattClient) {
                gattCharacteristic.getUuid();
                BluetoothGatt gatt = (BluetoothGatt) gattClient.gatt;
                // The read is only issued when a gatt handle exists. Without one, the action logs
                // nothing and still stores the retry task below.
                if (gatt != null) {
                    gatt.readCharacteristic(gattCharacteristic);
                }
            }
            BleDevice2 bleDevice22 = this.target;
            String str3 = bleDevice22.address;
            // Replaces any earlier retry task, so retryGattCommunication only runs again the most
            // recent read or write, with these same arguments.
            bleDevice22.owner = new TaskRunnable3(9, bleDevice22, this, args, false);
        }
    }

    private final void requestMtu(Object sender, Object... args) {
        String str = this.target.address;
        if (StateMachine.checkArgs(new Class[]{Integer.class}, args)) {
            boolean z = false;
            Integer mtu = (Integer) args[0];
            int intValue = mtu;
            GattClient gattClient = this.target.gattClient;
            synchronized (gattClient) {
                BleLog.logValue("[BLE]", gattClient.tag, "requestMtu", 1, mtu);
                BluetoothGatt gatt = (BluetoothGatt) gattClient.gatt;
                if (gatt != null) {
                    // The value passed to the platform is the argument plus 3. For example, an
                    // argument of 244 requests 247.
                    intValue += 3;
                    z = gatt.requestMtu(intValue);
                }
                BleLog.logValue("[BLE]", gattClient.tag, "requestMtu", 2, z);
            }
            // The result is false when there is no gatt handle or when the platform refuses. Only
            // the false case is logged as an error.
            if (z) {
                String str6 = this.target.address;
            } else {
                BleLog.logMessage("[BLE]", this.target.address, "callRequestMtu", 4, "error");
                Handler2 eventLog = this.target.eventLog;
            }
            String str7 = this.target.address;
        }
    }

    private final void requestConnectionPriority(Object sender, Object... args) {
        String str = this.target.address;
        if (StateMachine.checkArgs(new Class[]{Integer.class}, args)) {
            boolean z = false;
            Integer priority = (Integer) args[0];
            int intValue = priority;
            GattClient gattClient = this.target.gattClient;
            synchronized (gattClient) {
                BleLog.logValue("[BLE]", gattClient.tag, "requestConnectionPriority", 1, priority);
                BluetoothGatt gatt = (BluetoothGatt) gattClient.gatt;
                if (gatt != null) {
                    // Unlike requestMtu, the integer argument is passed to the platform unchanged.
                    z = gatt.requestConnectionPriority(intValue);
                }
                BleLog.logValue("[BLE]", gattClient.tag, "requestConnectionPriority", 2, z);
            }
            if (z) {
                String str2 = this.target.address;
            } else {
                BleLog.logMessage("[BLE]", this.target.address, "callRequestConnectPriority", 4, "error");
                Handler2 eventLog = this.target.eventLog;
            }
            String str3 = this.target.address;
        }
    }

    private final void resetRetryCount(Object sender, Object... args) {
        // Sets the bond retry counter to 2.
        this.target.bondRetryCount = 2;
    }

    private final void retryGattCommunication(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        if (bleDevice2.owner != null) {
            BleLog.logDetail("[BLE]", str, "retryGattCommunication", "run");
            // Runs the stored task on the calling thread, then counts the retry in the connection
            // result. With no stored task, only an error is logged and the counter is not changed.
            bleDevice2.owner.run();
            bleDevice2.connection.result.gattRetry++;
        } else {
            BleLog.logMessage("[BLE]", str, "retryGattCommunication", 4, "mReCallGattAction is null");
        }
    }

    private final void cacheGattAction(Object event, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        DispatchTask dispatchTask;
        // Maps each of the five GATT event names to DispatchTask kinds 0 to 4, in the order read
        // descriptor, write descriptor, read characteristic, write characteristic and set
        // notification. Any other event is logged and not queued.
        if (event == "EVT_READ_DESCRIPTOR") {
            dispatchTask = new DispatchTask(this, args, 0);
        } else if (event == "EVT_WRITE_DESCRIPTOR") {
            dispatchTask = new DispatchTask(this, args, 1);
        } else if (event == "EVT_READ_CHARACTERISTIC") {
            dispatchTask = new DispatchTask(this, args, 2);
        } else if (event == "EVT_WRITE_CHARACTERISTIC") {
            dispatchTask = new DispatchTask(this, args, 3);
        } else if (event == "EVT_SET_NOTIFICATION") {
            dispatchTask = new DispatchTask(this, args, 4);
        } else {
            BleLog.logMessage("[BLE]", str, "cacheGattAction", 4, "unknown event : " + event);
            dispatchTask = null;
        }
        if (dispatchTask != null) {
            Objects.toString(event);
            // Adds the task to the device's pending list together with the original argument
            // array.
            bleDevice2.pendingList.add(dispatchTask);
        }
    }

    private final void writeCharacteristic(Object sender, Object... args) {
        String str = this.target.address;
        if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, Integer.class}, args)) {
            BleCharacteristic characteristic = (BleCharacteristic) args[0];
            BleServiceChecker serviceChecker = this.target.serviceChecker;
            if (characteristic == null) {
                Object[] messageArgs = {"haracteristic is null"};
                BleLog.logFormatted("[BLE]", serviceChecker.tag, messageArgs);
            } else {
                serviceChecker.recordKey(BleServiceChecker.buildCharacteristicKey(characteristic.service, characteristic));
            }
            // Sets the value and the write type, which comes from args[2], on the characteristic
            // object before taking the client lock.
            characteristic.gattCharacteristic.setValue((byte[]) args[1]);
            characteristic.gattCharacteristic.setWriteType((Integer) args[2]);
            GattClient gattClient = this.target.gattClient;
            BluetoothGattCharacteristic gattCharacteristic = characteristic.gattCharacteristic;
            synchronized (gattClient) {
                gattCharacteristic.getUuid();
                gattCharacteristic.getWriteType();
                gattCharacteristic.getValue();
                BluetoothGatt gatt = (BluetoothGatt) gattClient.gatt;
                // Writes only when a gatt handle exists. The retry task is stored whether or not
                // the write was issued.
                if (gatt != null) {
                    gatt.writeCharacteristic(gattCharacteristic);
                }
            }
            BleDevice2 bleDevice22 = this.target;
            String str3 = bleDevice22.address;
            bleDevice22.owner = new TaskRunnable3(9, bleDevice22, this, args, false);
        }
    }

    private final void writeDescriptor(Object sender, Object... args) {
        BleDevice2 bleDevice2 = this.target;
        String str = bleDevice2.address;
        if (StateMachine.checkArgs(new Class[]{DescriptorHolder.class, byte[].class}, args)) {
            DescriptorHolder descriptorHolder = (DescriptorHolder) args[0];
            // Records the descriptor with the service checker before its value is set.
            bleDevice2.serviceChecker.recordDescriptor(descriptorHolder);
            descriptorHolder.descriptor.getUuid();
            descriptorHolder.descriptor.setValue((byte[]) args[1]);
            descriptorHolder.descriptor.getUuid();
            // Sets write type 2 on the characteristic held by the descriptor's callback before the
            // descriptor write.
            descriptorHolder.callback.gattCharacteristic.setWriteType(2);
            GattClient gattClient = bleDevice2.gattClient;
            BluetoothGattDescriptor descriptor = descriptorHolder.descriptor;
            descriptor.getUuid();
            // Writes through GattClient.writeDescriptor, unlike the characteristic paths, which
            // call BluetoothGatt directly.
            gattClient.writeDescriptor(descriptor);
            // Stores the retry task exactly as the characteristic read and write paths do.
            bleDevice2.owner = new TaskRunnable3(9, bleDevice2, this, args, false);
        }
    }

    @Override
    public final void execute(Object arg1, Object... arg2) {
        switch (actionType) {
            case 0:
                {
                    BleDevice2 bleDevice2 = this.target;
                    String str = bleDevice2.address;
                    // Cases 0, 11, 13 and 18 differ only in the result code they pass to
                    // setConnectOptions: 33, 34, 38 and 11.
                    BleDevice2.setConnectOptions(bleDevice2, BleResultFactory.create(33));
                    return;
                }
            case 1:
                retryGattCommunication(arg1, arg2);
                return;
            case 2:
                clearTracking(arg1, arg2);
                return;
            case 3:
                addDevice(arg1, arg2);
                return;
            case 4:
                releaseWakeLock(arg1, arg2);
                return;
            case 5:
                invokeResultCallback(arg1, arg2);
                return;
            case 6:
                transitDevice(arg1, arg2);
                return;
            case 7:
                resetRetryCount(arg1, arg2);
                return;
            case 8:
                updateBondLimitFlag(arg1, arg2);
                return;
            case 9:
                requestMtu(arg1, arg2);
                return;
            case 10:
                connectGatt(arg1, arg2);
                return;
            case 11:
                {
                    BleDevice2 bleDevice2 = this.target;
                    String str = bleDevice2.address;
                    BleDevice2.setConnectOptions(bleDevice2, BleResultFactory.create(34));
                    return;
                }
            case 12:
                writeDescriptor(arg1, arg2);
                return;
            case 13:
                {
                    BleDevice2 bleDevice2 = this.target;
                    String str = bleDevice2.address;
                    BleDevice2.setConnectOptions(bleDevice2, BleResultFactory.create(38));
                    return;
                }
            case 14:
                clearMtu(arg1, arg2);
                return;
            case 15:
                recordDeviceInfo(arg1, arg2);
                return;
            case 16:
                invokeErrorCallback(arg1, arg2);
                return;
            case 17:
                requestConnectionPriority(arg1, arg2);
                return;
            case 18:
                {
                    BleDevice2 bleDevice2 = this.target;
                    String str = bleDevice2.address;
                    BleDevice2.setConnectOptions(bleDevice2, BleResultFactory.create(11));
                    return;
                }
            case 19:
                readCharacteristic(arg1, arg2);
                return;
            case 20:
                createBond(arg1, arg2);
                return;
            case 21:
                removeDevice(arg1, arg2);
                return;
            case 22:
                recordBondStats(arg1, arg2);
                return;
            case 23:
                invokeDescriptorResultCallback(arg1, arg2);
                return;
            case 24:
                {
                    BleDevice2 bleDevice2 = this.target;
                    String str = bleDevice2.address;
                    // Sets the retry flag that createBond clears.
                    bleDevice2.retryFlag = true;
                    return;
                }
            case 25:
                clearQueue(arg1, arg2);
                return;
            case 26:
                cacheGattAction(arg1, arg2);
                return;
            case 27:
                writeCharacteristic(arg1, arg2);
                return;
            case 28:
                acquireWakeLock(arg1, arg2);
                return;
            default:
                // Every actionType not matched above ends here, including values outside 0 to 28.
                forceRemoveBond(arg1, arg2);
                return;
        }
    }
}
