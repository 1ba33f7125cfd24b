/*
 * Parcelable request carrying a session id, two binders, a PendingIntent and a client tag, written
 * in the SafeParcel format. CREATOR is supplied by SafeParcelCreator.
 */
package com.elralor.sdk;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableRequest> CREATOR = new SafeParcelCreator(23);
    public final int sessionId;
    public final IBinder callbackBinder;
    public final IBinder serviceBinder;
    public final PendingIntent pendingIntent;
    public final String clientTag;

    public ParcelableRequest(int id, IBinder iBinder, IBinder iBinder2, PendingIntent pendingIntent, String clientTag) {
        this.sessionId = id;
        this.callbackBinder = iBinder;
        this.serviceBinder = iBinder2;
        this.pendingIntent = pendingIntent;
        this.clientTag = clientTag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObject(parcel, 20293);
        // The int is written raw, after a header declaring field 1 with a 4-byte payload, which
        // matches the size of an int.
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.sessionId);
        SafeParcelWriter.writeBinder(parcel, 2, this.callbackBinder);
        SafeParcelWriter.writeBinder(parcel, 3, this.serviceBinder);
        SafeParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, flags);
        SafeParcelWriter.writeString(parcel, 6, this.clientTag);
        // finishObject fills in the total length from the position recorded at start, so every
        // field write must sit between beginObject and finishObject.
        SafeParcelWriter.finishObject(parcel, start);
    }
}
