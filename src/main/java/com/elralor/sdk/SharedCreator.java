package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator shared by kind; kind 20 rebuilds a TaggedValue, reading the string before the int
 * as TaggedValue.writeToParcel writes them.
 */
public final class SharedCreator implements Parcelable.Creator {
    public final int kind;

    public SharedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String value = parcel.readString();
        int code = parcel.readInt();
        return new TaggedValue(value, code);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TaggedValue[size];
    }
}
