/*
 * Represents an ID3 "CHAP" chapter frame with an element id, start and end times, start and end
 * byte offsets, and nested sub-frames. writeToParcel and the Parcel constructor move the fields in
 * the same order, so an instance survives a parcel round trip. Equality compares all fields,
 * including the sub-frames, element by element.
 */
package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ChapterFrame extends Id3Frame {
    public static final Parcelable.Creator<ChapterFrame> CREATOR = new ParcelCreator(10);
    public final String elementId;
    public final long endTime;
    public final int endOffset;
    public final int startOffset;
    public final long startTime;
    public final Id3Frame[] subFrames;

    public ChapterFrame(String elementId, int startOffset, int endOffset, long startTime, long endTime, Id3Frame[] subFrames) {
        super("CHAP");
        this.elementId = elementId;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.startTime = startTime;
        this.endTime = endTime;
        this.subFrames = subFrames;
    }

    public ChapterFrame(Parcel parcel) {
        super("CHAP");
        // These reads must follow the exact order of writeToParcel, or every later field is read
        // from the wrong bytes.
        String string = parcel.readString();
        int sdkVersion = BuildInfo.SDK_INT;
        this.elementId = string;
        this.startOffset = parcel.readInt();
        this.endOffset = parcel.readInt();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        // The sub-frame count is written first, which lets this array be sized before its elements
        // are read. Id3Frame's class loader is used to resolve whichever frame subclass each entry
        // was written as.
        int count = parcel.readInt();
        this.subFrames = new Id3Frame[count];
        for (int i = 0; i < count; i++) {
            this.subFrames[i] = (Id3Frame) parcel.readParcelable(Id3Frame.class.getClassLoader());
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChapterFrame chapterFrame = (ChapterFrame) o;
        // Arrays.equals compares the sub-frames pairwise with each frame's own equals, so two
        // chapters with equal but distinct sub-frame objects are equal.
        return this.startOffset == chapterFrame.startOffset && this.endOffset == chapterFrame.endOffset && this.startTime == chapterFrame.startTime && this.endTime == chapterFrame.endTime && BuildInfo.areEqual(this.elementId, chapterFrame.elementId) && Arrays.equals(this.subFrames, chapterFrame.subFrames);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 × 31. The casts keep only the low 32 bits of each time. Sub-frames are left
        // out of the hash, which stays consistent with equals because equal chapters still hash
        // alike.
        int result = ((((527 + this.startOffset) * 31) + this.endOffset) * 31) + ((int) this.startTime);
        String id = this.elementId;
        return (((result * 31) + ((int) this.endTime)) * 31) + (id != null ? id.hashCode() : 0);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.elementId);
        parcel.writeInt(this.startOffset);
        parcel.writeInt(this.endOffset);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        Id3Frame[] frames = this.subFrames;
        // Written as a length prefix that the Parcel constructor reads back as count.
        parcel.writeInt(frames.length);
        for (Id3Frame id3Frame : frames) {
            parcel.writeParcelable(id3Frame, 0);
        }
    }
}
