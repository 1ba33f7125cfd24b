/*
 * Rebuilds parcelable messages from a parcel, with kind choosing the type. Only kind 21 is
 * handled: the parcel's byte array is parsed as a RouteProto, and its exercise route and session
 * uid go into a ProtoParcelable.
 */
package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A creator of parcelable messages; kind picks the type: 21 ProtoParcelable, read back from its
 * route message's bytes.
 */
public final class ParcelableCreators implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreators(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (this.kind == 21) {
            RouteProto route = RouteProto.parseFrom(parcel.createByteArray());
            return new ProtoParcelable(route.getExerciseRoute(), route.getSessionUid());
        }
        // Any kind other than 21 ends here.
        throw new IllegalStateException("No parcelable type for kind " + this.kind);
    }

    @Override
    public final Object[] newArray(int size) {
        if (this.kind == 21) {
            return new ProtoParcelable[size];
        }
        // This follows the same kind rule as createFromParcel, so an unknown kind fails here too.
        throw new IllegalStateException("No parcelable type for kind " + this.kind);
    }
}
