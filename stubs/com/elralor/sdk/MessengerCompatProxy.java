// Stand-in for Google Play services' proxy of a "com.google.android.gms.iid.IMessengerCompat"
// binder: it keeps the remote binder it was built on.
package com.elralor.sdk;

import android.os.IBinder;

public final class MessengerCompatProxy {
    public final IBinder remote;

    public MessengerCompatProxy(IBinder remote) {
        this.remote = remote;
    }
}
