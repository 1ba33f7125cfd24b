/*
 * Handles a measurement service over a DeviceLink, with optional remapping of service and
 * characteristic UUIDs. The constructor probes which UUID set the device answers to by toggling
 * notifications off under each phase, and resolveUuid then maps UUIDs according to the chosen
 * phase. Every GATT call goes through resolveUuid, so phase must be settled before any call. The
 * enable and disable methods turn on the control-point subscription and then write a command to
 * that characteristic.
 */
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.UUID;

public final class StatusService extends BaseProcessor {
    public final DeviceLink client;
    public MeasurementCallback3 callback;
    public boolean connected;
    public DeleteRecordsCallback writer;
    public GetRecordsCallback reader;
    public DeviceStatusFields scanner;
    public int state;
    public final int variant;
    public int phase;
    public boolean discovering;
    public boolean enabled;
    public int mode;
    public final ArrayList pendingWrites;

    public StatusService(DeviceLink bluetoothServiceGatt, int i) {
        super(bluetoothServiceGatt);
        this.client = bluetoothServiceGatt;
        this.callback = null;
        this.reader = null;
        this.writer = null;
        this.scanner = null;
        this.state = 0;
        this.connected = false;
        this.discovering = false;
        this.enabled = true;
        this.mode = 1;
        this.variant = i;
        // The probe tries phase 0 and then phase 1 and stops at the first one whose
        // tryNotify(false) call succeeds; with false no callback is built, so the probe only asks
        // the link whether the resolved characteristic accepts the call.
        int i2 = 0;
        while (true) {
            if (i2 >= 2) {
                break;
            }
            this.phase = i2;
            if (tryNotify(false)) {
                break;
            } else {
                i2++;
            }
        }
        if (this.phase == 2) {
            this.phase = 0;
        }
        // pendingWrites is still null during the probe above; tryNotify does not use it.
        this.pendingWrites = new ArrayList<>();
    }

    public final UUID resolveUuid(UUID uuid) {
        // Only phase 1 remaps, and only these four UUIDs; the match is on string forms ignoring
        // case, and any other UUID, or any UUID in another phase, is returned unchanged.
        if (this.phase == 1) {
            if (String.valueOf(uuid).compareToIgnoreCase(String.valueOf(BleUuids.serviceUuid)) == 0) {
                uuid = BleUuids.legacyServiceUuid;
            } else if (String.valueOf(uuid).compareToIgnoreCase(String.valueOf(GattUuids.plxFeatures)) == 0) {
                uuid = GattUuids.vendorUuid15;
            } else if (String.valueOf(uuid).compareToIgnoreCase(String.valueOf(GattUuids.plxSpotCheckMeasurement)) == 0) {
                uuid = GattUuids.vendorUuid16;
            } else if (String.valueOf(uuid).compareToIgnoreCase(String.valueOf(GattUuids.recordAccessControlPoint)) == 0) {
                uuid = GattUuids.vendorUuid17;
            }
        }
        return uuid;
    }

    public final void disconnect(boolean tainted) {
        // The callback is told the tainted flag once and then cleared, so a second disconnect does
        // not report again; mode returns to the constructor's value.
        if (this.callback != null) {
            this.callback.onFinishMeasurement(tainted);
            this.callback = null;
        }
        this.mode = 1;
    }

    public final boolean enableIndication() {
        ConnectCallback connectCallback = new ConnectCallback(this, 1);
        // Subscribes to the resolved record access control point with ConnectCallback index 1,
        // which is distinct from the index 0 used for the measurement characteristic.
        return this.client.setNotify(resolveUuid(BleUuids.serviceUuid), resolveUuid(GattUuids.recordAccessControlPoint), true, null, connectCallback);
    }

    public final boolean tryNotify(boolean enabled) {
        // A callback is built only when enabling, so turning notifications off registers none.
        ConnectCallback connectCallback = enabled ? new ConnectCallback(this, 0) : null;
        UUID serviceuuidResolved = resolveUuid(BleUuids.serviceUuid);
        UUID characteristicResolved = resolveUuid(GattUuids.plxSpotCheckMeasurement);
        return this.client.setNotify(serviceuuidResolved, characteristicResolved, enabled, null, connectCallback);
    }

    public final boolean enableNotification() {
        // If the subscription call fails, the method returns false and nothing is written.
        if (!enableIndication()) {
            return false;
        }
        UUID serviceuuidResolved = resolveUuid(BleUuids.serviceUuid);
        UUID characteristicResolved = resolveUuid(GattUuids.recordAccessControlPoint);
        ByteCommand requestBuilder = new ByteCommand(4, 2, 0, null);
        return this.client.writeCharacteristic(serviceuuidResolved, characteristicResolved, requestBuilder.build(), null);
    }

    public final boolean disableNotification() {
        // Same sequence as enableNotification; the two differ only in the first ByteCommand
        // argument, 2 here against 4 there.
        if (!enableIndication()) {
            return false;
        }
        UUID servicUuid = resolveUuid(BleUuids.serviceUuid);
        UUID characteristicResolved = resolveUuid(GattUuids.recordAccessControlPoint);
        ByteCommand requestBuilder = new ByteCommand(2, 2, 0, null);
        return this.client.writeCharacteristic(servicUuid, characteristicResolved, requestBuilder.build(), null);
    }
}
