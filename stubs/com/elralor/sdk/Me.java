// Stand-in for an outside block under its leftover short name (the call doesn't show which): the
// Serial Port Profile connection U60.e asks for, with its owner, address, service UUID and an
// optional continuation.
package com.elralor.sdk;

import java.util.UUID;

public class Me {
    public final Object owner;
    public final String address;
    public final UUID uuid;
    public final Object continuation;

    public Me(Object owner, String address, UUID uuid, Object continuation) {
        this.owner = owner;
        this.address = address;
        this.uuid = uuid;
        this.continuation = continuation;
    }
}
