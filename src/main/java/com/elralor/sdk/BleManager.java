/*
 * BleManager is a process-wide singleton that tracks the Bluetooth radio, BLE scanning and GATT
 * server state through one lazily built state machine. The constructor creates every task, branch
 * and timeout object bound to this manager, starts a dedicated handler thread and a partial wake
 * lock, and registers receivers for system radio changes and in-process connection broadcasts.
 * getStateMachine wires those objects into states: a branch picks BLUETOOTH_ON or BLUETOOTH_OFF,
 * and BLUETOOTH_ON holds two child contexts, one cycling WAIT_SCAN and SCANNING, the other moving
 * the server from startup to running, breaking and startup again. Public calls such as startScan
 * and dispatchCommand only turn requests into named events for that machine.
 */
package com.elralor.sdk;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

/**
 * Manages Bluetooth LE state, scanning and server states through a state machine.
 */
public final class BleManager {
    /**
     * Keys into the defaults bundle; updateDefaults passes the defaults' own key set to the
     * filter, so an option without an entry here is not merged.
     */
    private static final String OPTION_MAX_PARALLEL_CONNECT = "bleParallelConnectionLimit";
    private static final String OPTION_MAX_CONNECT = "bleConnectionLimit";
    private static final String OPTION_SCAN_REPORT_INTERVAL = "bleScanReportInterval";
    private static final String OPTION_SCAN_RUN_POLLING_INTERVAL = "bleScanRunPollingInterval";
    private static final String OPTION_SCAN_RUN_TIMEOUT = "bleScanRunTimeout";
    private static final String OPTION_SCAN_RUN_TIMEOUT_SCREEN_OFF = "bleScanRunTimeoutScreenOff";
    private static final String OPTION_SCAN_BREAK_TIMEOUT = "bleScanBreakTimeout";
    private static final String OPTION_SERVER_BREAK_TIMEOUT = "bleServerBreakTimeout";
    private static final String OPTION_WAKE_LOCK_FOR_SCAN_TIMEOUT = "bleWakeLockForScanTimeout";
    private static final String OPTION_SCAN_MODE = "bleScanMode";
    private static final String OPTION_OS_MESSAGE_FROM_BLUETOOTH = "bleOsMessageFromBluetooth";
    private static final String OPTION_CTS_SERVER = "bleCTSServerEnabled";
    private static final String OPTION_CANS_SERVER = "bleCANSServerEnabled";
    private static final String OPTION_WAKE_LOCK_FOR_SCAN = "bleWakeLockForScan";

    /**
     * Singleton instance of this class.
     */
    public static BleManager instance;

    /**
     * Default settings for BLE.
     */
    public static final Bundle defaults;

    static {
        // Filled once when the class loads; scanMode below copies OPTION_SCAN_MODE at
        // construction, so a later updateDefaults does not change the scan mode of an instance
        // that already exists.
        defaults = new Bundle();
        defaults.putInt(OPTION_MAX_PARALLEL_CONNECT, 1);
        defaults.putInt(OPTION_MAX_CONNECT, 3);
        defaults.putInt(OPTION_SCAN_REPORT_INTERVAL, 60000);
        defaults.putInt(OPTION_SCAN_RUN_POLLING_INTERVAL, 5000);
        defaults.putInt(OPTION_SCAN_RUN_TIMEOUT, 10000);
        defaults.putInt(OPTION_SCAN_RUN_TIMEOUT_SCREEN_OFF, 1200000);
        defaults.putInt(OPTION_SCAN_BREAK_TIMEOUT, 2000);
        defaults.putInt(OPTION_SERVER_BREAK_TIMEOUT, 2000);
        defaults.putInt(OPTION_WAKE_LOCK_FOR_SCAN_TIMEOUT, 0);
        // Low-latency scanning is the default mode.
        defaults.putInt(OPTION_SCAN_MODE, ScanSettings.SCAN_MODE_LOW_LATENCY);
        defaults.putBoolean(OPTION_OS_MESSAGE_FROM_BLUETOOTH, false);
        defaults.putBoolean(OPTION_CTS_SERVER, false);
        defaults.putBoolean(OPTION_CANS_SERVER, false);
        defaults.putBoolean(OPTION_WAKE_LOCK_FOR_SCAN, true);
    }

