/*
 * Writes a string list and a name into a Parcel in SafeParcelWriter layout: one outer object
 * header, field 1 for the list and field 2 for the name. CREATOR supplies the reading side.
 */
package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StringListParcelable extends AbstractSafeParcelable {

    public static final Parcelable.Creator<StringListParcelable> CREATOR = new StringListCreator(3);

    public final ArrayList stringList;
    public final String name;


    public StringListParcelable(String name, ArrayList stringList) {
        this.stringList = stringList;
        this.name = name;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = SafeParcelWriter.beginObject(parcel, 20293);
        ArrayList stringList = this.stringList;
        // A null list omits field 1 entirely, so a reader sees no field 1 in the parcel.
        if (stringList != null) {
            int listHeader = SafeParcelWriter.beginObject(parcel, 1);
            parcel.writeStringList(stringList);
            SafeParcelWriter.finishObject(parcel, listHeader);
        }
        SafeParcelWriter.writeString(parcel, 2, this.name);
        // Closing the outer header records the total length of everything written after it.
        SafeParcelWriter.finishObject(parcel, beginHeader);
    }
}
