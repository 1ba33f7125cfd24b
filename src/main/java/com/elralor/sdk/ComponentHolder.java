package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The parts a component hands out. As the vitals SDK's component (ResourceExtractor's
 * createComponent): its module, the module's factory and the providers of the pool, dispatcher,
 * session and tracker. As a MedKit device's loader (a DeviceLoadRequest's, made by create for a
 * context): the context, the paired-device store (none until one is set), the Bluetooth adapter
 * (an AdapterHolder, null without one), the platform configuration and the client its requests
 * keep.
 */
public final class ComponentHolder {
    public Module module;
    public Factory moduleFactory;
    public Provider poolProvider;
    public Provider dispatcherProvider;
    public Provider sessionProvider;
    public Provider trackerProvider;

    public Lazy<?> contextRef;
    public Lazy<?> deviceStoreRef = LazyKt.lazyOf(null);
    public Lazy<?> bluetooth;
    public Object platformConfig;
    public DeviceClient client;

    /** A device loader for the context: its Bluetooth adapter is looked up on first use. */
    public static ComponentHolder create(Context context) {
        ComponentHolder holder = new ComponentHolder();
        holder.contextRef = LazyKt.lazyOf(context);
        holder.bluetooth = LazyKt.lazy(() -> {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
            return adapter == null ? null : new AdapterHolder(adapter);
        });
        return holder;
    }

    public DeviceClient getClient() {
        return this.client;
    }

    /** The flow of a device context's source channel (ChannelFlowFactory.createChannelFlow), as a session's start reads it. */
    public static kotlinx.coroutines.flow.Flow<Object> create(kotlinx.coroutines.channels.ReceiveChannel<Object> source) {
        return ChannelFlowFactory.createChannelFlow(source);
    }
}
