/*
 * Controls one Android BLE peripheral through a hierarchical state machine that covers connecting,
 * optional bond removal and bonding, service discovery, request/response GATT traffic and
 * disconnecting, with a named timeout on most waiting states. getInstance keeps one instance per
 * Bluetooth address in DEVICES. Public calls such as readCharacteristic, writeCharacteristic,
 * setNotification and cancelConnect check their arguments, then hand an event to the machine
 * synchronously through sendEvent or sendCommand. Both of those call getStateMachine, which builds
 * the machine and its HandlerThread on first use, so no event can reach an unbuilt machine.
 * Discovered services sit in the synchronized services list, and lookups walk from service UUID to
 * characteristic UUID to descriptor UUID.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;


/**
 * Each handler, provider and timeout field holds a back-reference to this device and is wired into
 * the state machine by getStateMachine as an entry, exit, transition, branch or timeout action.
 * The integer passed to each constructor is given as written and is not explained here.
 */
public final class BleDevice2 {

	/**
	 * Keyed by the raw Bluetooth address string. getInstance reads and fills it, so a second
	 * lookup for the same address returns the same object.
	 */
	public static final DeviceCache DEVICES = new DeviceCache(1);

	/**
	 * Null until getStateMachine runs. It is then bound to the looper of the per-device
	 * "BLE_DEVICE_CALLBACK_<address>" HandlerThread.
	 */
	public Handler handler;
	public Runnable owner;
	/**
	 * Holds BleServiceChecker entries read by checkServices; guarded by callbackLock.
	 */
	public ArrayList callbacks = new ArrayList<>();
	/**
	 * checkServices takes this lock before reading callbacks, so anything that changes that list
	 * must hold it as well.
	 */
	public final Object callbackLock = new Object();
	/**
	 * setConnectOptions and requestPriority dereference this session and its result without a null
	 * check, so one must be assigned before either is called.
	 */
	public ConnectSession connection = null;
	/**
	 * Starts at 0. getInstance overwrites it only for a newly created instance and only when the
	 * caller passes a non-zero value. A cached instance keeps whatever it already had.
	 */
	public long connectTimeout = 0L;
	public long connectStartTime = 0L;
	public ConfigLocationHandler bleSettings = null;
	public final Object stateLock = new Object();
	public TrackingInfo trackingInfo = null;
	public final Object queueLock = new Object();
	public int connectMode = 1;
	public int connectAttempt = 0;
	/**
	 * Filled with BleService objects after discovery. getServices holds this list's monitor while
	 * iterating, which a Collections.synchronizedList needs because its iterator is not
	 * synchronized on its own.
	 */
	public final List services = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Receives the adapter STATE_CHANGED action, which the constructor adds.
	 */
	public final IntentFilter serviceFilter = new IntentFilter();
	public final StateReceiver serviceReceiver = new StateReceiver(this, 1);
	/**
	 * Receives bond-state, ACL connect/disconnect and pairing-request actions, which the
	 * constructor adds.
	 */
	public final IntentFilter bondFilter = new IntentFilter();
	public final StateReceiver bondReceiver = new StateReceiver(this, 0);
	/**
	 * Per-device settings, built at construction by passing DEFAULT_OPTIONS through
	 * BundleUtil.copy.
	 */
	public Bundle options;
	public int mtu;
	public boolean retryFlag;
	public int connectPriority;
	public OperationResult connectOptions;
	public PriorityLevel priority;
	public int retryCount;
	public int bondRetryCount;
	public int bondCount;
	public boolean autoConnect;
	/**
	 * Stays null until the first getStateMachine call. Every state field below is assigned in that
	 * same call.
	 */
	public StateMachine stateMachine;
	public ConnState disconnectedState;
	public ConnState connectingState;
	public ConnState connectedState;
	public ConnState disconnectingState;
	public ConnState initState;
	public final BleTaskRunner stateEntryHandler;
	public final BleTaskRunner setParameterHandler;
	public final ActionHandler waitingTurnEntry;
	public final ActionHandler stopTurnEntry;
	public final ActionHandler connectedAction;
	public final ActionHandler connectGattEntry;
	public final ActionHandler createBondEntry;
	public final ActionHandler aclDisconnectAction;
	public final BleTaskRunner checkServicesHandler;
	public final BleTaskRunner createBondHandler;
	public final BleTaskRunner bondedNoneHandler;
	public final ActionHandler gattConnectedHandler;
	public final ActionHandler waitCreateBondEntry;
	public final ActionHandler bondingAction;
	public final BleTaskRunner connectGattDoneHandler;
	public final BleTaskRunner discoverServicesHandler;
	public final BleTaskRunner serviceErrorHandler;
	public final ActionHandler requestMtuHandler;
	public final ActionHandler requestPriorityHandler;
	public final ActionHandler waitBeforeDiscoverEntry;
	public final BleTaskRunner afterDiscoverHandler;
	public final BleTaskRunner closeGattHandler;
	public final BleTaskRunner disconnectRetryHandler;
	public final BleTaskRunner waitRequestHandler;
	public final BleTaskRunner readDescriptorHandler;
	public final ActionHandler writeDescriptorHandler;
	public final ActionHandler readCharacteristicHandler;
	public final ActionHandler writeCharacteristicHandler;
	public final BleTaskRunner setNotificationHandler;
	public final ActionHandler insufficientEncHandler;
	public final ActionHandler gattCommTimeoutAction;
	public final ActionHandler onReadDescriptorHandler;
	public final BleTaskRunner onWriteDescriptorHandler;
	public final BleTaskRunner onReadCharacteristicHandler;
	public final BleTaskRunner onWriteCharacteristicHandler;
	public final ActionHandler onCharChangedHandler;
	public final ActionHandler onMtuChangedHandler;
	public final ArrayList pendingList;
	public final ActionHandler queueRequestHandler;
	public final BleTaskRunner requestFallbackHandler;
	public final BleTaskRunner disconnectHandler;
	public final BleTaskRunner gattConnectTimeoutHandler;
	public final ActionHandler discoverServicesTimeoutAction;
	public final ActionHandler checkServicesResultHandler;
	public final ActionHandler pairConfirmFailedAction;
	public final BleTaskRunner connectHandler;
	public final BleTaskRunner disconnectedDoneHandler;
	public final BleTaskRunner gattConnectingEntryHandler;
	public final BleTaskRunner gattConnectingExitHandler;
	public final ActionHandler gattConnectedEntry;
	public final ActionHandler connectingSecondAction;
	public final ActionHandler connectingFirstAction;
	public final ActionHandler onExitAction;
	public final ActionHandler exitCleanupAction;
	public final BleOperation stopTurnWork;
	public final BleOperation getDeviceInfoWork;
	public final BleOperation setDeviceInfoWork;
	public final BleOperation removeBondWork;
	public final TimeoutHandler callConnectTimeoutHandler;
	public final TimeoutHandler waitRetryTimeoutHandler;
	public final ActionHandler callConnectEntry;
	public final TimeoutHandler waitBondedTimeout;
	public final TimeoutHandler branchPairConfirmTimeout;
	public final TimeoutHandler createBondTimeout;
	public final TimeoutHandler waitCreateBondTimeout;
	public final TimeoutHandler bondedTimeout;
	public final TimeoutHandler disconnectRetryTimeout;
	public final TimeoutHandler removeBondTimeout;
	public final TimeoutHandler confirmedConnectedTimeout;
	public final TimeoutHandler checkServicesCondition;
	public final TimeoutHandler requestTimeout;
	public final Random random;
	public final TimeoutConfigProvider connectTimeoutAction;
	public final TimeoutConfigProvider delayConnectTimeoutAction;
	public final TimeoutConfigProvider waitRetryCreateBondAction;
	public final TimeoutConfigProvider bondedTimeoutAction;
	/** The guard time after bonding that bondedTimeoutAction waits (plus one second). */
	public final GuardTimeout timeoutProvider = new GuardTimeout(this);
	public final TimeoutConfigProvider removeBondTimeoutAction;
	public final BleTimeoutProvider gattConnectTimeoutAction;
	public final BleTimeoutProvider beforeDiscoverTimeoutAction;
	public final BleTimeoutProvider discoverTimeoutAction;
	public final BleTimeoutProvider discoverRetryDelay;
	public final TimeoutConfigProvider afterDiscoverTimeoutAction;
	public final TimeoutConfigProvider waitTransferTimeoutAction;
	public final BleTimeoutProvider confirmedConnectedDelay;
	public final BleTimeoutProvider disconnectDelay;
	public final BleTimeoutProvider closeGattTimeoutAction;
	public final TimeoutConfigProvider disconnectRetryTimeoutAction;
	public final BleTimeoutProvider gattCallbackDelay;
	public final BleTimeoutProvider gattCommDelay;
	public final BleTimeoutProvider timeoutDelay;
	/**
	 * Created empty in the constructor and not read by any method in this class.
	 */
	public final Handler2 eventLog;
	/**
	 * Log tag of the form "BLEDevice(<address>)". It is also the tag of the wake lock.
	 */
	public final String address;
	public final BluetoothDevice device;
	public final Context context;
	public final String name;
	/**
	 * The unformatted address. getAddress, toString, the HandlerThread name and the state machine
	 * name all use it.
	 */
	public final String deviceAddress;
	/**
	 * Built and filled inside the constructor. finalize disconnects and closes it.
	 */
	public final GattClient gattClient;
	/**
	 * Starts with the entries saved for this address under SharedPreferences "BLEServiceChecker".
	 */
	public final BleServiceChecker serviceChecker;
	public final AdvertiseDiscoveryListener gattCallback;
	/**
	 * Created with level 1, which is PowerManager.PARTIAL_WAKE_LOCK. It is only created here, not
	 * acquired.
	 */
	public final PowerManager.WakeLock wakeLock;

