// Stand-in for a Bluetooth plugin's device record under its leftover short name (the plugin can't
// be had here): address, name, two optional values, bond state and device type, as U60.m builds
// one per bonded device.
package com.elralor.sdk;

public class de {
    public final String address;
    public final String name;
    public final Object first;
    public final Object second;
    public final ce bondState;
    public final int type;

    public de(String address, String name, Object first, Object second, ce bondState, int type) {
        this.address = address;
        this.name = name;
        this.first = first;
        this.second = second;
        this.bondState = bondState;
        this.type = type;
    }
}
