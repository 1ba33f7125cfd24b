/*
 * Carries a string and an int across a Parcel; writeToParcel writes value then code, and CREATOR
 * is the SharedCreator built with 20.
 */
package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

//parcelable pair of a string and an int
public final class TaggedValue implements Parcelable {
    public static final Parcelable.Creator<TaggedValue> CREATOR = new SharedCreator(20);
    public String value;
    public int code;

    public TaggedValue(String value, int code) {
        this.value = value;
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading side must take value first, then code, to match this order.
        dest.writeString(value);
        dest.writeInt(code);
    }

    public TaggedValue() {}
}
