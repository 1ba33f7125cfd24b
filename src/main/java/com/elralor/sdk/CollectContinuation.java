/*
 * Continuation for a suspended OperatorFlow collect. On resumption it stores the result, sets the
 * sign bit of stateBits, and calls collect again with a null collector and itself as the
 * continuation.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
   public int stateBits;
   public final OperatorFlow flow;
   public ChainedFlowCollector savedState;
   public Object result;

   public CollectContinuation(OperatorFlow flow, Continuation completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateBits |= Integer.MIN_VALUE;
      return this.flow.collect((EventEmitter)null, this);
   }
}
