package com.elralor.sdk;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Writes a BrokerRequest as one safe-parcel object (it carries no fields of its own). */
public final class BrokerRequestParcelWriter {
    private BrokerRequestParcelWriter() {
    }

    public static void write(BrokerRequest request, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObject(parcel, 20293);
        SafeParcelWriter.finishObject(parcel, start);
    }
}