    public BluetoothStateHandler scheduler = null;
    public final Object lock = new Object();
    public BleGattServer deviceSession = null;
    public Context context = null;
    public TaggedHolder adapterCache = null;
    public ArrayList scanResults = null;
    public ArrayList deviceList = null;
    public final ArrayList listeners = new ArrayList<>();
    /**
     * Copied once from defaults when the instance is built.
     */
    public int scanMode = defaults.getInt(OPTION_SCAN_MODE);
    /**
     * Receiver for Bluetooth radio state changes.
     */
    public final BluetoothEventReceiver bluetoothStateReceiver = new BluetoothEventReceiver(this, 1);
    public int connectionCount = 0;
    public boolean scanningStatus = false;
    /**
     * Set by getStateMachine to the SERVER_RUNNING state; stays null until the machine is built,
     * which makes isServerRunning return false before then.
     */
    public ConnState serverRunningState = null;
    /** Set once the last connected device has gone, so the GATT servers are restarted; cleared at their start. */
    public boolean serverStarted = false;
    public long scanTimeMillis = 0L;
    public int errorCount = 0;
    /**
     * Stays 0 until the constructor sets it from the monotonic nanoTime clock, not from wall-clock
     * time.
     */
    public long startTimeMillis;
    /**
     * Cached radio state: 0 not known, 1 off, 2 on.
     */
    public int bluetoothState;
    /**
     * Generic raw collections; the registry is built with two empty LinkedLists in the
     * constructor.
     */
    public final Handler2 commandQueue;
    public final LoadAllDataAction deviceRegistry;
    public BleDevice2 activeCallback;
    public final Object callbackLock;
    public final HashMap deviceMap;
    public final ArrayList pendingCommands;
    public StateMachine stateMachine;
    /**
     * Each BleManagerTask is bound to this manager with an integer selector fixed in the
     * constructor; getStateMachine attaches them to states and transitions.
     */
    public final BleManagerTask onBluetoothOn;
    public final BleManagerTask onBluetoothOff;
    public final BleManagerTask onBluetoothStateChange;
    public final BleManagerTask onWaitScan;
    public final BleManagerTask onStartScan;
    public final BleManagerTask onStopScan;
    public final BleManagerTask onScanReport;
    public final BleManagerTask onScanRun;
    public final BleManagerTask onScanRunTimeout;
    public final BleManagerTask onScanning;
    public final BleManagerTask onScanBreak;
    public final BleManagerTask onScanBreakTimeout;
    public final BleManagerTask onFindDevice;
    public final BleManagerTask onScanTimeout;
    public final BleManagerTask onAddDevice;
    public final BleManagerTask onRemoveDevice;
    public final BleManagerTask onTransitDevice;
    public final BleManagerTask onServerRunning;
    public final BleCallbackTask onServerStartup;
    public final BleManagerTask onBreak;
    public final BleManagerTask onDeviceConnecting;
    public final BleManagerTask onDeviceDisconnected;
    public final BleManagerTask onDeviceConnected;
    public final BleManagerTask onSendNotification;
    public final BleManagerTask onSetBluetoothStateCallback;
    /**
     * Used as guards: a guarded transition or timeout is taken only when its branch handler allows
     * it.
     */
    public final BranchHandler branchBluetoothState;
    public final BranchHandler scanRunBranch;
    public final BranchHandler serverBreakBranch;
    public final BranchHandler scanRunTimeoutBranch;
    public final BleEventListener scanReportTimeout;
    public final BleEventListener scanRunTimeout;
    /**
     * Unlike the other timeout sources this one is a ScanBackoffProvider; it sets the delay before
     * SCAN_BREAKING returns to SCAN_RUNNING.
     */
    public final ScanBackoffProvider scanBreakTimeout;
    public final BleEventListener serverBreakTimeout;
    public final Random random;
    /**
     * Timeout source for WAIT_RANDOM, the only way that state leads to SERVER_STARTUP.
     */
    public final ScanBackoffProvider randomTimeout;
    public final BleEventListener eventLogger;
    /**
     * Handler running on its own thread.
     */
    public final Handler handler;
    /**
     * Created in the constructor but not acquired there.
     */
    public final PowerManager.WakeLock wakeLock;

