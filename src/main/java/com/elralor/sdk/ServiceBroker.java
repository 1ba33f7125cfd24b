package com.elralor.sdk;

import android.os.IInterface;

import com.google.android.gms.common.internal.zzd;

/** The remote service broker: asked for a service, it answers on the callbacks binder. */
public interface ServiceBroker extends IInterface {
    void getService(zzd callbacks, BrokerRequest request);
}
