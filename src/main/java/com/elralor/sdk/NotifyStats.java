package com.elralor.sdk;

/**
 * How many Bluetooth notifications (pairing request, bond states, ACL link, advertise) one
 * connection trial saw (see StateHolder2.sender). Plain holder.
 */
public final class NotifyStats {
    public long pairingRequest;
    public long bondStateNone;
    public long bonding;
    public long bonded;
    public long aclConnected;
    public long aclDisconnected;
    public long advertise;
}
