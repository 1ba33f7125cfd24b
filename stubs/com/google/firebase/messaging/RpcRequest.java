// Stand-in for Play services' messenger request (a service that can't be had here): its id, kind,
// data and flag.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RpcRequest {
    public final int id;
    public final int what;
    public final Bundle data;
    public final int flag;

    public RpcRequest(int id, int what, Bundle data, int flag) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.flag = flag;
    }
}