	/**
	 * Every final handler field is created first and the argument checks come after. A null
	 * context therefore fails only after all those objects exist. deviceName may be null, in which
	 * case the platform device name is used.
	 */
	public BleDevice2(BluetoothDevice bluetoothDevice, String deviceName, Context context) {
		// Passed to the GattClient at the end as its callback, and also printed in the error
		// message if validation fails.
		TimeoutConfigProvider clientCallback = new TimeoutConfigProvider(this, 7);
		options = BundleUtil.copy(DEFAULT_OPTIONS);
		mtu = 0;
		retryFlag = false;
		connectPriority = 16;
		connectOptions = null;
		priority = PriorityLevel.HIGH;
		retryCount = 0;
		bondRetryCount = 0;
		bondCount = 0;
		autoConnect = true;
		stateMachine = null;
		disconnectedState = null;
		connectingState = null;
		connectedState = null;
		disconnectingState = null;
		initState = null;
		stateEntryHandler = new BleTaskRunner(this, 3);
		setParameterHandler = new BleTaskRunner(this, 18);
		waitingTurnEntry = new ActionHandler(this, 3);
		stopTurnEntry = new ActionHandler(this, 21);
		connectedAction = new ActionHandler(this, 6);
		connectGattEntry = new ActionHandler(this, 10);
		createBondEntry = new ActionHandler(this, 20);
		aclDisconnectAction = new ActionHandler(this, 29);
		checkServicesHandler = new BleTaskRunner(this, 7);
		createBondHandler = new BleTaskRunner(this, 13);
		bondedNoneHandler = new BleTaskRunner(this, 19);
		gattConnectedHandler = new ActionHandler(this, 2);
		waitCreateBondEntry = new ActionHandler(this, 14);
		bondingAction = new ActionHandler(this, 24);
		connectGattDoneHandler = new BleTaskRunner(this, 2);
		discoverServicesHandler = new BleTaskRunner(this, 14);
		serviceErrorHandler = new BleTaskRunner(this, 22);
		requestMtuHandler = new ActionHandler(this, 9);
		requestPriorityHandler = new ActionHandler(this, 17);
		waitBeforeDiscoverEntry = new ActionHandler(this, 25);
		afterDiscoverHandler = new BleTaskRunner(this, 0);
		closeGattHandler = new BleTaskRunner(this, 6);
		disconnectRetryHandler = new BleTaskRunner(this, 11);
		waitRequestHandler = new BleTaskRunner(this, 15);
		readDescriptorHandler = new BleTaskRunner(this, 20);
		writeDescriptorHandler = new ActionHandler(this, 12);
		readCharacteristicHandler = new ActionHandler(this, 19);
		writeCharacteristicHandler = new ActionHandler(this, 27);
		setNotificationHandler = new BleTaskRunner(this, 4);
		insufficientEncHandler = new ActionHandler(this, 1);
		gattCommTimeoutAction = new ActionHandler(this, 13);
		onReadDescriptorHandler = new ActionHandler(this, 23);
		onWriteDescriptorHandler = new BleTaskRunner(this, 1);
		onReadCharacteristicHandler = new BleTaskRunner(this, 9);
		onWriteCharacteristicHandler = new BleTaskRunner(this, 21);
		onCharChangedHandler = new ActionHandler(this, 5);
		onMtuChangedHandler = new ActionHandler(this, 16);
		pendingList = new ArrayList<>();
		queueRequestHandler = new ActionHandler(this, 26);
		requestFallbackHandler = new BleTaskRunner(this, 5);
		disconnectHandler = new BleTaskRunner(this, 10);
		gattConnectTimeoutHandler = new BleTaskRunner(this, 16);
		discoverServicesTimeoutAction = new ActionHandler(this, 0);
		checkServicesResultHandler = new ActionHandler(this, 11);
		pairConfirmFailedAction = new ActionHandler(this, 18);
		connectHandler = new BleTaskRunner(this, 8);
		disconnectedDoneHandler = new BleTaskRunner(this, 12);
		gattConnectingEntryHandler = new BleTaskRunner(this, 17);
		gattConnectingExitHandler = new BleTaskRunner(this, 23);
		gattConnectedEntry = new ActionHandler(this, 7);
		connectingSecondAction = new ActionHandler(this, 15);
		connectingFirstAction = new ActionHandler(this, 22);
		onExitAction = new ActionHandler(this, 28);
		exitCleanupAction = new ActionHandler(this, 4);
		stopTurnWork = new BleOperation(this, 0);
		getDeviceInfoWork = new BleOperation(this, 1);
		setDeviceInfoWork = new BleOperation(this, 2);
		removeBondWork = new BleOperation(this, 3);
		callConnectTimeoutHandler = new TimeoutHandler(this, 10);
		waitRetryTimeoutHandler = new TimeoutHandler(this, 11);
		callConnectEntry = new ActionHandler(this, 8);
		waitBondedTimeout = new TimeoutHandler(this, 1);
		branchPairConfirmTimeout = new TimeoutHandler(this, 3);
		createBondTimeout = new TimeoutHandler(this, 6);
		waitCreateBondTimeout = new TimeoutHandler(this, 8);
		bondedTimeout = new TimeoutHandler(this, 0);
		disconnectRetryTimeout = new TimeoutHandler(this, 2);
		removeBondTimeout = new TimeoutHandler(this, 4);
		confirmedConnectedTimeout = new TimeoutHandler(this, 5);
		checkServicesCondition = new TimeoutHandler(this, 7);
		requestTimeout = new TimeoutHandler(this, 9);
		random = new Random();
		connectTimeoutAction = new TimeoutConfigProvider(this, 8);
		delayConnectTimeoutAction = new TimeoutConfigProvider(this, 0);
		waitRetryCreateBondAction = new TimeoutConfigProvider(this, 1);
		bondedTimeoutAction = new TimeoutConfigProvider(this, 2);
		removeBondTimeoutAction = new TimeoutConfigProvider(this, 3);
		gattConnectTimeoutAction = new BleTimeoutProvider(this, 5);
		beforeDiscoverTimeoutAction = new BleTimeoutProvider(this, 1);
		discoverTimeoutAction = new BleTimeoutProvider(this, 3);
		discoverRetryDelay = new BleTimeoutProvider(this, 4);
		afterDiscoverTimeoutAction = new TimeoutConfigProvider(this, 5);
		waitTransferTimeoutAction = new TimeoutConfigProvider(this, 6);
		confirmedConnectedDelay = new BleTimeoutProvider(this, 8);
		disconnectDelay = new BleTimeoutProvider(this, 0);
		closeGattTimeoutAction = new BleTimeoutProvider(this, 2);
		disconnectRetryTimeoutAction = new TimeoutConfigProvider(this, 4);
		gattCallbackDelay = new BleTimeoutProvider(this, 6);
		gattCommDelay = new BleTimeoutProvider(this, 7);
		timeoutDelay = new BleTimeoutProvider(this, 9);
		eventLog = new Handler2();
		// The message string joins its parts with no separator between the device and "context =".
		if (context == null) {
			throw new IllegalArgumentException("device = " + bluetoothDevice + "context = " + context);
		}
		bluetoothDevice.getAddress();
		this.address = "BLEDevice(" + bluetoothDevice.getAddress() + ")";
		device = bluetoothDevice;
		this.context = context;
		// With deviceName null, the name comes from BluetoothDevice.getName(), which may itself be
		// null. toString then prints "<null/...>".
		name = (deviceName == null ? bluetoothDevice.getName() : deviceName);
		deviceAddress = bluetoothDevice.getAddress();
		// The client's fields are reset to empty values and filled only once the device and
		// context have passed the check at the next condition. The internal MultiModeGattCallback
		// points back at the client itself.
		GattClient client = new GattClient();
		client.callback = null;
		client.context = null;
		client.state = 0;
		client.device = null;
		client.gatt = null;
		client.internalCallback = new MultiModeGattCallback(3, client);
		if (bluetoothDevice == null || context == null) {
			throw new IllegalArgumentException("BluetoothDevice:" + bluetoothDevice + ", Context:" + context
					+ "BLEGattClientCallback:" + clientCallback);
		}
		client.tag = "BLEGattClient(" + bluetoothDevice.getAddress() + ")";
		client.context = context;
		client.device = bluetoothDevice;
		client.callback = clientCallback;
		gattClient = client;
		String checkerAddress = bluetoothDevice.getAddress();
		// The service checker gets its tag, its preferences file and its key (the device address)
		// by direct field writes, not through a constructor.
		BleServiceChecker checker = new BleServiceChecker(0);
		checker.preferences = null;
		checker.prefKey = null;
		checker.seenKeys = null;
		checker.tag = RecordProtocolUtil.concat3("BLEServiceChecker(", checkerAddress, ")");
		// Mode 0 is Context.MODE_PRIVATE. One preferences file is shared by all devices, with one
		// entry per address.
		SharedPreferences preferences = checker.preferences = context.getSharedPreferences("BLEServiceChecker", 0);
		checker.prefKey = checkerAddress;
		// Falls back to "" when nothing is saved for this address, so the list stays empty.
		// Otherwise the stored text is split on ", " exactly. For example, "A, B" gives ["A",
		// "B"], while "A,B" stays one entry.
		String savedServices = preferences.getString(checkerAddress, "");
		ArrayList serviceUuids = checker.seenKeys = new ArrayList<>();
		if (!savedServices.isEmpty()) {
			serviceUuids.addAll(Arrays.asList(savedServices.split(", ")));
		}
		serviceChecker = checker;
		// Only the filters are filled here. The receivers that go with them are created as field
		// initializers, before this constructor body runs.
		serviceFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		bondFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
		bondFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
		bondFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
		bondFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
		// Listener that gets this device, built after gattClient and serviceChecker are set.
		gattCallback = new AdvertiseDiscoveryListener(this);
		// "power" is Context.POWER_SERVICE. The lock tag is the "BLEDevice(<address>)" string.
		wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(1, address);
	}

