package com.elralor.sdk;

/** Hears the Bluetooth adapter's state changes (ActionReceiver kind 2). */
public interface BlueStationListener {
    void onBluetoothOff();

    void onBluetoothTurningOn();

    void onBluetoothOn();

    void onBluetoothTurningOff();
}
