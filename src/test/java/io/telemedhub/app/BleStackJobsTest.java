package io.telemedhub.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.elralor.sdk.BleDevice2;
import com.elralor.sdk.BleManager;
import com.elralor.sdk.BleResultFactory;
import com.elralor.sdk.BleUuids;
import com.elralor.sdk.DeviceLink;
import com.elralor.sdk.GattUuids;
import com.elralor.sdk.NotifyItem;
import com.elralor.sdk.OgscDevice;
import com.elralor.sdk.OhqBleManager;
import com.elralor.sdk.ServiceUuids;
import io.telemedhub.app.devices.AlertPeer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQNotificationService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The BLE stack the device plug-ins run on, started with MainActivity: it follows the adapter and the
 * devices' connections, runs the phone's GATT servers (current time, alerts) for a connected monitor, and
 * mirrors the phone's notifications, calls and SMS to the paired monitor as alerts.
 */
@RunWith(RobolectricTestRunner.class)
public class BleStackJobsTest {
    private static final String RUNNING = "BLUETOOTH_ON(WAIT_SCAN|SERVER_RUNNING)";
    private static final String MODEL = "BP7000";
    private static int next;

    private MainActivity activity;
    private BluetoothAdapter adapter;
    private BleManager ble;
    private String monitorMac;

