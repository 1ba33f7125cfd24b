/*
 * Parcelable wrapper around a Messenger whose identity is its binder: equals and hashCode both use
 * the underlying IBinder, and only that binder is written to a parcel.
 */
package com.elralor.sdk;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerWrapper implements Parcelable {
    public final Messenger messenger;

    public static final Parcelable.Creator<MessengerWrapper> CREATOR = new ParcelCreator(21);

    public MessengerWrapper(IBinder target) {
        this.messenger = new Messenger(target);
    }

    @Override
    public final int describeContents() {
        // Zero declares that the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // An argument that is not a MessengerWrapper raises the ClassCastException and yields
        // false instead of propagating.
        try {
            return this.messenger.getBinder().equals(((MessengerWrapper) obj).messenger.getBinder());
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashing the binder keeps hashCode consistent with equals, so two wrappers around one
        // binder match as map keys.
        return this.messenger.getBinder().hashCode();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Only the strong binder is written, and the Messenger object itself is not serialized.
        out.writeStrongBinder(this.messenger.getBinder());
    }
}
