/*
 * Turns a Parcel back into a safe-parcel record of the type that kind picks, and makes arrays of
 * that type. Kind 22, giving NamedVersion, is the only kind handled; any other kind makes both
 * methods throw IllegalStateException.
 */
package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads safe-parcel records back; kind picks the type: 22 NamedVersion. */
public final class IndexedCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 22: {
                // validateObjectHeader reads the record's header and gives the parcel position
                // where the record ends, and the loop reads fields until it reaches that position.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // A field missing from the parcel keeps its starting value, so a record carrying
                // only field 1 becomes NamedVersion(name, 0, -1).
                String name = null;
                int fallbackVersion = 0;
                long version = -1L;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            name = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            fallbackVersion = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            version = SafeParcelReader.readLong(parcel, header);
                            break;
                        default:
                            // A field id other than 1 to 3 is skipped over instead of failing the
                            // read.
                            SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                // The position the loop stopped at must be the end that the header gave.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new NamedVersion(name, fallbackVersion, version);
            }
            default:
                throw new IllegalStateException("No parcelable type for kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 22:
                return new NamedVersion[size];
            default:
                throw new IllegalStateException("No parcelable type for kind " + this.kind);
        }
    }
}
