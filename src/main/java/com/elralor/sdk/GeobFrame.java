/*
 * Immutable ID3 frame with id GEOB that carries a MIME type, a filename, a description and a
 * binary payload. It can be written to an Android Parcel and rebuilt from one. Two frames are
 * equal when both are exactly this class and all four fields match, the payload compared by
 * content.
 */
package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class GeobFrame extends Id3Frame {
    public static final Parcelable.Creator<GeobFrame> CREATOR = new ParcelCreator(23);
    public final byte[] data;
    public final String description;
    public final String filename;
    public final String mimeType;

    public GeobFrame(String mimeType, String filename, String description, byte[] data) {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    /**
     * Fields are read in the order writeToParcel writes them: MIME type, filename, description,
     * then the byte array. Changing one order without the other would mix up the fields.
     */
    public GeobFrame(Parcel parcel) {
        super("GEOB");
        String string = parcel.readString();
        final int sdkInt = BuildInfo.SDK_INT;
        this.mimeType = string;
        this.filename = parcel.readString();
        this.description = parcel.readString();
        this.data = parcel.createByteArray();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            final Class<?> class1 = o.getClass();
            // Exact class comparison, so an object of any other class is never equal.
            if (GeobFrame.class == class1) {
                final GeobFrame geobFrame = (GeobFrame)o;
                int n = 0;
                Label_0068: {
                    if (BuildInfo.areEqual(this.mimeType, geobFrame.mimeType)) {
                        final String filename = this.filename;
                        final String filename2 = geobFrame.filename;
                        if (BuildInfo.areEqual(filename, filename2)) {
                            final String description = this.description;
                            final String description2 = geobFrame.description;
                            if (BuildInfo.areEqual(description, description2) && Arrays.equals(this.data, geobFrame.data)) {
                                n = 1;
                                break Label_0068;
                            }
                        }
                    }
                    n = 0;
                }
                return n != 0;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final String mimeType = this.mimeType;
        int hashCode = 0;
        int hashCode2;
        if (mimeType != null) {
            hashCode2 = mimeType.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        // The hash uses the usual multiplier 31 starting from 17 (527 is 17 × 31). Null strings
        // contribute 0, and the payload is hashed by content.
        final int n = (527 + hashCode2) * 31;
        final String filename = this.filename;
        int hashCode3;
        if (filename != null) {
            hashCode3 = filename.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        final String description = this.description;
        if (description != null) {
            hashCode = description.hashCode();
        }
        return Arrays.hashCode(this.data) + (((n + hashCode3) * 31 + hashCode) * 31);
    }

    @Override
    public final String toString() {
        // The payload is left out of the text.
        return this.id + ": mimeType=" + this.mimeType + ", filename=" + this.filename + ", description=" + this.description;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeString(this.mimeType);
        parcel.writeString(this.filename);
        parcel.writeString(this.description);
        parcel.writeByteArray(this.data);
    }
}
