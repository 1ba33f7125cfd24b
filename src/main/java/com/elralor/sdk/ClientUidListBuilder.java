/*
 * A builder of ClientUidList, starting from the default instance it is given.
 */
package com.elralor.sdk;

/**
 * Builder of ClientUidList.
 */
public final class ClientUidListBuilder extends MessageBuilder {
    public ClientUidListBuilder(ClientUidList defaultInstance) {
        super(defaultInstance);
    }
}