    /**
     * Creates the manager and registers its broadcast receivers.
     *
     * @param context the context used to access system services; must not be null
     */
    public BleManager(Context context) {
        this.startTimeMillis = 0L;
        // Selector 0 marks this receiver for the in-process connection actions; the field receiver
        // uses selector 1 for system radio broadcasts.
        BluetoothEventReceiver bluetoothEvents = new BluetoothEventReceiver(this, 0);
        this.bluetoothState = 0;
        // Local provider with selector 2, captured only by the holder callback built below.
        ScanBackoffProvider backoffProvider = new ScanBackoffProvider(this, 2);
        this.commandQueue = new Handler2();
        // Both lists are replaced with fresh LinkedLists before the registry is published to the
        // final field.
        LoadAllDataAction registry = new LoadAllDataAction(28, false);
        registry.first = new LinkedList<>();
        registry.second = new LinkedList<>();
        this.deviceRegistry = registry;
        this.activeCallback = null;
        this.callbackLock = new Object();
        this.deviceMap = new HashMap<>();
        this.pendingCommands = new ArrayList<>();
        this.stateMachine = null;
        this.onBluetoothOn = new BleManagerTask(this, 12);
        this.onBluetoothOff = new BleManagerTask(this, 14);
        this.onBluetoothStateChange = new BleManagerTask(this, 16);
        this.onWaitScan = new BleManagerTask(this, 18);
        this.onStartScan = new BleManagerTask(this, 20);
        this.onStopScan = new BleManagerTask(this, 21);
        this.onScanReport = new BleManagerTask(this, 1);
        this.onScanRun = new BleManagerTask(this, 4);
        this.onScanRunTimeout = new BleManagerTask(this, 7);
        this.onScanning = new BleManagerTask(this, 9);
        this.onScanBreak = new BleManagerTask(this, 10);
        this.onScanBreakTimeout = new BleManagerTask(this, 11);
        this.onFindDevice = new BleManagerTask(this, 13);
        this.onScanTimeout = new BleManagerTask(this, 15);
        this.onAddDevice = new BleManagerTask(this, 17);
        this.onRemoveDevice = new BleManagerTask(this, 19);
        this.onTransitDevice = new BleManagerTask(this, 22);
        this.onServerRunning = new BleManagerTask(this, 23);
        this.onServerStartup = new BleCallbackTask(1, this);
        this.onBreak = new BleManagerTask(this, 0);
        this.onDeviceConnecting = new BleManagerTask(this, 2);
        this.onDeviceDisconnected = new BleManagerTask(this, 3);
        this.onDeviceConnected = new BleManagerTask(this, 5);
        this.onSendNotification = new BleManagerTask(this, 6);
        this.onSetBluetoothStateCallback = new BleManagerTask(this, 8);
        this.branchBluetoothState = new BranchHandler(this, 0);
        this.scanRunBranch = new BranchHandler(this, 1);
        this.serverBreakBranch = new BranchHandler(this, 2);
        this.scanRunTimeoutBranch = new BranchHandler(this, 3);
        this.scanReportTimeout = new BleEventListener(this, 3);
        this.scanRunTimeout = new BleEventListener(this, 0);
        this.scanBreakTimeout = new ScanBackoffProvider(this, 0);
        this.serverBreakTimeout = new BleEventListener(this, 1);
        this.random = new Random();
        this.randomTimeout = new ScanBackoffProvider(this, 1);
        this.eventLogger = new BleEventListener(this, 2);
        // Logged before the null check, so a null context still produces this entry before the
        // exception.
        Logger2.log(1, "[BLE]", "BLEManager");

        // Check input
        if (context == null) {
            // Thrown only after all task and listener fields exist; the message reads "context =
            // null".
            throw new IllegalArgumentException("context = " + context);
        }
        this.context = context;

        // Initialize the message loop handler so it runs in its own thread
        HandlerThread thread = new HandlerThread("BLEManagerHandler");
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive.
        thread.start();
        handler = new Handler(thread.getLooper());

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off.
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BLEManager");

        // Whole milliseconds since an arbitrary origin, e.g. 5,000,000,000 ns gives 5000;
        // wall-clock changes do not affect it.
        this.startTimeMillis = System.nanoTime() / 1000000;

        // Track Bluetooth radio state changes.
        IntentFilter btFilter = new IntentFilter();
        btFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the context, so finalize can unregister it there.
        context.registerReceiver(bluetoothStateReceiver, btFilter);

        // Track device connection events.
        IntentFilter connFilter = new IntentFilter();
        connFilter.addAction("ACTION_DEVICE_DISCONNECTED");
        connFilter.addAction("ACTION_DEVICE_CONNECTING");
        connFilter.addAction("ACTION_DEVICE_CONNECTED");
        // LocalBroadcastManager delivers only broadcasts sent inside this process, so only in-app
        // senders of these actions reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(bluetoothEvents, connFilter);

        TaggedHolder holder;
        // The holder is filled under the class lock. payload is cleared and position set to -1 before the
        // callback is stored, and only then is the holder assigned to adapterCache.
        synchronized (TaggedHolder.class) {
            holder = new TaggedHolder(0, '\0');
            holder.payload = null;
            holder.position = -1;
            holder.payload = new HolderCallback(holder, backoffProvider);
        }
        adapterCache = holder;
        // Created last, after the receivers are registered.
        deviceSession = new BleGattServer(context);

        Logger2.log(2, "[BLE]", "BLEManager");
    }

