package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Parcelable.Creator for several classes; kind says which: 10 ChapterFrame, 23 GeobFrame,
 * 25 Scte35PrivateCommand.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 10:
                return new ChapterFrame(parcel);
            case 23:
                return new GeobFrame(parcel);
            case 25:
                return new Scte35PrivateCommand(parcel);
            default:
                throw new IllegalArgumentException("no parcel creator of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 10:
                return new ChapterFrame[size];
            case 23:
                return new GeobFrame[size];
            case 25:
                return new Scte35PrivateCommand[size];
            default:
                throw new IllegalArgumentException("no parcel creator of kind " + kind);
        }
    }
}
