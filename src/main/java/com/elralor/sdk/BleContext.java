package com.elralor.sdk;

/**
 * A BLE device's context as its driver steps read it: the device id (its address, which the
 * readings' DataSource names) and, once connected, the accessor of its GATT characteristics
 * (null until then: the steps that need it fail with "Connection is null").
 */
public final class BleContext {
    public String deviceId;
    public CharacteristicAccessor accessor;

    /** The start of the context's steps, whose ready signal AwaitReadyCoroutine waits on. */
    public final ReadyStarter starter = new ReadyStarter();

    /**
     * As a session (ClearStateContinuation's owner): its state, reset when the session is cleared,
     * and its pending entry, cleared then.
     */
    public SessionListener state;
    public Object pending;

    /**
     * As a device context a state observer (StateObserverCoroutine) runs on: the channel its
     * connection steps hand it values on (read as a flow by ChannelFlowFactory), the factory that
     * channel came from, and the holder of the scope its flows are launched in.
     */
    public final Object channelFactory = ChannelFlowFactory.INSTANCE;
    public final kotlinx.coroutines.channels.Channel<Object> source = ChannelFlowFactory.createSource();
    public final ScopeHolder coroutineHost = new ScopeHolder();

    /** The device id as the thermometer's parser reads it (MicrolifeResponseParser: the readings' DataSource address). */
    public String getBleContext() {
        return deviceId;
    }

    /**
     * As a session StartSessionCoroutine starts: its source channel (context) and the holder of the
     * scope its flows are launched in (dispatchers), the same two a state observer reads.
     */
    public kotlinx.coroutines.channels.Channel<Object> getContext() {
        return source;
    }

    public ScopeHolder getDispatchers() {
        return coroutineHost;
    }
}
