/*
 * Minimal IInterface that returns the binder stored in remote, or null when none was set.
 */
package com.elralor.sdk;

import android.os.IBinder;

public final class BinderHolder implements android.os.IInterface {
   public IBinder remote;

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }
}
