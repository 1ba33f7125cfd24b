// Stand-in for Firebase datatransport's TransportBackendDiscovery (transport-runtime, not served by any
// registry here): the service whose manifest metadata lists the transport backends.
package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransportBackendDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
