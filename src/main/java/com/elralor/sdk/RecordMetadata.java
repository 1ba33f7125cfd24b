package com.elralor.sdk;

import android.health.connect.datatypes.Metadata;

/**
 * Metadata of a written health record: how it was recorded, and the mask of the metadata fields
 * left at their defaults (63: all of them).
 */
public final class RecordMetadata {
    public static final RecordMetadata DEFAULT = new RecordMetadata(0, 63);

    public final int recordingMethod;
    public final int defaultedFields;

    public RecordMetadata(int recordingMethod, int defaultedFields) {
        this.recordingMethod = recordingMethod;
        this.defaultedFields = defaultedFields;
    }

    /** The platform metadata of a record written with this. */
    public Metadata toPlatformMetadata() {
        return new Metadata.Builder().setRecordingMethod(recordingMethod).build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordMetadata)) {
            return false;
        }
        RecordMetadata other = (RecordMetadata) o;
        return recordingMethod == other.recordingMethod && defaultedFields == other.defaultedFields;
    }

    @Override
    public int hashCode() {
        return recordingMethod * 31 + defaultedFields;
    }

    @Override
    public String toString() {
        return "RecordMetadata(recordingMethod=" + recordingMethod + ")";
    }
}
