/*
 * Drives a Bluetooth device link. The constructor wires a SystemCommandSender to a
 * BluetoothConnection transport, a FoldingState codec and a HandlerRouter on the main looper,
 * starts the transport's dataParser and registers a state listener. Reconnection runs through
 * handleMessage: message 2 re-arms itself every 7 seconds and asks for a retry when the transport
 * is down, and scheduleRetry stops scanning and posts message 3 a second later, which restarts the
 * scan. sendPacket builds an 11-byte command from seven hex fields and sends it through the same
 * sender. registerListener and unregisterListener share one ListenerHolder, whose broadcast
 * receiver is registered with the first listener and removed with the last.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.media3.exoplayer.source.MediaPeriod;

import io.telemedhub.app.MainActivity;

import java.util.ArrayList;
import java.util.LinkedList;

public final class BluetoothConnectionService extends BaseProcessor {

    public boolean connected;
    public BluetoothDevice device;
    public String deviceName;
    public String deviceModel;

    public final BluetoothStateListener broadcastListener;
    /**
     * Installed as the scanner's callback each time message 3 restarts a scan.
     */
    public final ScaleEventListener timeoutCallback = new ScaleEventListener(this);
    public SystemCommandSender connectionManager;
    public ScanController heartbeat;
    public CounterHolder pendingCommand;
    public MediaPeriod settings;

    public BluetoothConnectionService(MainActivity activity) {
        super(new Object[]{activity});
        // deviceCallback becomes the transport's deviceInfo and valueHolder2 becomes the router's
        // listener; both are bound to this service.
        ScaleEventListener deviceCallback = new ScaleEventListener(this);
        ValueHolder2 valueHolder2 = new ValueHolder2(this);
        this.broadcastListener = new BluetoothStateListener(this);
        this.heartbeat = new ScanController(activity);

        ScaleMode scanListener = ScaleMode.SCALE;
        String[] clientUids = {""};
        String[] clientIds = {""};
        ConnectionStateHolder connection = new ConnectionStateHolder();
        // DEFAULT_COMMAND stays raw in payload, while a copy of its first three bytes is encoded
        // into data. It must hold at least three bytes, or arraycopy throws.
        byte[] defaultCommand = connection.payload = FoldingState.DEFAULT_COMMAND;
        byte[] encodedCommand = new byte[3];
        System.arraycopy(defaultCommand, 0, encodedCommand, 0, 3);
        FoldingState.encode(encodedCommand);
        connection.data = encodedCommand;
        connection.message = "";

        // The transport built below belongs to mgrL. Its handler and a fresh LinkedList
        // commandQueue are set before dataParser is started.
        SystemCommandSender mgrL = new SystemCommandSender(new Object[]{activity});
        BluetoothAdapter.getDefaultAdapter();
        BluetoothConnection connL = new BluetoothConnection();
        connL.deviceAddress = "ServiceGatt";
        connL.commandQueue = null;
        connL.state = 3;
        connL.lastSeenTime = 0L;
        connL.gattCallback = new MultiModeGattCallback(2, connL);
        connL.connected = true;
        connL.scanListener = scanListener;
        connL.deviceAddress = "";
        connL.serviceUuid = "";
        connL.notifyUuids = clientUids;
        connL.writeUuids = clientIds;
        connL.activity = activity;
        connL.connectionState = connection;
        connL.connectionHandler = new CallbackHandler(connL, activity);
        connL.commandQueue = new LinkedList<>();
        connL.connected = true;
        connL.dataParser = new WorkerThread(2, connL);
        connL.dataParser.start();
        mgrL.transport = connL;
        mgrL.codec = new FoldingState();
        HandlerRouter handlerRouterL = new HandlerRouter();
        handlerRouterL.enabled = true;
        handlerRouterL.handler = new Handler(Looper.getMainLooper());
        mgrL.channel = handlerRouterL;
        BluetoothConnection transport = mgrL.transport;
        transport.protocolParser = new ValueHolder2(mgrL);
        connectionManager = mgrL;
        transport.deviceInfo = deviceCallback;
        handlerRouterL.listener = valueHolder2;
        ListenerHolder.appContext = activity.getApplicationContext();
        registerListener(broadcastListener);
    }

    /**
     * Message 1 only requests a retry, 2 is a 7-second watchdog that cancels and reposts itself
     * before checking the link, and 3 restarts scanning. Any other code is ignored.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                scheduleRetry();
                return;
            case 2:
                // Cancelling before posting keeps a single pending message 2, so repeated arrivals
                // never stack watchdogs.
                cancelMessage(2);
                scheduleMessage(2, 7000L);
                SystemCommandSender connectionManager = this.connectionManager;
                if (connectionManager != null) {
                    BluetoothConnection transport = connectionManager.transport;
                    // Without a sender nothing is retried. A missing or disconnected transport
                    // triggers scheduleRetry.
                    if (transport == null || !transport.isConnected()) {
                        scheduleRetry();
                    }
                }
                return;
            case 3:
                ScanController heartbeat = this.heartbeat;
                if (heartbeat != null) {
                    ScaleEventListener timeoutCallback = this.timeoutCallback;
                    heartbeat.callback = timeoutCallback;
                    // Clears the device held by the callback's service before the new scan starts.
                    if (timeoutCallback != null) {
                        ((BluetoothConnectionService) timeoutCallback.service).device = null;
                    }
                    heartbeat.setScanning(true);
                    Handler reconnectHandler = (CallbackHandler) heartbeat.handler;
                    if (reconnectHandler != null) {
                        // Message 20 is posted to the scanner's own handler 12 seconds after
                        // scanning is switched on.
                        reconnectHandler.sendEmptyMessageDelayed(20, 12000L);
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * True only when a sender exists and its transport reports connected. A null sender or null
     * transport reads as disconnected.
     */
    public final boolean isConnected() {
        SystemCommandSender connectionManager = this.connectionManager;
        if (connectionManager != null) {
            BluetoothConnection transport = connectionManager.transport;
            if (transport != null && transport.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scanning stops and any pending message 3 is dropped before a new one is posted for one
     * second later, so several calls within that second collapse into one restart.
     */
    public final void scheduleRetry() {
        ScanController heartbeat = this.heartbeat;
        if (heartbeat != null) {
            heartbeat.setScanning(false);
        }
        cancelMessage(3);
        scheduleMessage(3, 1000L);
    }

    /**
     * Does nothing without a sender. The alert singleton records data, subType and cmd before the
     * command is built. Each field is parsed as hex and cast to a byte: "1a" becomes 26, "1ff"
     * keeps only its low byte 0xff, and a non-hex field throws NumberFormatException.
     */
    public final void sendPacket(int subType, int cmd, String data) {
        SystemCommandSender systemCommandSender = connectionManager;
        if (systemCommandSender != null) {
            NotificationAlert alert = NotificationAlert.getInstance();
            alert.content = data;
            alert.notificationId = subType;
            alert.categoryId = cmd;
            FoldingState codec = systemCommandSender.codec;
            ConnectionStateHolder packet = new ConnectionStateHolder();
            // Seven colon-separated hex fields; anything else is sent as zeros.
            String[] fields = FoldingState.formatFields(data).split(":");
            if (fields.length != 7) {
                fields = new String[]{"0", "0", "0", "0", "0", "0", "0"};
            }
            TextUtils.isEmpty(codec.deviceName);
            byte[] command;
            // The second header byte is 7, unless deviceName is empty or equals the one device
            // name listed here, in which case it is 8. A null deviceName takes the 7 branch,
            // because TextUtils.equals(null, "") is false.
            if (!TextUtils.equals(codec.deviceName, "") && !TextUtils.equals(codec.deviceName, "")
                    && !TextUtils.equals(codec.deviceName, "") && !TextUtils.equals(codec.deviceName, "GOQii Essential")) {
                command = new byte[]{-85, 7, -101, (byte) Integer.parseInt(fields[0], 16), (byte) Integer.parseInt(fields[1], 16),
                        (byte) Integer.parseInt(fields[2], 16), (byte) Integer.parseInt(fields[3], 16),
                        (byte) Integer.parseInt(fields[4], 16), (byte) Integer.parseInt(fields[5], 16),
                        (byte) Integer.parseInt(fields[6], 16), 0};
                PacketLogger.log(command);
            } else {
                command = new byte[]{-85, 8, -101, (byte) Integer.parseInt(fields[0], 16), (byte) Integer.parseInt(fields[1], 16),
                        (byte) Integer.parseInt(fields[2], 16), (byte) Integer.parseInt(fields[3], 16),
                        (byte) Integer.parseInt(fields[4], 16), (byte) Integer.parseInt(fields[5], 16),
                        (byte) Integer.parseInt(fields[6], 16), 0};
                PacketLogger.log(command);
            }
            // payload keeps the plain command and data gets an encoded copy, so encoding never
            // touches payload.
            packet.payload = command;
            byte[] encoded = new byte[command.length];
            System.arraycopy(command, 0, encoded, 0, command.length);
            FoldingState.encode(encoded);
            packet.data = encoded;
            packet.message = "";
            PacketLogger.log(packet.payload);
            systemCommandSender.send(packet);
        }
    }

    /**
     * The holder is created lazily with double-checked locking. Listeners are appended without a
     * duplicate check. Only the step to exactly one listener creates an ActionReceiver and
     * registers it on the holder's context for adapter, ACL and A2DP state broadcasts, not
     * exported to other apps.
     */
    public static void registerListener(BlueStationListener listener) {
        if (ListenerHolder.instance == null) {
            synchronized (ListenerHolder.class) {
                if (ListenerHolder.instance == null) {
                    ListenerHolder.instance = new ListenerHolder(0);
                }
            }
        }
        ListenerHolder instance = ListenerHolder.instance;
        if (instance != null) {
            ArrayList listeners = (ArrayList) instance.listeners;
            Intrinsics.checkNotNull(listeners);
            listeners.add(listener);
            ArrayList allListeners = (ArrayList) instance.listeners;
            Intrinsics.checkNotNull(allListeners);
            if (allListeners.size() == 1) {
                instance.receiver = new ActionReceiver(2, instance);
                Context ctx = (Context) instance.context;
                Intrinsics.checkNotNull(ctx);
                ActionReceiver receiver = (ActionReceiver) instance.receiver;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
                filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
                filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
                filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
                ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }
        }
    }

    /**
     * A null or unknown listener changes nothing, and the holder is created here too if absent.
     * Removing the last listener unregisters the receiver and drops it, so a later
     * registerListener creates a fresh one.
     */
    public static void unregisterListener(BlueStationListener listener) {
        if (ListenerHolder.instance == null) {
            synchronized (ListenerHolder.class) {
                if (ListenerHolder.instance == null) {
                    ListenerHolder.instance = new ListenerHolder(0);
                }
            }
        }
        ListenerHolder instance = ListenerHolder.instance;
        if (instance != null && listener != null) {
            ArrayList allListeners = (ArrayList) instance.listeners;
            Intrinsics.checkNotNull(allListeners);
            if (allListeners.remove(listener)) {
                ArrayList remainingListeners = (ArrayList) instance.listeners;
                Intrinsics.checkNotNull(remainingListeners);
                if (remainingListeners.size() == 0) {
                    Context ctx = (Context) instance.context;
                    Intrinsics.checkNotNull(ctx);
                    ctx.unregisterReceiver((ActionReceiver) instance.receiver);
                    instance.receiver = null;
                }
            }
        }
    }
}