    /**
     * Static helper over the field set by getStateMachine; false when the machine is not built yet
     * or the server state is not active.
     */
    public static Boolean isServerRunning(BleManager xc) {
        ConnState busy = xc.serverRunningState;
        return busy != null && busy.isActive();
    }

    /**
     * Merges the given bundle into the default settings.
     *
     * @param newDefaults the new settings to override the existing defaults
     */
    public static synchronized void updateDefaults(Bundle newDefaults) {
        // Synchronized on the class, the same monitor getInstance uses; BleDevice2 then receives
        // the whole unfiltered bundle.
        defaults.putAll(BundleUtil.filterKeys(newDefaults, defaults.keySet()));

        BleDevice2.setDefaultParameters(newDefaults);
    }

    /**
     * Dispatches an event to the state machine.
     */
    public static void dispatchCommand(BleManager xc, String command, Object[] args) {
        // getStateMachine builds the machine on first use; eventLogger is handed to postEvent as
        // the listener, whereas startScan calls issueEventSync and passes its result to
        // eventLogger itself.
        StateMachine stateMachine = xc.getStateMachine();
        BleEventListener l = xc.eventLogger;
        stateMachine.postEvent(command, l, args);
    }

    /**
     * Gets the single instance, creating it on first use.
     */
    public static synchronized BleManager getInstance(Context context) {
        // Class-level synchronization ensures concurrent first calls create one instance; the
        // context matters only on that first call and is ignored afterwards.
        if (instance == null) {
            instance = new BleManager(context);
        }
        return instance;
    }

    /**
     * Returns the Bluetooth adapter, or null when Bluetooth is not available.
     */
    public final BluetoothAdapter getBluetoothAdapter() {
        // Looked up on every call rather than cached.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    /**
     * Scans for BLE devices with the given address prefixes, names and scan time out.
     *
     * @param hostAddresses array of Bluetooth host address prefixes
     * @param deviceNames   array of Bluetooth device names
     * @param timeout       time interval in seconds to look for BLE devices
     * @param callback      callback listener to pass scanning results
     * @return the result of the request
     */
    public final ErrorInfoReporter startScan(final String[] hostAddresses, final String[] deviceNames, final int timeout, ConnectCallback2 callback) {
        // Checks run in order: no adapter gives code 1, a negative timeout or null callback gives
        // 4, then a successful command gives 0 and any other result 2; a timeout of 0 passes the
        // check.
        Logger2.log(1, "[BLE]", "BLEManager", hostAddresses, ",", deviceNames, ",", timeout);

        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            Logger2.logError(4, "[BLE]", "BLEManager", "bluetooth unsupported");
            return BleResultFactory.create(1);
        }

        // Check input
        if (timeout < 0 || callback == null) {
            Logger2.logError(4, "[BLE]", "BLEManager", "illegal argument");
            return BleResultFactory.create(4);
        }

        boolean status;

        // Start device scanning.
        Object[] params = new Object[]{hostAddresses, deviceNames, timeout * 1000, callback};
        // Builds the state machine on the first call; only the exact SUCCESS constant counts as
        // success.
        BleResult ba = getStateMachine().issueEventSync("CMD_START_SCAN", params);
        status = ba == BleResult.SUCCESS;
        eventLogger.onEvent("CMD_START_SCAN", ba);

        ErrorInfoReporter dc = status ? BleResultFactory.create(0) : BleResultFactory.create(2);
        Logger2.log(2, "[BLE]", "BLEManager", dc);
        return dc;
    }

