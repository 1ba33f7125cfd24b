package com.elralor.sdk;

import java.util.ArrayList;

/**
 * The MedKit collector's device queue, in its ChannelHolder's deviceState slot: the entries by
 * address (DeviceEntry), the target addresses Dart gave, the status callback, and the last list built
 * with the time it was built.
 * Kind 2 is an OHQ device link's session statistics (DeviceLink.sessionInfo, made on connect and
 * reported on finalize): its parameters and their defaults, the WL command counters, the stored
 * broadcast counts (bounds: left aclConnected, top actionUuid) and the interference count.
 */
public final class CollectorState {
    public Object deviceMap = new AddressMap();
    public Object addressFilter = new ArrayList<String>();
    public Object statusCallback;
    public Object devices = new ArrayList<Object>();
    public long lastRefreshTime;
    public final int kind;
    public Object defaults;
    public Object params;
    public Object counters = new CounterSet();
    public Object bounds = new ViewBounds(0);
    public long interferenceCount;

    public CollectorState() {
        this.kind = 0;
    }

    public CollectorState(int kind) {
        this.kind = kind;
    }

    /** Kind 3: an int cell a suspend step fills (the version a store's read gives). */
    public int value;
}
