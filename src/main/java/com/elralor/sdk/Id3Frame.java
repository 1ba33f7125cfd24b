package com.elralor.sdk;

import android.os.Parcelable;

/**
 * Base of the ID3 frames (CHAP, GEOB ...): the four-character frame id; frames are written to and
 * read from parcels.
 */
public abstract class Id3Frame implements Parcelable {
    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return id;
    }
}
