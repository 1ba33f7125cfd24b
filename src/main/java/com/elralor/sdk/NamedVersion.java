/*
 * Parcelable pair of a name and a version. Equality, hashing, printing and parceling all use the
 * effective version that getVersion picks, which falls back to fallbackVersion when version is -1.
 */
package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class NamedVersion extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NamedVersion> CREATOR = new IndexedCreator(22);
    public final String name;
    public final long version;
    /**
     * Used only when version is -1; the two-argument constructor sets it to -1.
     */
    public final int fallbackVersion;

    public NamedVersion(String str, int i, long j) {
        this.name = str;
        this.fallbackVersion = i;
        this.version = j;
    }

    public NamedVersion(String str, long j) {
        this.name = str;
        this.version = j;
        this.fallbackVersion = -1;
    }

    /**
     * Example: version -1 with fallback 3 gives 3, while version 5 gives 5 whatever the fallback.
     */
    public final long getVersion() {
        long j = this.version;
        return j == -1 ? this.fallbackVersion : j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NamedVersion) {
            NamedVersion namedVersion = (NamedVersion) obj;
            String str = this.name;
            // Names match when both are null or equal. Versions are compared through getVersion,
            // so ("a", 3, -1L) equals ("a", 3L).
            if ((str != null && str.equals(namedVersion.name)) || (str == null && namedVersion.name == null)) {
                if (getVersion() == namedVersion.getVersion()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same effective version that equals compares, so equal objects share a hash
        // code.
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(getVersion())});
    }

    @Override
    public final String toString() {
        ToStringHelper imageEvent = new ToStringHelper(this);
        imageEvent.add(this.name, "name");
        imageEvent.add(Long.valueOf(getVersion()), "version");
        return imageEvent.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = SafeParcelWriter.beginObject(parcel, 20293);
        SafeParcelWriter.writeString(parcel, 1, this.name);
        // Field 2 is a four-byte int and field 3 an eight-byte long, each written after its own
        // header.
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.fallbackVersion);
        SafeParcelWriter.writeHeader(parcel, 3, 8);
        // Writes the effective version, so an object with version -1 is parceled with its fallback
        // in field 3 as well.
        parcel.writeLong(getVersion());
        SafeParcelWriter.finishObject(parcel, headerPosition);
    }
}
