/*
 * AsyncTask that drains a WorkService's queue on a background thread. It handles each item's
 * Intent and then completes it, until dequeueWork returns null.
 */
package com.elralor.sdk;

import android.os.AsyncTask;

public final class WorkerTask extends AsyncTask {
   public final WorkService service;

   public WorkerTask(WorkService service) {
      this.service = service;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      while(true) {
         WorkService workService = this.service;
         WorkItem item = workService.dequeueWork();
         if (item == null) {
            return null;
         }

         workService.onHandleWork(item.getIntent());
         // complete is called only after onHandleWork has returned for that item.
         item.complete();
      }
   }

   @Override
   public final void onCancelled(Object result) {
      // processorFinished runs on cancellation as well as on normal completion, so the service is
      // told the worker stopped either way.
      this.service.processorFinished();
   }

   @Override
   public final void onPostExecute(Object result) {
      this.service.processorFinished();
   }
}
