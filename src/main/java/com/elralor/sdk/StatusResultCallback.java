/*
 * Binder status callback that completes a task from the status it receives, together with a stored
 * Boolean and a completion source.
 */
package com.elralor.sdk;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback$Stub;

public final class StatusResultCallback extends IStatusCallback$Stub {
   public final Boolean success;
   public final CompletionSource callback;

   public StatusResultCallback(Boolean success, CompletionSource callback) {
      super("com.google.android.gms.common.api.internal.IStatusCallback");
      this.success = success;
      this.callback = callback;
   }

   /**
    * Receives the status and passes it, the stored Boolean and the completion source to
    * completeTask.
    */
   @Override
   public final void O0(Status status) {
      BaseItemList.completeTask(status, this.success, this.callback);
   }
}
