/*
 * Binder stub registered under the ISettingsCallbacks interface descriptor that keeps a
 * CompletionSource; it adds no methods of its own.
 */
package com.elralor.sdk;

import com.google.android.gms.internal.location.zzaa;

public final class SettingsCallbackStub extends zzaa {
   public final CompletionSource callback;

   public SettingsCallbackStub(CompletionSource callback) {
      super("com.google.android.gms.location.internal.ISettingsCallbacks");
      this.callback = callback;
   }
}
