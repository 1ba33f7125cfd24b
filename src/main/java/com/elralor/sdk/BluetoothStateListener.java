package com.elralor.sdk;

/**
 * A band connection's Bluetooth-state listener (BluetoothConnectionService.broadcastListener): with
 * Bluetooth off the scan and reconnect messages stop and the service counts as disconnected; once it
 * is on again a reconnect starts.
 */
public final class BluetoothStateListener implements BlueStationListener {
    public final BluetoothConnectionService service;

    public BluetoothStateListener(BluetoothConnectionService service) {
        this.service = service;
    }

    @Override
    public void onBluetoothOff() {
        service.connected = false;
        service.cancelMessage(2);
        service.cancelMessage(3);
        ScanController heartbeat = service.heartbeat;
        if (heartbeat != null) {
            heartbeat.setScanning(false);
        }
    }

    @Override
    public void onBluetoothTurningOn() {
    }

    @Override
    public void onBluetoothOn() {
        service.scheduleRetry();
    }

    @Override
    public void onBluetoothTurningOff() {
    }
}
