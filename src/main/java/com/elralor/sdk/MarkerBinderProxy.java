/*
 * Wraps a remote IBinder, and asBinder returns remote, which is null until it is set.
 */
package com.elralor.sdk;

import android.os.IBinder;

public final class MarkerBinderProxy implements MarkerInterface4 {
   public IBinder remote;

   @Override
   public final IBinder asBinder() {
       return this.remote;
   }
}
