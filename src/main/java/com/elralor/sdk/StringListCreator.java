/*
 * Rebuilds parcelables written in the safe-parcel format. createFromParcel reads the object header
 * to learn where the record ends, walks each field header up to that end, keeps fields 1 and 2 and
 * skips the rest, then checks that the parcel stopped exactly there. newArray sizes arrays for the
 * same kind.
 */
package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/** Reads safe-parcel records back; kind picks the type: 3 StringListParcelable. */
public final class StringListCreator implements Parcelable.Creator {
    public final int kind;

    public StringListCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 3: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Both start null, so a record missing field 1 or 2 yields a StringListParcelable
                // with null there; a repeated field keeps its last value.
                ArrayList<String> stringList = null;
                String name = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            stringList = SafeParcelReader.createStringList(parcel, header);
                            break;
                        case 2:
                            name = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            // Skipping by the header's size keeps the position aligned, so records
                            // that carry extra fields still parse.
                            SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new StringListParcelable(name, stringList);
            }
            default:
                throw new IllegalStateException("No parcelable type for kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 3:
                return new StringListParcelable[size];
            default:
                throw new IllegalStateException("No parcelable type for kind " + this.kind);
        }
    }
}
