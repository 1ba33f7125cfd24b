// Stand-in for Firebase Messaging's receiver of cloud messages (a library component that can't be
// had here; the app's manifest declares it as the library's manifest would): each
// com.google.android.c2dm.intent.RECEIVE broadcast goes to the project's DispatchCallable (kind 0),
// which starts the app's messaging service with the message queued for it. For an ordered
// broadcast the result code is what that start returned (-1 started, 404 no service, 401/402
// refused).
package com.google.firebase.iid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.elralor.sdk.DispatchCallable;

public class FirebaseInstanceIdReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int resultCode;
        try {
            resultCode = (Integer) new DispatchCallable(context, 0, intent).call();
        } catch (java.io.IOException e) {
            resultCode = 500;
        }
        if (isOrderedBroadcast()) {
            setResultCode(resultCode);
        }
    }
}
