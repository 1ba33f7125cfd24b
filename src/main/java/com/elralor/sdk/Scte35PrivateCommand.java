/*
 * Parcelable metadata for a SCTE-35 private command, holding a PTS adjustment, an identifier and
 * raw private bytes. The Parcel constructor reads two longs and then the byte array, in the same
 * order that writeToParcel writes them.
 */
package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public final class Scte35PrivateCommand extends MetadataBase {
   public static final Parcelable.Creator<Scte35PrivateCommand> CREATOR = new ParcelCreator(25);
   public final byte[] privateData;
   public final long ptsAdjustment;
   public final long identifier;

   public Scte35PrivateCommand(long identifier, byte[] privateData, long ptsAdjustment) {
      this.ptsAdjustment = ptsAdjustment;
      this.identifier = identifier;
      this.privateData = privateData;
   }

   public Scte35PrivateCommand(Parcel parcel) {
      // The order must match writeToParcel: ptsAdjustment, then identifier, then the bytes.
      // Swapping either side would exchange the two longs silently.
      this.ptsAdjustment = parcel.readLong();
      this.identifier = parcel.readLong();
      byte[] data = parcel.createByteArray();
      int sdkVersion = BuildInfo.SDK_INT;

      this.privateData = data;
   }

   @Override
   public final String toString() {
      // The private bytes are left out of the text; for example, the output is "SCTE-35
      // PrivateCommand { ptsAdjustment=5, identifier= 7 }".
      StringBuilder builder = (new StringBuilder("SCTE-35 PrivateCommand { ptsAdjustment=")).append(this.ptsAdjustment);
      builder.append(", identifier= ");
      builder.append(this.identifier);
      builder.append(" }");
      return builder.toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeLong(this.ptsAdjustment);
      parcel.writeLong(this.identifier);
      parcel.writeByteArray(this.privateData);
   }
}
