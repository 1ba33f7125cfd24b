package com.elralor.sdk;

import android.os.Parcelable;

/**
 * Base of the metadata entries carried beside the media (SCTE-35 commands ...); entries are
 * written to and read from parcels.
 */
public abstract class MetadataBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