	/**
	 * Maps a platform characteristic back to this device's wrapper by using its service's UUID and
	 * its own UUID in getCharacteristic. It returns null when the characteristic or its service is
	 * null. When several characteristics share a UUID, the first match from the lookup is
	 * returned.
	 */
	public static BleCharacteristic findCharacteristic(BleDevice2 bleDevice, BluetoothGattCharacteristic characteristic) {
		BluetoothGattService service;
		if (characteristic != null) {
			service = characteristic.getService();
		} else {
			service = null;
		}
		if (service != null) {
			return bleDevice.getCharacteristic(service.getUuid(), characteristic.getUuid());
		}
		return null;
	}

	/**
	 * Walks descriptor to characteristic to service on the platform objects. A null at any step
	 * gives null. Otherwise it resolves the wrapper through getDescriptor with the three UUIDs.
	 */
	public static DescriptorHolder findDescriptor(BleDevice2 bleDevice, BluetoothGattDescriptor descriptor) {
		BluetoothGattCharacteristic characteristic;
		if (descriptor != null) {
			characteristic = descriptor.getCharacteristic();
		} else {
			characteristic = null;
		}
		BluetoothGattService service;
		if (characteristic != null) {
			service = characteristic.getService();
		} else {
			service = null;
		}
		if (service != null) {
			return bleDevice.getDescriptor(service.getUuid(), characteristic.getUuid(), descriptor.getUuid());
		}
		return null;
	}

	/**
	 * The method is static synchronized, so two threads asking for the same new address get one
	 * instance, not two. With a cached hit, deviceName, context and connectTimeout are ignored. A
	 * null device is logged and gives null, not an exception.
	 */
	public static synchronized BleDevice2 getInstance(
			BluetoothDevice device, String deviceName, long connectTimeout, Context context) {
		if (device == null) {
			BleLog.error("[BLE]", "BLEDevice", "bluetoothDevice is null.");
			return null;
		}
		DeviceCache cache = DEVICES;
		BleDevice2 bleDevice = (BleDevice2) cache.get(device.getAddress());
		if (bleDevice != null) {
			device.getAddress();
			return bleDevice;
		}
		BleLog.trace(4, "[BLE]", "BLEDevice", "new(", device.getAddress(), ", ", deviceName, ")");
		BleDevice2 newBleDevice = new BleDevice2(device, deviceName, context);
		cache.put(device.getAddress(), newBleDevice);
		// 0 is the "not given" value. Because the field already starts at 0, skipping the
		// assignment leaves the default in place.
		if (connectTimeout != 0L) {
			newBleDevice.connectTimeout = connectTimeout;
		}
		return newBleDevice;
	}

	/**
	 * Chains the device's previous connectOptions in as the cause of the new one, so results form
	 * a linked history. It then stamps the session with the current state name and the option
	 * value before replacing the field. The session and the state machine must both already exist.
	 */
	public static void setConnectOptions(BleDevice2 bleDevice, OperationResult connectOptions) {
		OperationResult previousOptions = bleDevice.connectOptions;
		synchronized (connectOptions) {
			connectOptions.cause = previousOptions;
		}
		ConnectSession connection = bleDevice.connection;
		StateHolder2 connectionConfig = connection.stateHolder;
		if (connectionConfig != null) {
			EventBatch connectionParams = connectionConfig.listener;
			connectionParams.name = bleDevice.stateMachine.stateString;
			connectionParams.timestamp = connectOptions.value;
		}
		connection.result.errorState = bleDevice.stateMachine.stateString;
		bleDevice.connectOptions = connectOptions;
	}

	/**
	 * Unlike postEventNoData, this passes timeoutDelay to StateMachine.postEvent as the second
	 * argument.
	 */
	public static void postEvent(BleDevice2 bleDevice, String event, Object[] args) {
		bleDevice.getStateMachine().postEvent(event, bleDevice.timeoutDelay, args);
	}

	/**
	 * Returns true when no checkers are registered, so having no expectation counts as a pass. It
	 * returns false only after every registered checker has rejected the discovered service list.
	 * The warning is logged after the lock is released.
	 */
	public static boolean checkServices(BleDevice2 bleDevice, List services) {
		synchronized (bleDevice.callbackLock) {
			ArrayList checkers = bleDevice.callbacks;
			if (checkers == null || checkers.isEmpty()) {
				return true;
			}
			// Registered checkers are OR-ed: one match is enough.
			Iterator iterator = bleDevice.callbacks.iterator();
			while (iterator.hasNext()) {
				if (((BleServiceChecker) iterator.next()).checkAllPresent(services)) {
					return true;
				}
			}
		}
		BleLog.methodWarn("[BLE]", bleDevice.address, "orCheckDiscoverService", 2,
				"or service check error because expected service list cannot be found.");
		return false;
	}

	/**
	 * Changes the static DEFAULT_OPTIONS. The incoming bundle is first passed through
	 * BundleUtil.filterKeys with the key set of the defaults.
	 */
	public static synchronized void setDefaultParameters(Bundle bundle) {
		Bundle defaults = DEFAULT_OPTIONS;
		defaults.putAll(BundleUtil.filterKeys(bundle, defaults.keySet()));
		// "bleEnableTracking" is not one of the default keys, so it is handled here on its own.
		// The static tracking flag is written while holding the BleResult.class monitor.
		if (bundle.containsKey("bleEnableTracking")) {
			Boolean enableTracking = bundle.getBoolean("bleEnableTracking");
			synchronized (BleResult.class) {
				tracking = enableTracking;
			}
		}
	}

	/**
	 * Same as postEvent, but the state machine gets null in place of timeoutDelay.
	 */
	public static void postEventNoData(BleDevice2 bleDevice, String event, Object[] args) {
		bleDevice.getStateMachine().postEvent(event, null, args);
	}

