package com.elralor.sdk;

import java.util.ArrayList;

/**
 * The MedKit collector's device queue, in its ChannelHolder's deviceState slot: the entries by
 * address (DeviceEntry), the target addresses Dart gave, the status callback, and the last list built
 * with the time it was built.
 */
public final class CollectorState {
    public Object deviceMap = new AddressMap();
    public Object addressFilter = new ArrayList<String>();
    public Object statusCallback;
    public Object devices = new ArrayList<Object>();
    public long lastRefreshTime;
}
