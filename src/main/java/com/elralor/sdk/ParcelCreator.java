package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One creator for several parcelable types; kind picks the type: 4 ParcelableBundle, 10 ChapterFrame,
 * 23 GeobFrame, 25 Scte35PrivateCommand.
 */
public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 4:
                return new ParcelableBundle(parcel, classLoader);
            case 10:
                return new ChapterFrame(parcel);
            case 23:
                return new GeobFrame(parcel);
            case 25:
                return new Scte35PrivateCommand(parcel);
            default:
                throw new IllegalStateException("No parcelable type for kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 4:
                return new ParcelableBundle[size];
            case 10:
                return new ChapterFrame[size];
            case 23:
                return new GeobFrame[size];
            case 25:
                return new Scte35PrivateCommand[size];
            default:
                throw new IllegalStateException("No parcelable type for kind " + this.kind);
        }
    }
}