	/**
	 * Returns the first match for the descriptor UUID. It gives null in three cases: the
	 * characteristic is not found, the descriptor lookup returns null, or it returns an empty
	 * array. Only the first two are logged.
	 */
	public final DescriptorHolder getDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
		BleCharacteristic characteristic = getCharacteristic(serviceUuid, characteristicUuid);
		if (characteristic == null) {
			BleLog.error("[BLE]", this.address, "Illegal argument");
			return null;
		}
		DescriptorHolder[] descriptors = characteristic.findDescriptors(new UUID[] { descriptorUuid });
		if (descriptors == null) {
			BleLog.error("[BLE]", this.address, "Characteristic does not have descriptor.");
			return null;
		}
		if (descriptors.length > 0)
			return descriptors[0];
		return null;
	}

	/**
	 * Code 0 returns a plain code-0 result and records nothing. A non-zero code is added to the
	 * session listener's items when a state holder exists. It is always written to the session's
	 * gattStatusCode and returned inside an ErrorInfoReporter with a fixed long.
	 */
	public final ErrorInfoReporter requestPriority(int code) {
		if (code == 0) {
			return BleResultFactory.create(0);
		}
		StateHolder2 connectionConfig = connection.stateHolder;
		if (connectionConfig != null) {
			connectionConfig.listener.items.add(Integer.valueOf(code));
		}
		connection.result.gattStatusCode = code;
		return new ErrorInfoReporter(code, 68719476736L);
	}

	/**
	 * Result codes: 4 for a null characteristic, 3 when the state machine does not report SUCCESS
	 * for EVT_READ_CHARACTERISTIC, 0 otherwise. Code 0 only means the event was accepted. The read
	 * result arrives later as EVT_ON_READ_CHARACTERISTIC.
	 */
	public final synchronized ErrorInfoReporter readCharacteristic(BleCharacteristic bleCharacteristic) {
		if (bleCharacteristic == null) {
			BleLog.error("[BLE]", this.address, "bleCharacteristic is null");
			return BleResultFactory.create(4);
		}
		BluetoothGattCharacteristic characteristic = bleCharacteristic.gattCharacteristic;
		int charaProp = characteristic.getProperties();
		characteristic.getUuid();
		Integer.toHexString(charaProp);
		// Bit 0x2 is BluetoothGattCharacteristic.PROPERTY_READ. If it is missing, only a warning
		// is logged and the request is still sent.
		if ((charaProp & 0x2) == 0) {
			BleLog.warn(4, "[BLE]", this.address, "PROPERTY_READ not support.");
		}
		int errorCode;
		if (sendEvent("EVT_READ_CHARACTERISTIC", bleCharacteristic)) {
			errorCode = 0;
		} else {
			BleLog.error("[BLE]", this.address, "illegal call");
			errorCode = 3;
		}
		return BleResultFactory.create(errorCode);
	}

	/**
	 * Runs when the collector finalizes this object. It disconnects and then closes the GATT
	 * client. super.finalize sits in the finally block, so it runs even if disconnect or close
	 * throws.
	 */
	@Override
	public final void finalize() throws Throwable {
		Object[] args = { this.device.getAddress() };
		BleLog.trace(4, "[BLE]", this.address, args);
		GattClient client = this.gattClient;
		try {
			if (client != null) {
				client.disconnect();
				client.close();
			}
		} finally {
			super.finalize();
		}
	}

	/**
	 * Code 15 means there is no Client Characteristic Configuration descriptor. Code 36 means the
	 * characteristic has neither notify nor indicate. Code 3 means the state machine did not
	 * report SUCCESS for the event. For example, properties 0x12 (read plus notify) pass the check
	 * because 0x12 & 0x10 is non-zero.
	 */
	public final ErrorInfoReporter setNotification(BleCharacteristic bleCharacteristic, boolean enable) {
		if (bleCharacteristic == null) {
			BleLog.error("[BLE]", this.address, "bleCharacteristic is null.");
			return BleResultFactory.create(15);
		}
		// The configuration descriptor must exist before the property bits are checked. A
		// characteristic that supports notify but lacks this descriptor still gets code 15.
		DescriptorHolder[] descriptors = bleCharacteristic.findDescriptors(new UUID[] { DescriptorUuids.clientConfig });
		if (descriptors == null || descriptors.length == 0) {
			BleLog.error("[BLE]", this.address, "bleCharacteristic has no descriptor. " + bleCharacteristic.describe());
			return BleResultFactory.create(15);
		}
		int properties = bleCharacteristic.gattCharacteristic.getProperties();
		// Indicate (0x20) or notify (0x10) is required.
		if ((properties & 0x20) != 0 || (properties & 0x10) != 0) {
			int errorCode;
			if (sendEvent("EVT_SET_NOTIFICATION", bleCharacteristic, enable)) {
				errorCode = 0;
			} else {
				BleLog.error("[BLE]", this.address, "illegal call");
				errorCode = 3;
			}
			return BleResultFactory.create(errorCode);
		}
		BleLog.error("[BLE]", this.address,
				"bleCharacteristic can not enable notification. " + bleCharacteristic.describe());
		return BleResultFactory.create(36);
	}

	/**
	 * Synchronized on this device, like readCharacteristic, so the property checks and the event
	 * handoff from different threads do not interleave. A null characteristic or a null value each
	 * gives code 4.
	 */
	public final synchronized ErrorInfoReporter writeCharacteristic(
			BleCharacteristic bleCharacteristic, byte[] writableValue, int writeMode) {
		if (bleCharacteristic == null) {
			BleLog.error("[BLE]", this.address, "bleCharacteristic is null");
			return BleResultFactory.create(4);
		}
		if (writableValue == null) {
			BleLog.error("[BLE]", this.address, "writeData is null, " + bleCharacteristic.describe());
			return BleResultFactory.create(4);
		}
		// writeMode 1 selects writeType 1, which is
		// BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE. Any other mode, for example 0 or 2,
		// selects writeType 2, which is WRITE_TYPE_DEFAULT.
		int writeType = 1;
		if (1 == writeMode) {
			BluetoothGattCharacteristic characteristic = bleCharacteristic.gattCharacteristic;
			int charaProp = characteristic.getProperties();
			characteristic.getUuid();
			Integer.toHexString(charaProp);
			// 0x4 is PROPERTY_WRITE_NO_RESPONSE. If it is missing, only a warning is logged.
			if ((charaProp & 4) == 0) {
				BleLog.warn(4, "[BLE]", this.address, "PROPERTY_WRITE_NO_RESPONSE not support.");
			}
		} else {
			BluetoothGattCharacteristic characteristic = bleCharacteristic.gattCharacteristic;
			int charaProp = characteristic.getProperties();
			characteristic.getUuid();
			Integer.toHexString(charaProp);
			// 0x8 is PROPERTY_WRITE. As with reads, if it is missing the write still goes to the
			// state machine.
			if ((charaProp & 8) == 0) {
				BleLog.warn(4, "[BLE]", this.address, "PROPERTY_WRITE not support.");
			}
			writeType = 2;
		}
		int errorCode;
		// The value array goes into the event as-is, along with the chosen write type. Code 0
		// means only that the request was accepted. Completion comes later as
		// EVT_ON_WRITE_CHARACTERISTIC.
		if (sendEvent("EVT_WRITE_CHARACTERISTIC", bleCharacteristic, writableValue, writeType)) {
			errorCode = 0;
		} else {
			BleLog.error("[BLE]", this.address, "illegal call, " + bleCharacteristic.describe());
			errorCode = 3;
		}
		return BleResultFactory.create(errorCode);
	}

	/**
	 * When the UUID lookup fails, null reaches the overload and the result is code 4.
	 */
	public final ErrorInfoReporter readCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
		return readCharacteristic(getCharacteristic(serviceUuid, characteristicUuid));
	}

	/**
	 * When no service or characteristic matches, the write is refused with code 4, not code 3.
	 */
	public final ErrorInfoReporter writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] value, int writeMode) {
		return writeCharacteristic(getCharacteristic(serviceUuid, characteristicUuid), value, writeMode);
	}

	// Builds the connection state machine on first use.
	public final synchronized StateMachine getStateMachine() {
		if (stateMachine == null) {
			// One thread and one Handler per device. The method is synchronized, so concurrent
			// first callers cannot start two of them.
			HandlerThread handlerThread = new HandlerThread("BLE_DEVICE_CALLBACK_" + deviceAddress);
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper());
			StateMachine machine = stateMachine = new StateMachine("BLE:" + deviceAddress, -8);

			// The four top-level states are DISCONNECTED, CONNECTING, CONNECTED and DISCONNECTING.
			// All four share stateEntryHandler on entry.
			disconnectedState = new ConnState(machine, stateEntryHandler, null, null, "DISCONNECTED");
			// On leaving CONNECTING, the exit handlers are exitCleanupAction from the constructor,
			// then onExitAction, connectingFirstAction and connectingSecondAction, in the order
			// added. DISCONNECTING gets only the first two.
			ConnState connecting = new ConnState(stateMachine, stateEntryHandler, null, exitCleanupAction, "CONNECTING");
			connecting.addExitHandler(onExitAction);
			ActionHandler firstExitAction = connectingFirstAction;
			if (firstExitAction != null) {
				connecting.exitActions.add(firstExitAction);
			}
			ActionHandler secondExitAction = connectingSecondAction;
			if (secondExitAction != null) {
				connecting.exitActions.add(secondExitAction);
			}
			connectingState = connecting;
			connectedState = new ConnState(stateMachine, stateEntryHandler, null, null, "CONNECTED");
			ConnState disconnecting = new ConnState(stateMachine, stateEntryHandler, null, exitCleanupAction, "DISCONNECTING");
			disconnecting.addExitHandler(onExitAction);
			disconnectingState = disconnecting;

			// CONNECTING
			StateContainer connectingContainer = connectingState.children();
			ConnState gattConnecting = new ConnState(connectingContainer, gattConnectingEntryHandler, null, gattConnectingExitHandler, "GATT_CONNECTING");
			ConnState gattConnected = new ConnState(connectingContainer, gattConnectedEntry, null, null, "GATT_CONNECTED");
			ConnState getPeripheralData = new ConnState(connectingContainer, null, null, null, "GET_PERIPHERAL_DATA");
			EndState connectEndPseudo = new EndState(connectingContainer, "END_CONNECTING");
			BranchState disconnectingRetryBranch = new BranchState(connectingContainer, "BRANCH_DISCONNECTING_RETRY");
			StateNode setTrackingJunction = new TransitionState(connectingContainer, "JUNC_FOR_SET_TRACKING");
			// RetryTrackingJunction is constructed with only its container and no name. Its
			// fallback target is set later with addFallback.
			TransitionState disconnectRetryJunction = new RetryTrackingJunction(connectingContainer);

			// GET_PERIPHERAL_DATA
			StateContainer getPeripheralDataContainer = getPeripheralData.children();
			ConnState getDeviceInfo = new ConnState(getPeripheralDataContainer, null, getDeviceInfoWork, null, "GET_DEVICE_INFO");
			StateNode setDeviceInfo = new ConnState(getPeripheralDataContainer, null, setDeviceInfoWork, null, "SET_DEVICE_INFO");
			EndState getPeripheralDataEndPseudo = new EndState(getPeripheralDataContainer, "END_GET_PERIPHERAL_DATA");

			// GATT_CONNECTING
			StateContainer gattConnectingContainer = gattConnecting.children();
			BranchState removeBondBranch = new BranchState(gattConnectingContainer, "BRANCH_REMOVE_BOND");
			ConnState removeBond = new ConnState(gattConnectingContainer, null, removeBondWork, null, "REMOVE_BOND");
			ConnState waitingTurn = new ConnState(gattConnectingContainer, waitingTurnEntry, null, null, "WAITING_TURN");
			ConnState callConnect = new ConnState(gattConnectingContainer, callConnectEntry, null, null, "CALL_CONNECT_API");
			ConnState stoppingTurn = new ConnState(gattConnectingContainer, stopTurnEntry, stopTurnWork, null, "STOPPING_TURN");
			ConnState disconnectingForRetry = new ConnState(gattConnectingContainer, stopTurnEntry, stopTurnWork, null, "DISCONNECTING_FOR_RETRY");
			disconnectingForRetry.addExitHandler(disconnectRetryHandler);
			ConnState delayCloseGatt = new ConnState(gattConnectingContainer, null, null, null, "DELAY_CLOSE_GATT");
			EndState endGattConnecting = new EndState(gattConnectingContainer, "END_GATT_CONNECTING");

			// CALL_CONNECT_API
			StateContainer callConnectContainer = callConnect.children();
			ConnState waitBondedState = new ConnState(callConnectContainer, null, null, null, "WAITING_BONDED");
			ConnState delayConnectGatt = new ConnState(callConnectContainer, null, null, null, "DELAY_CONNECT_GATT");
			ConnState connectGatt = new ConnState(callConnectContainer, connectGattEntry, null, null, "CONNECT_GATT");
			EndState endConnectGatt = new EndState(callConnectContainer, "END_CONNECT_GATT");

			// WAITING_BONDED
			StateContainer bondingContainer = waitBondedState.children();
			ConnState bonding = new ConnState(bondingContainer, null, null, null, "BONDING");
			ConnState bondedNone = new ConnState(bondingContainer, null, null, null, "BONDED_NONE");

			// The bond-creation branches and states are created in the container returned again by
			// callConnect.children(), next to the states of WAITING_BONDED's parent.
			StateContainer createBondContainer = callConnect.children();
			BranchState createBondBranch = new BranchState(createBondContainer, "BRANCH_CREATE_BOND");
			BranchState pairConfirmBranch = new BranchState(createBondContainer, "BRANCH_WAIT_PAIRCONFIRM");
			ConnState waitCreateBondState = new ConnState(createBondContainer, waitCreateBondEntry, null, null, "WAIT_CREATE_BOND");
			ConnState waitPairConfirm = new ConnState(createBondContainer, null, null, null, "WAIT_PAIRCONFIRM");
			EndState bondEndPseudo = new EndState(createBondContainer, "END_CREATE_BOND");

			// WAIT_CREATE_BOND
			StateContainer waitCreateBondContainer = waitCreateBondState.children();
			ConnState createBond = new ConnState(waitCreateBondContainer, createBondEntry, null, null, "CREATE_BOND");
			ConnState waitRetryCreateBond = new ConnState(waitCreateBondContainer, null, null, null, "WAIT_RETRY_CREATE_BOND");

			// CREATE_BOND
			StateContainer bondStateContainer = createBond.children();
			ConnState bondDisconnected = new ConnState(bondStateContainer, null, null, null, "BOND_DISCONNECTED");
			ConnState bondConnected = new ConnState(bondStateContainer, null, null, null, "BOND_CONNECTED");

			// GATT_CONNECTED
			StateContainer transferContainer = gattConnected.children();
			ConnState waitTransferConnected = new ConnState(transferContainer, null, null, null, "WAIT_TRANSFER_CONNECTED");
			EndState endWaitTransferConnected = new EndState(transferContainer, "END_WAIT_TRANSFER_CONNECTED");

			// The discovery states are created in the container returned again by
			// gattConnected.children(). They share it with WAIT_TRANSFER_CONNECTED.
			StateContainer discoverContainer = gattConnected.children();
			ConnState waitBeforeDiscoverServices = new ConnState(discoverContainer, waitBeforeDiscoverEntry, null, null, "WAIT_BEFORE_DISCOVER_SERVICES");
			ConnState discoverServices = new ConnState(discoverContainer, this.discoverServicesHandler, null, null, "DISCOVER_SERVICES");
			ConnState waitAfterDiscoverServices = new ConnState(discoverContainer, afterDiscoverHandler, null, null, "WAIT_AFTER_DISCOVER_SERVICES");
			BranchState checkServicesBranch = new BranchState(discoverContainer, "BRANCH_CHECK_SERVICES");
			BranchState errorServicesBranch = new BranchState(discoverContainer, "BRANCH_ERROR_SERVICES");
			EndState endDiscoverServices = new EndState(discoverContainer, "END_DISCOVER_SERVICES");

			// CONNECTED
			StateContainer requestContainer = connectedState.children();
			ConnState waitRequestState = new ConnState(requestContainer, waitRequestHandler, null, null, "WAIT_REQUEST");
			ConnState waitResponseState = new ConnState(requestContainer, null, null, null, "WAIT_RESPONSE");

			// DISCONNECTING
			StateContainer disconnectingContainer = disconnectingState.children();
			ConnState gattDisconnecting = new ConnState(disconnectingContainer, stopTurnEntry, stopTurnWork, null, "GATT_DISCONNECTING");
			ConnState delayCloseGatt2 = new ConnState(disconnectingContainer, null, null, null, "DELAY_CLOSE_GATT2");
			EndState endDisconnecting = new EndState(disconnectingContainer, "END_DISCONNECTING");

			disconnectedState.addEventTransition("CMD_SET_DEVICE_PARAMETER", null, null, setParameterHandler);
			// CMD_CONNECT from DISCONNECTED is the only declared way into CONNECTING.
			// CMD_SET_DEVICE_PARAMETER has a null target, so it runs setParameterHandler without
			// leaving the state.
			disconnectedState.addEventTransition("CMD_CONNECT", null, connectingState, connectHandler);
			// A transition with no event and no condition from CONNECTING to CONNECTED, the normal
			// way to finish connecting.
			connectingState.addTransition(null, connectedState, null);
			// Bluetooth off and connect-cancel both go to DISCONNECTING through disconnectHandler.
			// In the shown table, CMD_CONNECT_CANCEL is handled only in CONNECTING and CONNECTED.
			connectingState.addEventTransition("EVT_BLUETOOTH_OFF", null, disconnectingState, disconnectHandler);
			connectingState.addEventTransition("CMD_CONNECT_CANCEL", null, disconnectingState, disconnectHandler);
			connectedState.addEventTransition("EVT_GATT_DISCONNECTED", null, disconnectingState, disconnectHandler);
			connectedState.addEventTransition("EVT_ACL_DISCONNECTED", null, disconnectingState, disconnectHandler);
			connectedState.addEventTransition("EVT_BLUETOOTH_OFF", null, disconnectingState, disconnectHandler);
			connectedState.addEventTransition("CMD_CONNECT_CANCEL", null, disconnectingState, disconnectHandler);
			connectedState.addEventTransition("CMD_SET_DEVICE_PARAMETER", null, null, setParameterHandler);
			// Leaving DISCONNECTING always ends in DISCONNECTED, running disconnectedDoneHandler.
			disconnectingState.addTransition(null, disconnectedState, disconnectedDoneHandler);
			gattConnecting.addTransition(null, gattConnected, null);
			gattConnected.addTransition(null, getPeripheralData, null);
			// A GATT or ACL disconnect after the GATT link is up goes to the retry branch, not
			// straight to DISCONNECTING. There, disconnectRetryTimeout decides between the retry
			// junction and giving up.
			gattConnected.addEventTransition("EVT_GATT_DISCONNECTED", null, disconnectingRetryBranch, disconnectHandler);
			gattConnected.addEventTransition("EVT_ACL_DISCONNECTED", null, disconnectingRetryBranch, disconnectHandler);
			getPeripheralData.addTransition(null, connectEndPseudo, null);
			// The junction falls back to DISCONNECTING_FOR_RETRY and runs connectingFirstAction on
			// the way.
			disconnectRetryJunction.addFallback(disconnectingForRetry, connectingFirstAction);
			disconnectingRetryBranch.addBranch(this.disconnectRetryTimeout, disconnectRetryJunction, null, disconnectingState, null);
			setTrackingJunction.addTransition(null, disconnectingState, null);
			getDeviceInfo.addTransition(null, setDeviceInfo, null);
			// A self-transition, so each read result re-enters GET_DEVICE_INFO, possibly repeating
			// its getDeviceInfoWork.
			getDeviceInfo.addEventTransition("EVT_ON_READ_CHARACTERISTIC", null, getDeviceInfo, null);
			setDeviceInfo.addTransition(null, getPeripheralDataEndPseudo, null);
			// removeBondTimeout selects between REMOVE_BOND and going straight to WAITING_TURN.
			// Both paths end in WAITING_TURN.
			removeBondBranch.addBranch(removeBondTimeout, removeBond, null, waitingTurn, null);
			removeBond.addTransition(null, waitingTurn, null);
			waitingTurn.addEventTransition("EVT_START_TURN", null, callConnect, null);
			callConnect.addTransition(null, endGattConnecting, null);
			// A disconnect while calling the connect API moves to STOPPING_TURN. That state's
			// timeout closes GATT and returns to WAITING_TURN, forming a retry loop.
			callConnect.addEventTransition("EVT_ACL_DISCONNECTED", null, stoppingTurn, null);
			callConnect.addEventTransition("EVT_GATT_DISCONNECTED", null, stoppingTurn, null);
			// After bonding, connection waits in DELAY_CONNECT_GATT. If the waitBondedTimeout
			// condition holds, CONNECT_GATT is entered directly.
			waitBondedState.addEventTransition("EVT_BONDED", null, delayConnectGatt, null);
			waitBondedState.addTransition(waitBondedTimeout, connectGatt, null);
			// addEventTransition returns the transition, so connectGattDoneHandler runs as a
			// second action after gattConnectedHandler on EVT_GATT_CONNECTED.
			connectGatt.addEventTransition("EVT_GATT_CONNECTED", null, endConnectGatt, gattConnectedHandler).addAction(connectGattDoneHandler);
			bonding.addEventTransition("EVT_BONDED_NONE", null, bondedNone, null);
			// createBondTimeout selects between WAIT_CREATE_BOND, which runs createBondHandler,
			// and the pair-confirm branch.
			createBondBranch.addBranch(createBondTimeout, waitCreateBondState, createBondHandler, pairConfirmBranch, null);
			waitCreateBondState.addEventTransition("EVT_BONDED", null, bondEndPseudo, null);
			waitCreateBondState.addTransition(this.waitCreateBondTimeout, pairConfirmBranch, null);
			pairConfirmBranch.addBranch(this.branchPairConfirmTimeout, waitPairConfirm, null, bondEndPseudo, null);
			waitPairConfirm.addEventTransition("EVT_BONDED", null, bondEndPseudo, null);
			// A rejected pairing, shown as BONDED_NONE while waiting for confirmation, goes to the
			// tracking junction and from there to DISCONNECTING, running pairConfirmFailedAction.
			waitPairConfirm.addEventTransition("EVT_BONDED_NONE", null, setTrackingJunction, pairConfirmFailedAction);
			// Bonding progress and the pairing dialog only run bondingAction. The null target
			// keeps the machine in CREATE_BOND.
			createBond.addEventTransition("EVT_BONDING", null, null, bondingAction);
			createBond.addEventTransition("EVT_SHOW_PAIRING_DIALOG", null, null, bondingAction);
			// A failed bond waits in WAIT_RETRY_CREATE_BOND. Its timeout, gated by
			// waitRetryTimeoutHandler, re-enters CREATE_BOND.
			createBond.addEventTransition("EVT_BONDED_NONE", null, waitRetryCreateBond, bondedNoneHandler);
			bondDisconnected.addEventTransition("EVT_ACL_CONNECTED", null, bondConnected, null);
			discoverServices.addEventTransition("EVT_DISCOVERED_SERVICES", null, waitAfterDiscoverServices, null);
			// addBranch returns its transitions. Index 1 is the second one, which gets
			// checkServicesResultHandler as an extra action.
			checkServicesBranch.addBranch(checkServicesCondition, endDiscoverServices, null, errorServicesBranch, checkServicesHandler)[1].addAction(checkServicesResultHandler);
			// A failed service check or a discovery timeout goes through the same
			// disconnectRetryTimeout choice as a link loss. The choice is between the retry
			// junction and DISCONNECTING.
			errorServicesBranch.addBranch(this.disconnectRetryTimeout, disconnectRetryJunction, serviceErrorHandler, disconnectingState, null);
			// Leaving DISCONNECTING_FOR_RETRY, whether by plain completion, ACL disconnect, a
			// found advertisement or a timeout, always goes through DELAY_CLOSE_GATT.
			disconnectingForRetry.addTransition(null, delayCloseGatt, null);
			disconnectingForRetry.addEventTransition("EVT_ACL_DISCONNECTED", null, delayCloseGatt, null);
			disconnectingForRetry.addEventTransition("EVT_FIND_ADVERTISE", null, delayCloseGatt, null);
			// A bond finishing after connection runs connectedAction and does not change state.
			connectedState.addEventTransition("EVT_BONDED", null, null, connectedAction);
			// Notifications are handled in both WAIT_REQUEST and WAIT_RESPONSE, so they never wait
			// behind a pending request.
			waitRequestState.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", null, null, onCharChangedHandler);
			waitRequestState.addEventTransition("EVT_READ_DESCRIPTOR", null, waitResponseState, readDescriptorHandler);
			waitRequestState.addEventTransition("EVT_WRITE_DESCRIPTOR", null, waitResponseState, writeDescriptorHandler);
			waitRequestState.addEventTransition("EVT_READ_CHARACTERISTIC", null, waitResponseState, readCharacteristicHandler);
			waitRequestState.addEventTransition("EVT_WRITE_CHARACTERISTIC", null, waitResponseState, writeCharacteristicHandler);
			waitRequestState.addEventTransition("EVT_SET_NOTIFICATION", null, waitResponseState, setNotificationHandler);
			waitRequestState.addEventTransition("CMD_REQUEST_MTU", null, waitResponseState, requestMtuHandler);
			// Priority requests and insufficient-encryption events are handled in place, without
			// waiting for a response.
			waitRequestState.addEventTransition("CMD_REQUEST_CON_PRIORITY", null, null, requestPriorityHandler);
			waitRequestState.addEventTransition("EVT_INSUFFICIENT_ENC_AUTH", null, null, this.insufficientEncHandler);
			// The requestTimeout condition moves to WAIT_RESPONSE and runs requestFallbackHandler
			// without a new request event.
			waitRequestState.addTransition(requestTimeout, waitResponseState, requestFallbackHandler);
			waitResponseState.addEventTransition("EVT_ON_CHARACTERISTIC_CHANGED", null, null, onCharChangedHandler);
			// Each response event returns to WAIT_REQUEST, which allows one GATT operation in
			// flight at a time.
			waitResponseState.addEventTransition("EVT_ON_WRITE_DESCRIPTOR", null, waitRequestState, onWriteDescriptorHandler);
			waitResponseState.addEventTransition("EVT_ON_READ_DESCRIPTOR", null, waitRequestState, onReadDescriptorHandler);
			waitResponseState.addEventTransition("EVT_ON_WRITE_CHARACTERISTIC", null, waitRequestState, onWriteCharacteristicHandler);
			waitResponseState.addEventTransition("EVT_ON_READ_CHARACTERISTIC", null, waitRequestState, onReadCharacteristicHandler);
			waitResponseState.addEventTransition("EVT_ON_MTU_CHANGED", null, waitRequestState, onMtuChangedHandler);
			// Requests that arrive while a response is pending go to queueRequestHandler, and the
			// state stays WAIT_RESPONSE. CMD_REQUEST_MTU has no entry here.
			waitResponseState.addEventTransition("EVT_READ_DESCRIPTOR", null, null, queueRequestHandler);
			waitResponseState.addEventTransition("EVT_WRITE_DESCRIPTOR", null, null, queueRequestHandler);
			waitResponseState.addEventTransition("EVT_READ_CHARACTERISTIC", null, null, queueRequestHandler);
			waitResponseState.addEventTransition("EVT_WRITE_CHARACTERISTIC", null, null, queueRequestHandler);
			waitResponseState.addEventTransition("EVT_SET_NOTIFICATION", null, null, queueRequestHandler);
			gattDisconnecting.addTransition(null, delayCloseGatt2, null);
			gattDisconnecting.addEventTransition("EVT_FIND_ADVERTISE", null, delayCloseGatt2, null);

			// Each timeout is named for logging. Its delay comes from the given provider, and
			// timeoutDelay is passed as the same further argument to every timeout. A null target
			// means the handler runs but the state does not change.
			removeBond.addTimeout(null, waitingTurn, null, removeBondTimeoutAction, null, timeoutDelay, "TIMEOUT_DO_REMOVE_BOND");
			// If the GATT connection does not finish in time, the machine goes to the tracking
			// junction and then on to DISCONNECTING.
			gattConnecting.addTimeout(null, setTrackingJunction, gattConnectTimeoutHandler, gattConnectTimeoutAction, null, timeoutDelay, "TIMEOUT_GATT_CONNECT");
			callConnect.addTimeout(callConnectTimeoutHandler, stoppingTurn, null, connectTimeoutAction, null, timeoutDelay, "TIMEOUT_CALL_CONNECT_API");
			stoppingTurn.addTimeout(null, waitingTurn, closeGattHandler, closeGattTimeoutAction, null, timeoutDelay, "TIMEOUT_STOPPING_TURN");
			bondedNone.addTimeout(null, delayConnectGatt, null, connectTimeoutAction, null, timeoutDelay, "TIMEOUT_BONDED_NONE");
			delayConnectGatt.addTimeout(null, connectGatt, null, delayConnectTimeoutAction, null, timeoutDelay, "TIMEOUT_DELAY_CONNECT_GATT");
			bondConnected.addTimeout(bondedTimeout, pairConfirmBranch, null, bondedTimeoutAction, null, timeoutDelay, "TIMEOUT_BONDED");
			// This is one of the two timeouts here that also pass a provider in the fifth
			// argument. WAIT_RESPONSE's callback timeout is the other one.
			waitRetryCreateBond.addTimeout(waitRetryTimeoutHandler, createBond, null, waitRetryCreateBondAction, waitRetryCreateBondAction, timeoutDelay, "TIMEOUT_WAIT_RETRY_CREATE_BOND");
			waitBeforeDiscoverServices.addTimeout(null, discoverServices, null, beforeDiscoverTimeoutAction, null, timeoutDelay, "TIMEOUT_BEFORE_DISCOVER_SERVICE");
			waitAfterDiscoverServices.addTimeout(null, checkServicesBranch, null, afterDiscoverTimeoutAction, null, timeoutDelay, "TIMEOUT_AFTER_DISCOVER_SERVICES");
			// Discovery gets a retry that runs discoverServicesHandler again, using
			// discoverRetryDelay for both delay arguments. Its own timeout at the next line sends
			// the machine to the error branch.
			discoverServices.addRetry(this.discoverServicesHandler, this.discoverRetryDelay, this.discoverRetryDelay);
			discoverServices.addTimeout(null, errorServicesBranch, discoverServicesTimeoutAction, discoverTimeoutAction, null, timeoutDelay, "TIMEOUT_DISCOVER_SERVICES");
			waitTransferConnected.addTimeout(null, endWaitTransferConnected, null, waitTransferTimeoutAction, null, timeoutDelay, "TIMEOUT_WAIT_TRANSFER_CONNECTED");
			disconnectingForRetry.addTimeout(null, delayCloseGatt, null, disconnectRetryTimeoutAction, null, timeoutDelay, "TIMEOUT_DISCONNECTING_FOR_RETRY");
			// After the retry disconnect, GATT is closed and the cycle starts again at the
			// remove-bond branch.
			delayCloseGatt.addTimeout(null, removeBondBranch, closeGattHandler, closeGattTimeoutAction, null, timeoutDelay, "TIMEOUT_DELAY_CLOSE_GATT");
			// Runs connectedAction once confirmedConnectedDelay passes, if
			// confirmedConnectedTimeout allows, without leaving CONNECTED.
			connectedState.addTimeout(confirmedConnectedTimeout, null, connectedAction, confirmedConnectedDelay, null, timeoutDelay, "TIMEOUT_CONFIRMED_CONNECTED");
			// WAIT_RESPONSE has two timeouts. The callback timeout stays in the state and runs
			// insufficientEncHandler. The communication timeout gives up and moves to
			// DISCONNECTING.
			waitResponseState.addTimeout(null, null, this.insufficientEncHandler, gattCallbackDelay, gattCallbackDelay, timeoutDelay, "TIMEOUT_GATT_CALLBACK");
			waitResponseState.addTimeout(null, disconnectingState, gattCommTimeoutAction, gattCommDelay, null, timeoutDelay, "TIMEOUT_GATT_COMMUNICATION");
			gattDisconnecting.addTimeout(null, delayCloseGatt2, aclDisconnectAction, disconnectDelay, null, timeoutDelay, "TIMEOUT_ACL_DISCONNECT");
			delayCloseGatt2.addTimeout(null, endDisconnecting, closeGattHandler, closeGattTimeoutAction, null, timeoutDelay, "TIMEOUT_DELAY_CLOSE_GATT2");
			// Called only after every state, transition and timeout has been declared.
			stateMachine.initialize();
		}
		return stateMachine;
	}

	/**
	 * Returns true only when issueEventSync reports BleResult.SUCCESS. Any other result, including
	 * an event with no matching transition, counts as refused.
	 */
	public final Boolean sendEvent(String command, Object... args) {
		return getStateMachine().issueEventSync(command, args) == BleResult.SUCCESS;
	}

	/**
	 * The outcome is only logged, never returned. Both branches build a code-0 result, and a
	 * non-null argument adds only its value. Because it goes through sendCommand, timeoutDelay
	 * also sees the event.
	 */
	public final void cancelConnect(OperationResult opResult) {
		Object[] args = { opResult };
		BleLog.trace(1, "[BLE]", address, args);
		OperationResult cancelResult;
		if (opResult == null) {
			cancelResult = BleResultFactory.create(0);
		} else {
			cancelResult = BleResultFactory.create(0);
			cancelResult.setValue(opResult.value);
		}
		BleLog.trace(2, "[BLE]", address, sendCommand("CMD_CONNECT_CANCEL", cancelResult).booleanValue()
				? BleResultFactory.create(0) : BleResultFactory.create(3));
	}

	/**
	 * Calls BluetoothDevice.setAlias through CommandResultFactory.invoke while holding the GATT
	 * client's monitor. Any of the five caught exceptions leaves the result false. A false result,
	 * including a missing device, is logged as a warning after the lock is released.
	 */
	public final void setAlias(String alias) {
		GattClient gattClient = this.gattClient;
		boolean bool;
		synchronized (gattClient) {
			BleLog.methodTrace("[BLE]", gattClient.tag, "setAlias", 1, alias);
			BluetoothDevice clientDevice = (BluetoothDevice) gattClient.device;
			bool = false;
			if (clientDevice == null) {
				BleLog.methodWarn("[BLE]", gattClient.tag, "setAlias", 4, "device is not available");
			} else {
				try {
					bool = (Boolean) CommandResultFactory.invoke(clientDevice, "setAlias",
							new Class[] { String.class }, new Object[] { alias });
				} catch (IllegalAccessException e) {
					BleLog.methodError("[BLE]", gattClient.tag, "setAlias", 4, e,
							"setAlias exception. ", e.getMessage());
				} catch (NoSuchMethodException e) {
					BleLog.methodError("[BLE]", gattClient.tag, "setAlias", 4, e,
							"setAlias exception. ", e.getMessage());
				} catch (IllegalArgumentException e) {
					BleLog.methodError("[BLE]", gattClient.tag, "setAlias", 4, e,
							"setAlias exception. ", e.getMessage());
				} catch (InvocationTargetException e) {
					BleLog.methodError("[BLE]", gattClient.tag, "setAlias", 4, e,
							"setAlias exception. ", e.getMessage());
				} catch (NullPointerException e) {
					BleLog.methodError("[BLE]", gattClient.tag, "setAlias", 4, e,
							"setAlias exception. ", e.getMessage());
				}
				BleLog.methodTrace("[BLE]", gattClient.tag, "setAlias", 2, bool);
			}
		}
		if (!bool) {
			BleLog.warn(4, "[BLE]", this.address, "can not change alias:", alias);
		}
	}

	public final synchronized void setNotification(UUID serviceUuid, UUID characteristicUuid, boolean enable) {
		setNotification(getCharacteristic(serviceUuid, characteristicUuid), enable);
	}

	/**
	 * An empty UUID array returns a snapshot of every service. Otherwise each requested UUID adds
	 * the first case-insensitive match in request order, missing ones are skipped and repeats
	 * repeat. For example, [A, X, A] against services [A, B] gives [A, A]. The lock is taken per
	 * UUID, so the list may change between lookups.
	 */
	public final BleService[] getServices(UUID[] uuids) {
		ArrayList found = new ArrayList<>();
		int index = 0;
		BleService[] result;
		if (uuids.length == 0) {
			synchronized (this.services) {
				result = new BleService[this.services.size()];
				Iterator iterator = this.services.iterator();
				while (iterator.hasNext()) {
					result[index] = (BleService) iterator.next();
					index++;
				}
			}
		} else {
			for (UUID uuid : uuids) {
				synchronized (this.services) {
					for (Object item : this.services) {
						BleService service = (BleService) item;
						if (uuid.toString().equalsIgnoreCase(service.getUuidString())) {
							found.add(service);
							break;
						}
					}
				}
			}
			result = (BleService[]) found.toArray(new BleService[0]);
		}
		return result;
	}

	/**
	 * Null UUIDs, an unknown service or an unknown characteristic each log an error and give null.
	 * When the service appears more than once, only the first match is searched.
	 */
	public final BleCharacteristic getCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
		if ((serviceUuid == null) || (characteristicUuid == null)) {
			BleLog.error("[BLE]", this.address, "Illegal argument");
			return null;
		}
		BleService[] foundServices = getServices(new UUID[] { serviceUuid });
		if ((foundServices == null) || (foundServices.length == 0)) {
			BleLog.error("[BLE]", this.address, "Device dose not have " + serviceUuid.toString());
			return null;
		}
		BleCharacteristic[] characteristics = foundServices[0].findCharacteristics(new UUID[] { characteristicUuid });
		if ((characteristics == null) || (characteristics.length == 0)) {
			BleLog.error("[BLE]", this.address, "Service dose not have " + characteristicUuid.toString());
			return null;
		}
		return characteristics[0];
	}

	@Override
	public final String toString() {
		// Renders as "<name/address>". For example, name "Tag" and address "00:11" give
		// "<Tag/00:11>".
		return RecordProtocolUtil.appendStrings(new StringBuilder("<").append(this.name).append("/"), this.deviceAddress, ">");
	}

	/**
	 * Same outcome as sendEvent, but it also reports the event name and its BleResult to
	 * timeoutDelay.onEvent, whether the event succeeded or not.
	 */
	public final Boolean sendCommand(String event, Object... args) {
		BleResult bleStatus = getStateMachine().issueEventSync(event, args);
		boolean bSuccess = bleStatus == BleResult.SUCCESS;
		this.timeoutDelay.onEvent(event, bleStatus);
		return bSuccess;
	}

	public final String getAddress() {
		return this.deviceAddress;
	}

	/* System BLE Setting */
	public static final Bundle DEFAULT_OPTIONS;

	static {
		// These values seed the options of each device created afterwards. Their key set is what
		// setDefaultParameters passes to filterKeys. Storing a null blePinCode still registers
		// that key.
		Bundle localBundle = new Bundle();
		localBundle.putInt("bleConnectionOptimizationTimeOut", 6);
		localBundle.putInt("bleConnectionOptimizationTimeOutMargin", 1000);
		localBundle.putInt("bleUnstableConnectionTimeout", 1000);
		localBundle.putInt("bleFirstConnectionWaitTimeOut", 500);
		localBundle.putInt("bleDiscoverServiceTimeout", 15000);
		localBundle.putInt("bleDiscoverServicesRetryInterval", 2000);
		localBundle.putInt("bleWaitConnectGattInterval", 0);
		localBundle.putInt("keyConfigurationWaitMs", 0);
		localBundle.putInt("bleCallCreateBondRetryTimeout", 1000);
		localBundle.putInt("bleDoneRemoveBondTimeout", 1000);
		localBundle.putInt("bleGardTimeOut", 0);
		localBundle.putInt("bleAfterDiscoverServicesTimeout", 500);
		localBundle.putInt("bleConfirmedConnectedTimeout", 1000);
		localBundle.putInt("bleDoneDisconnectTimeout", 30000);
		localBundle.putInt("bleCloseGattTimeout", 1000);
		localBundle.putInt("bleDoneDisconnectForRetryTimeout", 1000);
		localBundle.putInt("bleGattCommunicationRetryInterval", 3000);
		localBundle.putInt("wakeLockForConnectTimeout", 300000);
		localBundle.putInt("bleGattCommunicationTimeout", 30000);
		localBundle.putInt("bleUnstableConnectionRetryCount", 3);
		localBundle.putInt("bleCallCreateBondLimit", 5);
		localBundle.putInt("bleCallCreateBondLimitRetry", 3);
		localBundle.putBoolean("bleDuplicateConnection", false);
		localBundle.putBoolean("bleCallCreateBondFlag", true);
		localBundle.putBoolean("bleCallRefreshFlag", false);
		localBundle.putBoolean("bleCallRemoveBondFlag", false);
		localBundle.putBoolean("bleAutoSetPinFlag", true);
		localBundle.putBoolean("bleAutoPairFlag", true);
		localBundle.putBoolean("bleOsMessageFromBluetooth", false);
		localBundle.putBoolean("bleWaitBondedFlag", true);
		localBundle.putBoolean("bleSelfAdvScanFlag", true);
		localBundle.putBoolean("wakeLockForConnect", true);
		localBundle.putBoolean("bleForcedRemovebondForDisconnectTimeout", true);
		localBundle.putBoolean("bleWaitPairConfirmFlag", false);
		localBundle.putString("blePinCode", null);
		DEFAULT_OPTIONS = localBundle;
	}

	/**
	 * Written by setDefaultParameters while holding the BleResult.class monitor.
	 */
	public static boolean tracking = false;
	public static int instanceCount = 0;
	/** Set when more createBond calls were made than bleCallCreateBondLimit allows. */
	public static boolean bondLimitExceeded = false;
	public static long lastCallTime = 0L;

}
