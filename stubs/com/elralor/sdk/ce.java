// Stand-in for a Bluetooth plugin's bond state under its leftover short name (the plugin can't be
// had here): the three states U60.m maps BluetoothDevice's bond states to.
package com.elralor.sdk;

public enum ce {
    NONE,
    BONDING,
    BONDED
}
