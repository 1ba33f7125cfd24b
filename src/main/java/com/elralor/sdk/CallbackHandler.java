/*
 * Routes messages for several callers through one Handler: the constructor that runs sets kind,
 * and handleMessage switches on it, so a Logger3, a scan controller, a Bluetooth connection, a PPG
 * session, a camera-frame callback and an LE scan client each get their own branch. Every branch
 * first checks a weakly held owner (a session, controller, context or activity) and drops the
 * message once that owner has been collected, so queued messages never keep it alive; target holds
 * a strong reference to the object the branch acts on. Four constructors bind to the main looper,
 * while the PpgSession and BaseSessionController ones take the caller's looper. Payloads in
 * msg.obj are cast without checks, so senders must supply the type each branch expects.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import io.telemedhub.app.MainActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;

public final class CallbackHandler extends Handler {
    /**
     * Equals the kind value that the Logger3 constructor assigns.
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * Checked at the start of handling; once its referent has been collected, the message is
     * dropped.
     */
    public WeakReference ownerRef;
    /**
     * Strongly held object that the active branch casts and calls. Its type follows kind: for
     * example, ScanController for kind 1 and BluetoothConnection for kind 2. The PpgSession and
     * BaseSessionController constructors leave it unset.
     */
    public Object target;
    /**
     * Set only by the constructors and never changed: 0 for Logger3, 1 for ScanController, 2 for
     * BluetoothConnection, 3 for PpgSession, 4 for BaseSessionController and 5 for LeScanClient.
     */
    public final int kind;

    /**
     * Kind 3 runs on the caller's looper with the session as the weak owner. Because target is not
     * assigned here, branch 3 ignores every message until target is set.
     */
    public CallbackHandler(PpgSession owner, Looper looper) {
        super(looper);
        this.kind = 3;
        this.ownerRef = new WeakReference(owner);
    }

    /**
     * Dispatches on kind, not on msg.what. Within a branch, what selects the event and obj carries
     * its payload. Kind 4 has no case of its own and falls to the default branch.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (this.kind) {
            // Passes the whole message to the Logger3 target as long as the weakly held object is
            // still alive.
            case 0:
                if (this.ownerRef.get() != null) {
                    Logger3 logger = (Logger3) this.target;
                    logger.onMessage(msg);
                }
                return;
            // Only code 20 does anything here: it marks the scan as stopped and, through the
            // listener's ScaleManager, queues task 1 again.
            case 1:
                {
                    super.handleMessage(msg);
                    Reference reference = this.ownerRef;
                    if (reference != null && reference.get() != null) {
                        Thread.currentThread().getName();
                        if (msg.what == 20) {
                            ScanController service = (ScanController) this.target;
                            service.setScanning(false);
                            ScaleEventListener listener = (ScaleEventListener) service.listener;
                            if (listener != null) {
                                ScaleManager manager = listener.manager;
                                // A new task 1 is posted with a 3000 ms delay only when no
                                // connection is pending. While a connection is in progress, the
                                // scan simply stays stopped.
                                if (manager.pendingConnection == null) {
                                    manager.removeTask(1);
                                    manager.postTask(1, 3000L);
                                }
                            }
                        }
                    }
                    return;
                }
            // Handles connection events from the BluetoothConnection target. Code 1 starts
            // connecting. Codes 2 (connected) and 4 (connecting) carry the BluetoothDevice in obj.
            // Code 3 (disconnected) uses no payload. Code 99 queues the connection's state holder.
            // Any other code is ignored.
            case 2:
                {
                    super.handleMessage(msg);
                    Reference reference = this.ownerRef;
                    if (reference != null && reference.get() != null) {
                        BluetoothConnection connection = (BluetoothConnection) this.target;
                        switch (msg.what) {
                            case 1:
                                connection.connect();
                                break;
                            // On a connected event, scanning is stopped and the device name and
                            // address are copied into the manager and its data processor.
                            // Connected is then reported and the scanning flag is cleared. Nothing
                            // happens if there is no ScaleEventListener.
                            case 2:
                                {
                                    ScaleEventListener listener = connection.deviceInfo;
                                    if (listener != null) {
                                        BluetoothDevice device = (BluetoothDevice) msg.obj;
                                        String name = device.getName();
                                        String address = device.getAddress();
                                        ScaleManager manager = listener.manager;
                                        ScanController scanController = manager.scanController;
                                        if (scanController != null) {
                                            scanController.stopScan();
                                        }
                                        // The name goes to the manager, to the processor's device
                                        // info and to its profile, skipping any of them that are
                                        // null. The address goes only to the device info.
                                        manager.deviceName = name;
                                        ScaleDataProcessor processor = manager.dataProcessor;
                                        ScaleDeviceInfo info = processor.deviceInfo;
                                        if (info != null) {
                                            info.deviceName = name;
                                        }
                                        ScaleProfile profile = processor.profile;
                                        if (profile != null) {
                                            profile.deviceName = name;
                                        }
                                        ScaleDeviceInfo addressInfo = manager.dataProcessor.deviceInfo;
                                        if (addressInfo != null) {
                                            addressInfo.deviceAddress = address;
                                        }
                                        // TextUtils.equals treats null as unequal to the empty
                                        // string, so clearDevice runs only for a device that
                                        // reports an empty name, not a missing one.
                                        if (TextUtils.equals("", name)) {
                                            ScaleDataProcessor unnamedProcessor = manager.dataProcessor;
                                            if (unnamedProcessor != null) {
                                                unnamedProcessor.clearDevice();
                                            }
                                        }
                                        // Without a status reporter nothing is reported or logged,
                                        // but the scanning flag below is still cleared.
                                        ConnectionStatusReporter reporter = manager.statusReporter;
                                        if (reporter != null) {
                                            Logger3 logger = LogHolder.logger;
                                            String connectedMessage = "-----onConnected-----" + device.getName() + "--ScaleAddress="
                                                    + device.getAddress();
                                            LogLevel level = LogLevel.Verbose;
                                            // Each verbose line is logged only when the configured
                                            // level compares at or below Verbose. The message
                                            // string is built either way.
                                            if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
                                                logger.log(level, connectedMessage, null);
                                            }
                                            String statusMessage = "Body fat scale connection status:     Connected\n ScaleName = "
                                                    + device.getName() + "--ScaleAddress=" + device.getAddress();
                                            if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
                                                logger.log(level, statusMessage, null);
                                            }
                                            ((ScaleStateHolder) reporter.stateHolder).setAddress(device.getAddress());
                                            // The address was stored on the state holder just
                                            // before this call, so it is already set when the
                                            // listener is told Connected.
                                            ConnectionStateListener stateListener = (ConnectionStateListener) ((ScaleStateHolder) reporter.stateHolder).listener;
                                            stateListener.onStateChanged(ScaleConnectionStatus.Connected);
                                        }
                                        ScanController connectedController = manager.scanController;
                                        if (connectedController != null) {
                                            connectedController.setScanning(false);
                                        }
                                    }
                                    break;
                                }
                            // On a disconnected event, two verbose lines are logged and Disconnect
                            // is reported. The stored address is left as it was.
                            case 3:
                                {
                                    ScaleEventListener listener = connection.deviceInfo;
                                    if (listener != null) {
                                        ConnectionStatusReporter reporter = listener.manager.statusReporter;
                                        if (reporter != null) {
                                            Logger3 logger = LogHolder.logger;
                                            LogLevel level = LogLevel.Verbose;
                                            if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
                                                logger.log(level, "-----onDisConnected-----", null);
                                            }
                                            if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
                                                logger.log(level, "Body fat scale connection status:     DisConnected", null);
                                            }
                                            ConnectionStateListener stateListener = (ConnectionStateListener) ((ScaleStateHolder) reporter.stateHolder).listener;
                                            stateListener.onStateChanged(ScaleConnectionStatus.Disconnect);
                                        }
                                    }
                                    break;
                                }
                            // On a connecting event, only the device is logged; no state change
                            // reaches the listener.
                            case 4:
                                {
                                    ScaleEventListener listener = connection.deviceInfo;
                                    if (listener != null) {
                                        BluetoothDevice device = (BluetoothDevice) msg.obj;
                                        ConnectionStatusReporter reporter = listener.manager.statusReporter;
                                        if (reporter != null) {
                                            Logger3 logger = LogHolder.logger;
                                            String connectingMessage = "-----onConnecting-----" + device.getName() + "--ScaleAddress="
                                                    + device.getAddress();
                                            LogLevel level = LogLevel.Verbose;
                                            if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
                                                logger.log(level, connectingMessage, null);
                                            }
                                            String statusMessage = "Body fat scale connection status:     Connecting \n ScaleName = "
                                                    + device.getName() + "--ScaleAddress=" + device.getAddress();
                                            if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
                                                logger.log(level, statusMessage, null);
                                            }
                                        }
                                    }
                                    break;
                                }
                            // The current state holder is appended to the command queue only when
                            // the connection is connected and both the holder and the queue exist;
                            // otherwise nothing is queued.
                            case 99:
                                {
                                    ConnectionStateHolder stateMessage = connection.connectionState;
                                    if (stateMessage != null && connection.isConnected()) {
                                        LinkedList commandQueue = connection.commandQueue;
                                        if (commandQueue != null) {
                                            commandQueue.add(stateMessage);
                                        }
                                    }
                                    break;
                                }
                        }
                    }
                    return;
                }
            // Handles sensor data for a PpgSession. Code 0 carries PpgSample[] and code 2 carries
            // Element[], each tagged with the ID from the matching config on the registry's
            // device. Codes other than 0, 1 and 2 are ignored.
            case 3:
                {
                    PpgSession session = (PpgSession) this.ownerRef.get();
                    if (session != null && this.target != null) {
                        int what = msg.what;
                        if (what != 0) {
                            if (what == 1) {
                                throw null;
                            }
                            if (what == 2) {
                                String idDeviceB = ((ProcessorCore) session.registry.device).getAccelerometerConfig().getID();
                                IndexedHolder holderB = (IndexedHolder) this.target;
                                Element[] faceData = (Element[]) msg.obj;
                                // Index 0 sends the data only to the secondary session. Any other
                                // index sends it to the primary session and, if present, to the
                                // secondary, each filtered through its own result range.
                                switch (holderB.index) {
                                    case 0:
                                        {
                                            PpgSession owner = holderB.owner;
                                            MeasurementSession mySession = owner.secondaryDevice;
                                            if (mySession != null) {
                                                mySession.submit(owner.secondResults.filterValid(faceData), idDeviceB);
                                            }
                                            break;
                                        }
                                    default:
                                        {
                                            PpgSession owner = holderB.owner;
                                            owner.primaryDevice.submit(owner.firstResults.filterValid(faceData), idDeviceB);
                                            MeasurementSession mySession = owner.secondaryDevice;
                                            if (mySession != null) {
                                                mySession.submit(owner.secondResults.filterValid(faceData), idDeviceB);
                                            }
                                            break;
                                        }
                                }
                            }
                        } else {
                            // The sensor config ID is read before the holder is inspected, so the
                            // registry's device must be set even when index 0 then ignores the
                            // data.
                            String idDeviceA = ((ProcessorCore) session.registry.device).getSensorConfig().getID();
                            IndexedHolder holderA = (IndexedHolder) this.target;
                            PpgSample[] ppgDataArray = (PpgSample[]) msg.obj;
                            // Index 0 ignores PPG data. Any other index builds a batch for the
                            // primary session.
                            switch (holderA.index) {
                                case 0:
                                    break;
                                default:
                                    {
                                        PpgSession owner = holderA.owner;
                                        MeasurementSession primary = owner.primaryDevice;
                                        ValueRange myValueRange = owner.firstResults;
                                        PpgSample firstSample = ppgDataArray[0];
                                        ((Object) null).getClass();
                                        if (myValueRange.max == 0.0) {
                                            myValueRange.max = 0.0;
                                            System.currentTimeMillis();
                                        }
                                        ArrayList list = new ArrayList<>();
                                        for (PpgSample sample : ppgDataArray) {
                                            ((Object) null).getClass();
                                            if (!(0.0 < myValueRange.max)) {
                                                throw null;
                                            }
                                        }
                                        PpgSample[] filtered = (PpgSample[]) list.toArray(new PpgSample[0]);
                                        // A null or empty result queues nothing.
                                        if (filtered != null && filtered.length != 0) {
                                            PpgBatch batch = new PpgBatch(filtered, idDeviceA);
                                            LinkedBlockingQueue queue = new LinkedBlockingQueue<>();
                                            // Each job carries the batch together with a queue
                                            // created just for that job.
                                            ProcessingJob request = new ProcessingJob(batch, queue);
                                            try {
                                                // put can block this handler's looper thread until
                                                // the job queue has room.
                                                primary.jobQueue.put(request);
                                            } catch (InterruptedException e) {
                                                // interrupted while queueing; the batch is dropped
                                            }
                                        }
                                        break;
                                    }
                            }
                        }
                    }
                    return;
                }
            case 5:
                {
                    super.handleMessage(msg);
                    // The LE scanner's stop message (20) ends the scan while the context lives.
                    Reference reference = this.ownerRef;
                    if (msg.what == 20 && reference != null && reference.get() != null) {
                        ((LeScanClient) this.target).shutdown();
                    }
                    return;
                }
            // Covers kind 4 and any kind not listed above. It passes the CameraFrame in obj to the
            // ResultCallback4 target while the controller is alive; with no target, the frame is
            // dropped.
            default:
                if ((BaseSessionController) this.ownerRef.get() != null) {
                    ResultCallback4 listener = (ResultCallback4) this.target;
                    if (listener != null) {
                        listener.onResult((CameraFrame) msg.obj);
                    }
                }
                return;
        }
    }

    /**
     * Kind 4 runs on the caller's looper with the detector held weakly. Target is not set here.
     */
    public CallbackHandler(BaseSessionController detector, Looper looper) {
        super(looper);
        this.kind = 4;
        this.ownerRef = new WeakReference(detector);
    }

    /**
     * Kind 0 runs on the main looper. The Logger3 is held strongly as target, while ownerObject
     * only gates handling through the weak reference.
     */
    public CallbackHandler(Logger3 owner, Object ownerObject) {
        super(Looper.getMainLooper());
        this.kind = 0;
        this.target = owner;
        this.ownerRef = new WeakReference(ownerObject);
    }

    /**
     * Kind 1 runs on the main looper. The Context is held weakly, so scan callbacks stop once it
     * is collected.
     */
    public CallbackHandler(ScanController owner, Context context) {
        super(Looper.getMainLooper());
        this.kind = 1;
        this.target = owner;
        this.ownerRef = new WeakReference(context);
    }

    /**
     * Kind 2 runs on the main looper. The activity is held weakly, so connection events stop once
     * it is collected.
     */
    public CallbackHandler(BluetoothConnection owner, MainActivity dfuActivity) {
        super(Looper.getMainLooper());
        this.kind = 2;
        this.target = owner;
        this.ownerRef = new WeakReference(dfuActivity);
    }

    /** The legacy LE client's scan handler (kind 5). */
    public CallbackHandler(LeScanClient owner, Context context) {
        super(Looper.getMainLooper());
        this.kind = 5;
        this.target = owner;
        this.ownerRef = new WeakReference(context);
    }
}
