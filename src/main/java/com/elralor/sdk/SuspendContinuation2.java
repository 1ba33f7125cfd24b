/*
 * Continuation for a suspended SuspendFlow collect. On resumption it stores the result, sets the
 * sign bit of label, and calls collect again with a null collector and itself.
 */
package com.elralor.sdk;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation2 extends ContinuationImpl {
   public int label;
   public final SuspendFlow flow;
   public Object result;

   public SuspendContinuation2(SuspendFlow flow, BaseContinuationImpl completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.flow.collect((EventEmitter)null, this);
   }
}
