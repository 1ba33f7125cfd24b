package com.elralor.sdk;

/**
 * A device's connection request as CMD_ADD_DEVICE hands it to BleManager (deviceMap value): the
 * ActionHandler that asked, whose target is the device to start when its turn comes.
 */
public final class ConnectRequest {
    public final ActionHandler owner;

    public ConnectRequest(ActionHandler owner) {
        this.owner = owner;
    }
}
