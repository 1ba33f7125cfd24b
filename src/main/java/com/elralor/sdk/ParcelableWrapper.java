/*
 * A Parcelable wrapper around an EcgProto message. toMessage returns that message, and CREATOR is
 * a ParcelCreator built with 0.
 */
package com.elralor.sdk;

import android.os.Parcelable;

public final class ParcelableWrapper extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new ParcelCreator(0);
    public final EcgProto data;

    public ParcelableWrapper(EcgProto data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
