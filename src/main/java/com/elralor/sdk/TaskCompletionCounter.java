/*
 * Combines the outcomes of a fixed number of tasks into one CompletableTask. Each listener
 * callback bumps its counter while holding lock and then calls checkCompletion, which acts only
 * once the three counters add up to totalTasks.
 */
package com.elralor.sdk;

import java.util.concurrent.ExecutionException;

/**
 * Task의 완료, 실패 및 취소 상태를 추적하는 카운터 클래스
 */
public final class TaskCompletionCounter implements SuccessListener, FailureListener, OnCanceledListener {
   public int successCount;
   public int failureCount;
   public int cancelCount;
   public Exception exception;
   public boolean hasCancelled;
   public final Object lock = new Object();
   public final int totalTasks;
   public final CompletableTask completionSource;

   public TaskCompletionCounter(int totalTasks, CompletableTask completionSource) {
      this.totalTasks = totalTasks;
      this.completionSource = completionSource;
   }

   /**
    * Callers must hold lock. Once every task is counted, any failure sets an ExecutionException
    * wrapping the latest exception; otherwise any cancellation cancels the task; otherwise the
    * result is set to null. For example, totalTasks 3 with one success, one cancel and one failure
    * reports "1 out of 3 underlying tasks failed".
    */
   public final void checkCompletion() {
      int completed = this.successCount + this.failureCount + this.cancelCount;
      int totalTasks = this.totalTasks;
      if (completed == totalTasks) {
         if (this.exception != null) {
            this.completionSource.setException(new ExecutionException(this.failureCount + " out of " + totalTasks + " underlying tasks failed", this.exception));
            return;
         }
         if (this.hasCancelled) {
            this.completionSource.setCanceled();
            return;
         }
         this.completionSource.setResult(null);
      }
   }

   @Override
   public final void onCanceled() {
      synchronized (this.lock) {
         ++this.cancelCount;
         this.hasCancelled = true;
         this.checkCompletion();
      }
   }

   @Override
   public final void onFailure(Exception exception) {
      // Only the latest exception is kept, but every failure is still counted.
      synchronized (this.lock) {
         ++this.failureCount;
         this.exception = exception;
         this.checkCompletion();
      }
   }

   @Override
   public final void onSuccess(Object result) {
      synchronized (this.lock) {
         ++this.successCount;
         this.checkCompletion();
      }
   }
}