    @Override
    public final void finalize() throws Throwable {
        // The finally block makes super.finalize run even if unregistering throws.
        try {
            context.unregisterReceiver(bluetoothStateReceiver);
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns the state machine controlling Bluetooth, creating and starting it on first use.
     */
    public final synchronized StateMachine getStateMachine() {
        // Runs under this instance's monitor, so only one thread builds the machine; all states
        // and transitions are registered before initialize.
        if (stateMachine == null) {
            stateMachine = new StateMachine("BLEManager");

            // Chooses BLUETOOTH_ON or BLUETOOTH_OFF through branchBluetoothState.
            final BranchState bluetooth = new BranchState(stateMachine, "BRANCH_BLUETOOTH_STATE");

            ConnState offState = new ConnState(stateMachine, onBluetoothOff, null, null, "BLUETOOTH_OFF");

            final ConnState onState = new ConnState(stateMachine, onBluetoothOn, null, onBreak, "BLUETOOTH_ON");
            // BLUETOOTH_ON also runs onBluetoothStateChange as an entry action besides its
            // constructor tasks.
            onState.addEntryAction(onBluetoothStateChange);

            // Each children call gives a separate context under BLUETOOTH_ON: this one holds the
            // scan states, the one below the server states.
            EventContext onConcurrency = onState.children();
            final ConnState scanState = new ConnState(onConcurrency, null, null, onWaitScan, "WAIT_SCAN");
            final ConnState runScanState = new ConnState(onConcurrency, null, null, onScanning, "SCANNING");

            EventContext serverConcurrency = onState.children();
            // WAIT_RANDOM has no tasks of its own; it only waits for randomTimeout.
            ConnState randomTimeoutState = new ConnState(serverConcurrency, null, null, null, "WAIT_RANDOM");
            final ConnState serverStartupState = new ConnState(serverConcurrency, null, onServerStartup, null, "SERVER_STARTUP");
            final ConnState serverRunningState = new ConnState(serverConcurrency, onServerRunning, null, null, "SERVER_RUNNING");
            final ConnState serverBreakingState = new ConnState(serverConcurrency, onBreak, null, null, "SERVER_BREAKING");

            // Kept so isServerRunning can test it without the machine's help.
            this.serverRunningState = serverRunningState;

            // SCANNING's own context holds running, breaking and the END_SCANNING end state.
            EventContext scanConcurrency = runScanState.children();
            ConnState scanningState = new ConnState(scanConcurrency, onScanRun, null, onScanRunTimeout, "SCAN_RUNNING");
            ConnState scanBreakState = new ConnState(scanConcurrency, onScanBreak, null, onScanBreakTimeout, "SCAN_BREAKING");
            EndState scanEndState = new EndState(scanConcurrency, "END_SCANNING", 0);

            // Transitions

            bluetooth.addBranch(branchBluetoothState, onState, null, offState, null);

            // In the off state only these four events have transitions; CMD_START_SCAN and
            // CMD_ADD_DEVICE are not listed here.
            offState.addEventTransition("EVT_BLUETOOTH_ON", null, onState, null);
            offState.addEventTransition("CMD_REMOVE_DEVICE", null, null, onRemoveDevice);
            offState.addEventTransition("CMD_SET_BLUETOOTH_STATE_CALLBACK", null, null, onSetBluetoothStateCallback);
            offState.addEventTransition("CMD_STOP_SCAN", null, null, onStopScan);

            onState.addEventTransition("EVT_BLUETOOTH_OFF", null, offState, null);
            onState.addEventTransition("CMD_SET_BLUETOOTH_STATE_CALLBACK", null, null, onSetBluetoothStateCallback);

            // Connection events are handled while the radio is on, without leaving the current
            // state.
            onState.addEventTransition("EVT_DEVICE_CONNECTING", null, null, onDeviceConnecting);
            onState.addEventTransition("EVT_DEVICE_DISCONNECTED", null, null, onDeviceDisconnected);
            onState.addEventTransition("EVT_DEVICE_CONNECTED", null, null, onDeviceConnected);
            // Adding, removing or transiting a device runs its own task and then onServerRunning
            // as a second action.
            onState.addEventTransition("CMD_ADD_DEVICE", null, null, onAddDevice).addAction(onServerRunning);
            onState.addEventTransition("CMD_REMOVE_DEVICE", null, null, onRemoveDevice).addAction(onServerRunning);
            onState.addEventTransition("CMD_TRANSIT_DEVICE", null, null, onTransitDevice).addAction(onServerRunning);

            // Notifications are accepted only in SERVER_RUNNING; when serverBreakBranch allows,
            // the server moves to SERVER_BREAKING.
            serverRunningState.addEventTransition("CMD_SEND_NOTIFICATION", null, null, onSendNotification);
            serverRunningState.addTransition(serverBreakBranch, serverBreakingState, null);

            // No guard, so SERVER_STARTUP goes straight on to SERVER_RUNNING.
            serverStartupState.addTransition(null, serverRunningState, null);

            // From WAIT_SCAN a start command enters SCANNING; inside SCANNING the same command
            // reruns onStartScan without leaving.
            scanState.addEventTransition("CMD_START_SCAN", null, runScanState, onStartScan);
            scanState.addEventTransition("CMD_STOP_SCAN", null, null, onStopScan);

            runScanState.addEventTransition("EVT_SCAN_TIMEOUT", null, null, onScanTimeout);
            runScanState.addEventTransition("EVT_FIND_DEVICE", null, null, onFindDevice);
            runScanState.addEventTransition("CMD_START_SCAN", null, null, onStartScan);
            runScanState.addEventTransition("CMD_STOP_SCAN", null, null, onStopScan);
            // Unguarded transition back to WAIT_SCAN, running onScanReport on the way.
            runScanState.addTransition(null, scanState, onScanReport);

            // The same scanRunBranch guard ends the cycle from either the running or the breaking
            // sub-state.
            scanningState.addTransition(scanRunBranch, scanEndState, null);
            scanBreakState.addTransition(scanRunBranch, scanEndState, null);

            // Timed transitions

            runScanState.addTimeout(null, null, onScanReport, scanReportTimeout, scanReportTimeout, eventLogger, "TIMEOUT_SCAN_REPORT");

            // When the run timeout fires and scanRunTimeoutBranch allows, scanning pauses in
            // SCAN_BREAKING; the break timeout below returns it to SCAN_RUNNING, so the two
            // alternate until scanRunBranch ends them.
            scanningState.addTimeout(scanRunTimeoutBranch, scanBreakState, null, scanRunTimeout, scanRunTimeout, null, "TIMEOUT_RUN_SCAN");

            scanBreakState.addTimeout(null, scanningState, null, scanBreakTimeout, null, null, "TIMEOUT_BREAK_SCAN");

            // After a server break the server restarts through SERVER_STARTUP once
            // serverBreakTimeout elapses.
            serverBreakingState.addTimeout(null, serverStartupState, null, serverBreakTimeout, null, eventLogger, "TIMEOUT_BREAK_SERVER");

            randomTimeoutState.addTimeout(null, serverStartupState, null, randomTimeout, null, eventLogger, "TIMEOUT_RANDOM_1_2_SEC");

            // Called only after every state and transition has been registered.
            stateMachine.initialize();
        }
        return stateMachine;
    }

    /**
     * Checks whether the given device is the active callback.
     *
     * @param bleDevice the device to check
     * @return true if the device equals the active callback
     */
    public final boolean isActiveCallback(BleDevice2 bleDevice) {
        // A null activeCallback gives false; a null argument throws NullPointerException.
        synchronized (callbackLock) {
            return bleDevice.equals(activeCallback);
        }
    }

    /**
     * Gets the Bluetooth radio state, reading it from the adapter when not yet known.
     *
     * @return 0 when Bluetooth is not available, 1 when off, 2 when on
     */
    public final int getBluetoothState() {
        // No adapter returns 0 without touching the cache.
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            Logger2.log(4, "[BLE]", "BLEManager", "bluetooth is not available");
            return 0;
        }

        // Read from the adapter only while the cache is 0, e.g. an enabled adapter stores 2; once
        // nonzero this method never refreshes it.
        if (bluetoothState == 0) {
            bluetoothState = adapter.isEnabled() ? 2 : 1;
        }
        return bluetoothState;
    }
}
