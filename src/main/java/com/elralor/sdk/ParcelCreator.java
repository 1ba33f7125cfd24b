/*
 * Creates the parcelable type chosen by the kind code. Both createFromParcel overloads and
 * newArray switch on the same codes, and a code they don't know throws IllegalStateException.
 */
package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One creator for several parcelable types; kind picks the type: 0 ParcelableWrapper, 1 BottomSheetSavedState,
 * 4 ParcelableBundle, 10 ChapterFrame, 23 GeobFrame, 25 Scte35PrivateCommand, 26 ParcelablePayload.
 */
public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Passes a null class loader, which kinds 1 and 4 receive as their loader.
        return createFromParcel(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 26 read the parcel as one byte array, parse it as a protocol message
                // and wrap the result. The other kinds read their own fields through a Parcel
                // constructor.
                return new ParcelableWrapper(EcgProto.parseFrom(parcel.createByteArray()));
            case 1:
                return new BottomSheetSavedState(parcel, classLoader);
            case 4:
                return new ParcelableBundle(parcel, classLoader);
            case 10:
                return new ChapterFrame(parcel);
            case 23:
                return new GeobFrame(parcel);
            case 25:
                return new Scte35PrivateCommand(parcel);
            case 26:
                return new ParcelablePayload(DataTypeRequest.parseFrom(parcel.createByteArray()));
            default:
                throw new IllegalStateException("No parcelable type for kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // This switch must list the same kinds as createFromParcel. A kind present in only one of
        // them throws only when the other path is used.
        switch (this.kind) {
            case 0:
                return new ParcelableWrapper[size];
            case 1:
                return new BottomSheetSavedState[size];
            case 4:
                return new ParcelableBundle[size];
            case 10:
                return new ChapterFrame[size];
            case 23:
                return new GeobFrame[size];
            case 25:
                return new Scte35PrivateCommand[size];
            case 26:
                return new ParcelablePayload[size];
            default:
                throw new IllegalStateException("No parcelable type for kind " + this.kind);
        }
    }
}
