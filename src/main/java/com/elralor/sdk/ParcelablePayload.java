/*
 * Parcelable wrapper around a DataTypeRequest: toMessage returns the wrapped request itself, and
 * CREATOR is a ParcelCreator with selector 26.
 */
package com.elralor.sdk;

import android.os.Parcelable;

/**
 * DataTypeRequest를 감싸는 Parcelable 클래스
 */
public final class ParcelablePayload extends ParcelableBase {
   public static final Parcelable.Creator<ParcelablePayload> CREATOR = new ParcelCreator(26);

   public final DataTypeRequest payload;

   public ParcelablePayload(DataTypeRequest payload) {
      this.payload = payload;
   }

   @Override
   public final MessageLite toMessage() {
      return this.payload;
   }
}
