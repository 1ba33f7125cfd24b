/*
 * Extends RecordBase with a label and an immutable copy of an entry list; every other argument
 * goes to RecordBase.
 */
package com.elralor.sdk;

import androidx.media3.common.DrmInitData;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class SessionRecord extends RecordBase {
    public final String label;
    public final ImmutableList entries;

    /**
     * Short form: null parent and DRM data, an empty label, 0 and -1 for the next two values, no
     * flag, and an empty list.
     */
    public SessionRecord(String str, long j, long j2, String str2, String str3) {
        this(str, null, "", 0L, -1, -9223372036854775807L, null, str2, str3, j, j2, false, ImmutableList.of());
    }

    public SessionRecord(String str, SessionRecord sessionRecord, String str2, long j, int i, long j2, DrmInitData deviceProfile, String str3, String str4, long j3, long j4, boolean z, List list) {
        super(str, sessionRecord, j, i, j2, deviceProfile, str3, str4, j3, j4, z);
        this.label = str2;
        this.entries = ImmutableList.copyOf(list);
    }
}
