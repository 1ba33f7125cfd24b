package com.elralor.sdk;

import android.os.IBinder;

public final class BinderHolder implements ResultReceiver {
   public IBinder remote;

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }
}
