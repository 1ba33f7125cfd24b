package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A Parcelable that carries one lite protocol message: the parcel holds the message's bytes, which
 * the type's creator parses back.
 */
public abstract class ParcelableBase implements Parcelable {
    public abstract MessageLite toMessage();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            toMessage().writeTo(new CodedWriter(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        dest.writeByteArray(bytes.toByteArray());
    }
}
