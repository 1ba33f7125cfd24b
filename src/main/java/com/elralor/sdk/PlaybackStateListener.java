/*
 * Binder interface for a callback that receives PlaybackStateCompat updates and may throw
 * RemoteException.
 */
package com.elralor.sdk;

import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

public interface PlaybackStateListener extends IInterface {
    void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat)
            throws RemoteException;
}
