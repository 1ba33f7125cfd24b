/*
 * Turns two lists into a ClientUidList message: toMessage starts from a new builder and adds all
 * uids, then all client ids.
 */
package com.elralor.sdk;

/**
 * A Health Connect client parcelable of uids and client ids, carried as a ClientUidList.
 */
public final class DeviceSync extends ParcelableBase {
    public final GrowableList uids;
    public final GrowableList clientIds;

    public DeviceSync(GrowableList uids, GrowableList clientIds) {
        this.uids = uids;
        this.clientIds = clientIds;
    }

    @Override
    public final MessageLite toMessage() {
        MessageBuilder builder = ClientUidList.newBuilder();
        // copyOnWrite comes before each direct change to builder.instance, so the shared default
        // instance is never altered.
        builder.copyOnWrite();
        ClientUidList.addAllUids((ClientUidList) builder.instance, this.uids);
        builder.copyOnWrite();
        ClientUidList.addAllClientIds((ClientUidList) builder.instance, this.clientIds);
        return builder.build();
    }
}