    @Before
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        // The stack's singletons belong to the app of the test that made them: each test's app gets its own.
        BleManager.instance = null;
        OhqBleManager.instance = null;
        setDefault("bleCTSServerEnabled", false);
        monitorMac = String.format("AA:BB:CC:DD:EE:%02X", 0x20 + next++);
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ble = BleManager.instance;
        await(() -> RUNNING.equals(ble.stateMachine.toString()));
    }

    private static void setDefault(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        BleManager.updateDefaults(bundle);
    }

    /** Runs the app's clock (its state machines' timers) and real time on until the condition holds. */
    private static void await(BooleanSupplier condition) {
        await(condition, 20);
    }

    /** The same, the app's clock running on by step milliseconds to every 10 ms of real time. */
    private static void await(BooleanSupplier condition, int step) {
        for (long end = System.nanoTime() + 20_000_000_000L; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void adapterTurns(int state) {
        shadowOf(adapter).setState(state);
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
    }

    private BluetoothGattServer alertServer() {
        return (BluetoothGattServer) ble.deviceSession.notifyServer;
    }

    @Test
    public void stackFollowsTheAdapterAndAConnectingMonitor() {
        launch();
        BluetoothGattServer alerts = alertServer();
        assertNotNull(alerts);
        AlertPeer.onAir(adapter.getRemoteDevice(monitorMac), MODEL);
        BleDevice2 monitor = OhqBleManager.instance.getDevice(monitorMac).device;
        assertTrue(monitor.sendCommand("CMD_CONNECT", 1, 0));
        // The device's ACTION_DEVICE_CONNECTING broadcast counts it on the manager.
        await(() -> ble.connectionCount == 1);
        assertTrue(monitor.stateMachine.toString(), monitor.stateMachine.toString().startsWith("CONNECTING"));

        adapterTurns(BluetoothAdapter.STATE_OFF);
        await(() -> "BLUETOOTH_OFF".equals(ble.stateMachine.toString()) && "DISCONNECTED".equals(monitor.stateMachine.toString()));
        assertEquals(1, ble.getBluetoothState());
        assertNull(ble.deviceSession.notifyServer);
        assertTrue(shadowOf(alerts).isClosed());
        // The pending connect ends with the adapter-off error.
        assertEquals(BleResultFactory.create(2).value, monitor.connectOptions.value);

        adapterTurns(BluetoothAdapter.STATE_ON);
        await(() -> RUNNING.equals(ble.stateMachine.toString()));
        assertEquals(0, ble.connectionCount);
        assertNotNull(alertServer());
        assertNotSame(alerts, alertServer());
    }

    @Test
    public void gattServersAnswerAConnectedMonitorWithThePhonesTimeAndTakeItsSubscription() {
        // No file turns the current time server on: the test does, as a caller of updateDefaults.
        setDefault("bleCTSServerEnabled", true);
        launch();
        BluetoothGattServer time = (BluetoothGattServer) ble.deviceSession.mainServer;
        AlertPeer monitor = AlertPeer.onAir(adapter.getRemoteDevice(monitorMac), MODEL);
        monitor.connect(time);
        // The phone's clock: 2026-12-19 08:30:15 here.
        SystemClock.setCurrentTimeMillis(LocalDateTime.of(2026, 12, 19, 8, 30, 15).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        byte[] now = monitor.read(time, ServiceUuids.timeService, GattUuids.currentTime);
        assertArrayEquals(new byte[] {(byte) 0xea, 0x07, 12, 19, 8, 30, 15, 6, 0, 0}, now);

        monitor.connect(alertServer());
        assertArrayEquals(new byte[] {1, 0}, monitor.subscribe(alertServer(), BleUuids.notificationServiceUuid, GattUuids.vendorUuid10));
        assertTrue(ble.deviceSession.connectedDevices.contains(monitor.device));
        // The alert server answers no reads.
        assertNull(monitor.read(alertServer(), BleUuids.notificationServiceUuid, GattUuids.vendorUuid10));
    }

    @Test
    public void phoneNotificationsCallsAndSmsReachThePairedMonitorAsAlerts() throws Exception {
        launch();
        AlertPeer monitor = AlertPeer.onAir(adapter.getRemoteDevice(monitorMac), MODEL);
        DeviceLink link = OhqBleManager.instance.getDevice(monitorMac);
        ArrayList<NotifyItem> items = new ArrayList<>(Arrays.asList(new NotifyItem(3, "com.example.chat", (byte) 4, true, ""),
                new NotifyItem(1, TelephonyManager.ACTION_PHONE_STATE_CHANGED, (byte) 1, true, ""),
                new NotifyItem(2, Telephony.Sms.Intents.SMS_RECEIVED_ACTION, (byte) 5, true, "")));
        new OgscDevice(link).setNotifySetting(items, null);
        monitor.connect(alertServer());
        monitor.subscribe(alertServer(), BleUuids.notificationServiceUuid, GattUuids.vendorUuid10);

        // The system binds the app's notification listener (the user's grant of notification access).
        ResolveInfo declared = activity.getPackageManager().queryIntentServices(new Intent(NotificationListenerService.SERVICE_INTERFACE)
                .setPackage(activity.getPackageName()), 0).get(0);
        assertEquals(OHQNotificationService.class.getName(), declared.serviceInfo.name);
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, declared.serviceInfo.permission);
        OHQNotificationService listener = Robolectric.buildService(OHQNotificationService.class).create().get();
        listener.onNotificationPosted(posted("com.example.chat", "Dr. Lee"));
        listener.onNotificationPosted(posted("com.example.game", "Level up"));
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        activity.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[] {SMS_PDU}));
        await(() -> monitor.alerts.size() >= 3);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, monitor.alerts.size());
        byte[][] expected = {alert(4, 3, "Dr. Lee"), alert(1, 1, "5550100"), alert(5, 2, "+31641600986")};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(GattUuids.vendorUuid10, monitor.alerts.get(i)[0]);
            assertArrayEquals(expected[i], (byte[]) monitor.alerts.get(i)[1]);
        }
    }

    /** The monitor connected through the stack, waiting for requests. */
    private BleDevice2 connectedMonitor(String model) {
        AlertPeer.onAir(adapter.getRemoteDevice(monitorMac), model);
        BleDevice2 monitor = OhqBleManager.instance.getDevice(monitorMac).device;
        assertTrue(monitor.sendCommand("CMD_CONNECT", 1, 0));
        await(() -> "CONNECTED(WAIT_REQUEST)".equals(monitor.stateMachine.toString()));
        return monitor;
    }

    @Test
    public void aConnectNoDeviceAnswersEndsWithTheConnectTimeoutError() {
        launch();
        BleDevice2 device = OhqBleManager.instance.getDevice(monitorMac).device;
        assertTrue(device.sendCommand("CMD_CONNECT", 1, 2000));
        await(() -> device.stateMachine.toString().startsWith("CONNECTING"));
        await(() -> "DISCONNECTED".equals(device.stateMachine.toString()), 100);
        assertEquals(BleResultFactory.create(18).value, device.connectOptions.value);
    }

    @Test
    public void anUnansweredReadEndsTheConnectionWithTheCommunicationTimeoutError() {
        launch();
        BleDevice2 monitor = connectedMonitor(null);
        assertEquals(BleResultFactory.create(0).value, monitor.readCharacteristic(AlertPeer.DEVICE_INFORMATION, AlertPeer.MODEL_NUMBER).value);
        assertEquals("CONNECTED(WAIT_RESPONSE)", monitor.stateMachine.toString());
        await(() -> "DISCONNECTED".equals(monitor.stateMachine.toString()), 200);
        assertEquals(BleResultFactory.create(38).value, monitor.connectOptions.value);
    }

    @Test
    public void aLinkDroppedDuringAReadEndsTheConnectionWithTheLinkLossError() {
        launch();
        BleDevice2 answering = connectedMonitor(MODEL);
        // A read the monitor answers leaves the connection waiting for the next request.
        answering.readCharacteristic(AlertPeer.DEVICE_INFORMATION, AlertPeer.MODEL_NUMBER);
        await(() -> "CONNECTED(WAIT_REQUEST)".equals(answering.stateMachine.toString()));

        monitorMac = monitorMac.substring(0, 15) + "F0";
        BleDevice2 monitor = connectedMonitor(null);
        monitor.readCharacteristic(AlertPeer.DEVICE_INFORMATION, AlertPeer.MODEL_NUMBER);
        assertEquals("CONNECTED(WAIT_RESPONSE)", monitor.stateMachine.toString());
        AlertPeer.onAir(monitor.device, null).dropLink(activity);
        await(() -> "DISCONNECTED".equals(monitor.stateMachine.toString()));
        assertEquals(BleResultFactory.create(6).value, monitor.connectOptions.value);
        assertEquals("CONNECTED(WAIT_REQUEST)", answering.stateMachine.toString());
    }

    @Test
    public void alertServerBreaksOnlyOnceTheLastConnectedDeviceHasGoneThenStartsAgain() {
        launch();
        BluetoothGattServer first = alertServer();
        LocalBroadcastManager devices = LocalBroadcastManager.getInstance(activity);
        devices.sendBroadcast(new Intent("ACTION_DEVICE_CONNECTING"));
        devices.sendBroadcast(new Intent("ACTION_DEVICE_CONNECTING"));
        devices.sendBroadcast(new Intent("ACTION_DEVICE_DISCONNECTED"));
        await(() -> ble.connectionCount == 1);
        assertEquals(RUNNING, ble.stateMachine.toString());
        assertEquals(first, alertServer());

        devices.sendBroadcast(new Intent("ACTION_DEVICE_DISCONNECTED"));
        await(() -> ble.stateMachine.toString().contains("SERVER_BREAKING"));
        assertTrue(shadowOf(first).isClosed());
        await(() -> RUNNING.equals(ble.stateMachine.toString()) && alertServer() != null);
        assertNotSame(first, alertServer());

        // One more disconnect than connects leaves the count at 0 and the new server running.
        BluetoothGattServer second = alertServer();
        devices.sendBroadcast(new Intent("ACTION_DEVICE_DISCONNECTED"));
        long until = System.nanoTime() + 1_000_000_000L;
        await(() -> System.nanoTime() > until, 20);
        assertEquals(0, ble.connectionCount);
        assertEquals(RUNNING, ble.stateMachine.toString());
        assertEquals(second, alertServer());
    }

    // An SMS-DELIVER PDU from +31641600986 ("How are you?").
    private static final byte[] SMS_PDU = hex("07911326040000F0040B911346610089F60000208062917314080CC8329BFD065DDF72363904");

    private static byte[] hex(String digits) {
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static byte[] alert(int category, int id, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[bytes.length + 2];
        payload[0] = (byte) category;
        payload[1] = (byte) id;
        System.arraycopy(bytes, 0, payload, 2, bytes.length);
        return payload;
    }

    private StatusBarNotification posted(String pkg, String title) {
        Notification notification = new Notification.Builder(activity, "alerts").setContentTitle(title).build();
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, notification, Process.myUserHandle(), null,
                System.currentTimeMillis());
    }
}
