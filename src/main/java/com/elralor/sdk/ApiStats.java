package com.elralor.sdk;

/**
 * How many times one connection trial called each Bluetooth API (see StateHolder2.handler).
 * Plain holder.
 */
public final class ApiStats {
    public long connectGatt;
    public long disconnect;
    public long createBond;
    public long cancelBond;
    public long removeBond;
    public long setPairingConfirmation;
    public long setPin;
    public long setPasskey;
}
