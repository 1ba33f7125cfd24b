package com.elralor.sdk;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

/**
 * Sends a session's numbered messages (what) to the other side of the session through its
 * Messenger; a side that is gone can take none, and the message is dropped.
 */
public class SessionMessenger {
    public final Messenger target;

    public SessionMessenger(Messenger target) {
        this.target = target;
    }

    public void post(int what) {
        try {
            this.target.send(Message.obtain(null, what));
        } catch (RemoteException e) {
            Log.w("SessionMessenger", "message " + what + " not delivered", e);
        }
    }
}
