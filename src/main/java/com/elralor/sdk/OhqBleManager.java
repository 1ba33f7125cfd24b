/*
 * Configures a shared BleManager for a fixed set of service-UUID scan filters and drives scan
 * behaviour from screen on/off state. It also decodes and filters manufacturer-specific
 * advertising data. The constructor installs the filters, starts a handler thread, builds the
 * state machine and then registers a screen receiver. That state machine branches to SCREEN_ON or
 * SCREEN_OFF, and SCREEN_OFF has SHALLOW and DEEP children with a timeout from SHALLOW to DEEP.
 * The static defaultConfig is shared by all instances. updateConfig merges into it and, when the
 * static instance is set, pushes a derived bleScanMode through updateScanMode.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQNotificationService;

public final class OhqBleManager {
    /**
     * Process-wide settings read by updateScanMode; updateConfig can only overwrite keys already
     * present here, so callers cannot add new keys to it.
     */
    public static final Bundle defaultConfig;
    public static OhqBleManager instance;
    public final BluetoothStateHandler callback;
    public final Context context;
    public final Object lock;
    public final BleManager bleHelper;
    public final Handler handler;
    public EventBuffer scanSession;
    public final Handler2 scanCallbacks;
    /**
     * Maps a scan handler to the callback of its running scan; stopScan reads it while holding its
     * monitor.
     */
    public final HashMap runningScans;
    /**
     * Built lazily by getStateMachine, which the constructor calls so the field is set before the
     * screen receiver is registered.
     */
    public StateMachine stateMachine;
    public final StateAction screenOnAction;
    public final StateAction shallowAction;
    public final StateAction shallowExitAction;
    public final DeviceMatchPredicate screenStateBranch;
    public final ShallowTimeout shallowHandlers;
    public final ConfigLocationHandler deepAction;
    public final PowerManager.WakeLock wakeLock;

    static {
        Bundle bundle = new Bundle();
        // Mode 3 makes updateScanMode choose the BLE scan mode from the current screen state.
        bundle.putInt("ohqDeviceScanMode", 3);
        bundle.putInt("ohqShallowScreenOffTimeout", 60000);
        defaultConfig = bundle;
    }

    public OhqBleManager(Context context) {
        scanCallbacks = new Handler2();
        scanSession = null;
        lock = new Object();
        callback = new BluetoothStateHandler(this);
        runningScans = new HashMap();
        // Created before the null-context check but registered only at the end of the constructor,
        // after the state machine exists.
        ActionReceiver screenReceiver = new ActionReceiver(9, this);
        stateMachine = null;
        screenOnAction = new StateAction(this, 0);
        shallowAction = new StateAction(this, 1);
        shallowExitAction = new StateAction(this, 2);
        screenStateBranch = new DeviceMatchPredicate(2, this);
        shallowHandlers = new ShallowTimeout();
        deepAction = new ConfigLocationHandler(2, this);
        Logger2.trace(1, "[OHQ]", "OHQBleManager");
        // Runs after the field initialisers above, so a null context still fails before any system
        // service, thread or receiver is touched.
        if (context == null) {
            throw new IllegalArgumentException("context = null");
        }
        this.context = context;
        // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running with the screen
        // allowed to turn off.
        wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(1, "OHQBleManager");
        BleManager bleManager = BleManager.getInstance(context);
        bleHelper = bleManager;
        // Builds seven filters, each matching a single service UUID, and assigns them to
        // bleManager.deviceList, replacing whatever list it held.
        ArrayList arrayList = new ArrayList();
        ParcelUuid build = new ParcelUuid(BleUuids.j);
        arrayList.add(new ScanFilter.Builder().setServiceUuid(build).build());
        ParcelUuid build2 = new ParcelUuid(BleUuids.k);
        arrayList.add(new ScanFilter.Builder().setServiceUuid(build2).build());
        ParcelUuid build3 = new ParcelUuid(BleUuids.f);
        arrayList.add(new ScanFilter.Builder().setServiceUuid(build3).build());
        ParcelUuid build4 = new ParcelUuid(BleUuids.b);
        arrayList.add(new ScanFilter.Builder().setServiceUuid(build4).build());
        ParcelUuid build5 = new ParcelUuid(BleUuids.i);
        arrayList.add(new ScanFilter.Builder().setServiceUuid(build5).build());
        ParcelUuid build6 = new ParcelUuid(BleUuids.g);
        arrayList.add(new ScanFilter.Builder().setServiceUuid(build6).build());
        ParcelUuid build7 = new ParcelUuid(BleUuids.m);
        arrayList.add(new ScanFilter.Builder().setServiceUuid(build7).build());
        bleManager.deviceList = arrayList;
        // Gives the handler its own looper thread, so work posted to it does not run on the
        // caller's thread.
        HandlerThread handlerThread = new HandlerThread("OHQBLEManagerHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        OhqAppDetector.getInstance(context);
        OHQNotificationService.a = context;
        getStateMachine();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        context.registerReceiver(screenReceiver, intentFilter);
    }

    /**
     * Maps 1 to 1 and 2 to 2; any other value is logged and becomes 0, so input 3 returns 0.
     */
    public static int mapState(int i) {
        int rs = 1;
        if (i != 1) {
            rs = 2;
            if (i != 2) {
                Logger2.log(4, "[OHQ]", "OHQBleManager", RecordProtocolUtil.appendInt(i, "Other state : "));
                rs = 0;
            }
        }
        return rs;
    }

    /**
     * Returns an empty Bundle unless the MSD bytes under "parseDatas" carry the value 526 in their
     * first two bytes and a type byte of 3.
     */
    public static Bundle parseManufacturerData(OhqBleManager manager, Bundle bundle) {
        manager.getClass();
        Bundle result = new Bundle();
        byte[] msd;
        if (bundle == null || (bundle = bundle.getBundle("parseDatas")) == null) {
            msd = null;
        } else {
            msd = bundle.getByteArray("MSD");
        }
        // The length test only guarantees index 3. A four-byte MSD that passes the header check
        // makes msd[4] throw ArrayIndexOutOfBoundsException, and the catch clears any keys already
        // written.
        if ((msd != null) && msd.length > 3) {
            try {
                if (ByteUtil.toInt(Arrays.copyOfRange(msd, 0, 2), 2, 1) ==
                        526 && msd[2] ==
                        3) {
                    // Byte 3 is a bit field. 0x2D gives user count 1 (bits 0-1), invalid time true
                    // (bit 2), pairing true (bit 3) and guidance mode 2 (bits 4-5).
                    int userCount = msd[3] & 3;
                    boolean invalidTime = (msd[3] & 4) != 0;
                    boolean pairingMode = (msd[3] & 8) != 0;
                    int guidanceMode = (msd[3] & 48) >> 4;
                    // Masking with 255 reads byte 4 as unsigned, so (byte) 0xC8 becomes 200 rather
                    // than -56.
                    long resultId = ((long) msd[4]) & 255;
                    result.putInt("USER_REGISTER_COUNT", userCount);
                    result.putBoolean("INVALID_TIME", invalidTime);
                    result.putBoolean("PAIRING_MODE", pairingMode);
                    result.putInt("GUIDANCE_MODE", guidanceMode);
                    result.putLong("RESULT_IDENTIFIER_NUM", resultId);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                result.clear();
            } catch (NullPointerException e) {
                result.clear();
            } catch (IllegalArgumentException e) {
                result.clear();
            }
        }
        return result;
    }

    /**
     * Synchronized on the class so concurrent merges into the shared defaultConfig do not
     * interleave.
     */
    public static synchronized void updateConfig(Bundle bundle) {
        Logger2.trace(1, "[OHQ]", "OHQBleManager");
        // The full bundle goes to BleManager first; only keys defaultConfig already holds are then
        // copied into it.
        BleManager.updateDefaults(bundle);
        Bundle config = defaultConfig;
        config.putAll(BundleUtil.filterKeys(bundle, config.keySet()));
        OhqBleManager manager = OhqBleManager.instance;
        if (manager != null) {
            manager.updateScanMode();
        }
        Logger2.trace(2, "[OHQ]", "OHQBleManager");
    }

    /**
     * Returns true for a null or empty list. Filters are checked in order and the loop stops at
     * the first mismatch, so every filter must match.
     */
    public static boolean matchesFilters(OhqBleManager manager, ArrayList arrayList, Bundle bundle) {
        manager.getClass();
        boolean filterMatched = true;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Bundle filter = (Bundle) it.next();
                filterMatched = true;
                // A null advertisement or a missing "parseDatas" only logs a warning and leaves
                // the filter counted as matched.
                if (bundle != null) {
                    Bundle parseDatas = bundle.getBundle("parseDatas");
                    if (parseDatas != null) {
                        byte[] msd = parseDatas.getByteArray("MSD");
                        // A null or empty filter, or missing MSD, also counts as matched.
                        if ((filter != null) && filter.size() > 0 && msd != null) {
                            // Arrays.copyOfRange pads with zeros when MSD is shorter than two
                            // bytes, so short data cannot throw here.
                            byte[] startPattern =
                                    Arrays.copyOfRange(msd, 0, 2);
                            int startPatternInt = ByteUtil.toInt(startPattern, 2, 1);
                            // A header other than 526 matches unless it equals 76. A 526 header
                            // with three or fewer bytes, or a type byte other than 1, 2, 3 or 6,
                            // also matches.
                            if (startPatternInt != 526) {
                                if (startPatternInt == 76) {
                                    filterMatched = false;
                                }
                            } else if (msd.length > 3) {
                                byte dataType = msd[2];
                                byte flags = msd[3];
                                if (dataType == 3) {
                                    // For type 3 the filter keys are tried in order and the first
                                    // one present that agrees wins. A STREAMING_MODE key matches
                                    // only when its value is false, because this type has no
                                    // streaming bit.
                                    filterMatched = filter.containsKey("INVALID_TIME")
                                            && filter.getBoolean("INVALID_TIME") == ((flags & 4) != 0);
                                    if (!filterMatched && filter.containsKey("PAIRING_MODE")) {
                                        filterMatched = filter.getBoolean("PAIRING_MODE") ==
                                                ((flags & 8) != 0);
                                    }
                                    if (!filterMatched && filter.containsKey("STREAMING_MODE")) {
                                        filterMatched = !filter.getBoolean("STREAMING_MODE");
                                    }
                                } else if (dataType == 1 || dataType == 2 || dataType == 6) {
                                    // The low two flag bits give one to four records of three
                                    // bytes each from offset 4; each record's sequence number is
                                    // its first two bytes.
                                    int dataCount = (flags & 3) + 1;
                                    filterMatched = false;
                                    int i = 0;
                                    // With flags 0x01 there are two records. If
                                    // NOT_EQUAL_SEQUENCE_NO_1 is 5 and the first number reads 5,
                                    // record 2 is tried next. A reading of 0 is also skipped.
                                    while (i < dataCount && (i * 3) + 4 <= msd.length) {
                                        String key = "NOT_EQUAL_SEQUENCE_NO_" + (i + 1);
                                        if (filter.containsKey(key)) {
                                            int filterSeqNo = filter.getInt(key);
                                            int seqNumber =
                                                    ByteUtil.toInt(Arrays.copyOfRange(msd, (i * 3) + 4, (i * 3) + 6), 2, 1);
                                            if (seqNumber <= 0 ||
                                                    seqNumber == filterSeqNo) {
                                                i++;
                                            } else {
                                                filterMatched = true;
                                                break;
                                            }
                                        } else {
                                            i++;
                                        }
                                    }
                                    // The flag checks below run only when no sequence number
                                    // differed. A key that is present but disagrees does not block
                                    // a later key from matching; for example INVALID_TIME false
                                    // with bit 2 set falls through to PAIRING_MODE.
                                    if (!filterMatched && filter.containsKey("INVALID_TIME")) {
                                        filterMatched = filter.getBoolean("INVALID_TIME") ==
                                                ((flags & 4) != 0);
                                    }
                                    if (!filterMatched && filter.containsKey("PAIRING_MODE")) {
                                        filterMatched = filter.getBoolean("PAIRING_MODE") ==
                                                ((flags & 8) != 0);
                                    }
                                    if (!filterMatched &&
                                            filter.containsKey("STREAMING_MODE")) {
                                        filterMatched = filter.getBoolean("STREAMING_MODE") ==
                                                ((flags & 16) != 0);
                                    }
                                    if (!filterMatched &&
                                            filter.containsKey("SERVICE_UUID_MODE")) {
                                        filterMatched = filter.getBoolean("SERVICE_UUID_MODE") ==
                                                ((flags & 32) != 0);
                                    }
                                    if (!filterMatched &&
                                            filter.containsKey("FORCED_TRANSFER")) {
                                        filterMatched = filter.getBoolean("FORCED_TRANSFER") ==
                                                ((flags & 64) != 0);
                                    }
                                }
                            }
                        }
                    } else {
                        Logger2.warn("[OHQ]", "OHQBleManager", "adDataParse is null.");
                    }
                } else {
                    Logger2.warn("[OHQ]", "OHQBleManager", "advertisementData is null.");
                }
                if (!filterMatched) {
                    break;
                }
            }
        }
        return filterMatched;
    }

    /**
     * Looks up the address on the adapter and wraps it first as a BleDevice2 and then as a
     * DeviceLink. Returns null when the adapter is unavailable or no device results.
     */
    public final DeviceLink getDevice(String str) {
        Logger2.trace(1, "[OHQ]", "OHQBleManager", str);
        BleManager bleManager = bleHelper;
        BluetoothAdapter adapter = bleManager.getBluetoothAdapter();
        DeviceLink device = null;
        BluetoothDevice remoteDevice;
        if (adapter == null) {
            Logger2.warn("[BLE]", "BLEManager", "bluetoothAdapter is null");
            remoteDevice = null;
        } else {
            remoteDevice = adapter.getRemoteDevice(str);
        }
        BleDevice2 bleDevice;
        if (remoteDevice != null) {
            // Passes 0L and the BleManager's context rather than this manager's context.
            bleDevice = BleDevice2.getInstance(remoteDevice, remoteDevice.getName(), 0L, bleManager.context);
        } else {
            bleDevice = null;
        }
        if (bleDevice != null) {
            device = DeviceLink.getInstance(bleDevice, context);
        } else {
            Logger2.trace(4, "[OHQ]", "OHQBleManager", RecordProtocolUtil.concat("not found the device :", str));
        }
        Logger2.trace(2, "[OHQ]", "OHQBleManager", device);
        return device;
    }

    /**
     * Synchronized so concurrent callers share a single machine built and initialized once. Later
     * calls return the cached instance.
     */
    public final synchronized StateMachine getStateMachine() {
        StateMachine machine;
        machine = this.stateMachine;
        if (machine == null) {
            machine = new StateMachine("OHQBleManager");
            this.stateMachine = machine;
            // The branch uses screenStateBranch to pick SCREEN_ON or SCREEN_OFF. The same
            // screenOnAction is handed to the branch, SCREEN_ON and DEEP.
            Branch screenBranch = new Branch(machine, "BRANCH_SCREEN_STATE");
            ConnState screenOn = new ConnState(this.stateMachine, this.screenOnAction, null,
                    null, "SCREEN_ON");
            ConnState screenOff = new ConnState(this.stateMachine, null,
                    null, null, "SCREEN_OFF");
            // SHALLOW and DEEP are created inside SCREEN_OFF's child context, so they exist only
            // as substates of screen-off.
            EventContext screenOffStates = screenOff.children();
            ConnState shallow = new ConnState(screenOffStates, this.shallowAction, null,
                    this.shallowExitAction, "SHALLOW");
            ConnState deep = new ConnState(screenOffStates, this.screenOnAction, null,
                    null, "DEEP");
            screenBranch.addBranch(this.screenStateBranch, screenOn, null,
                    screenOff, this.screenOnAction);
            screenOn.addEventTransition("EVT_SCREEN_OFF", null, screenOff, null);
            screenOff.addEventTransition("EVT_SCREEN_ON", null, screenOn, null);
            // Moves SHALLOW to DEEP through shallowHandlers and deepAction; SHALLOW also has
            // shallowExitAction passed as its exit handler.
            shallow.addTimeout(null, deep, null, this.shallowHandlers,
                    null, this.deepAction, null);
            // Initialization runs only after every state, branch and transition has been wired.
            this.stateMachine.initialize();
            return this.stateMachine;
        }
        return machine;
    }

    /**
     * Stops either one scan or, when the handler is null, posts CMD_STOP_SCAN with a null callback
     * to the BleManager state machine.
     */
    public final void stopScan(ConfigLocationHandler scanHandler) {
        Logger2.trace(1, "[OHQ]", "OHQBleManager", scanHandler);
        if (scanHandler != null) {
            synchronized(this.runningScans) {
                ConnectCallback2 scanCallback =
                        (ConnectCallback2) this.runningScans.get(scanHandler);
                // If no callback is recorded for the handler, a stop request is still posted,
                // using a fresh ActionHolder wrapping that handler.
                if (scanCallback == null) {
                    Logger2.warn("[OHQ]", "OHQBleManager", "scan is not running.");
                    scanCallback = new ActionHolder(this, scanHandler);
                }
                BleManager bleManager = this.bleHelper;
                Object[] objArr = new Object[] {scanCallback};
                // Posted while holding runningScans, so a concurrent lookup cannot slip in
                // between. The entry is not removed from the map here.
                bleManager.getStateMachine().postEvent("CMD_STOP_SCAN", bleManager.eventLogger, objArr);
            }
        } else {
            BleManager bleManager2 = this.bleHelper;
            Object[] objArr2 = new Object[] {(ConnectCallback2) null};
            bleManager2.getStateMachine().postEvent("CMD_STOP_SCAN", bleManager2.eventLogger, objArr2);
        }
        Logger2.trace(2, "[OHQ]", "OHQBleManager");
    }

    public final void updateScanMode() {
        // Maps 0 to 0 and 1 to 1. Mode 3 gives 2 with the screen on and 0 with it off. Any other
        // value, including 2, gives 2; for example the default 3 with the screen off yields 0.
        int i = defaultConfig.getInt("ohqDeviceScanMode");
        Bundle bundle = new Bundle();
        bundle.putInt("bleScanMode",
                i != 0 ? (i != 1 ? (i != 3 ? 2 :
                        ((PowerManager) context.getSystemService("power")).isScreenOn() ?
                                2 : 0) : 1) : 0);
        BleManager.updateDefaults(bundle);
    }
}
