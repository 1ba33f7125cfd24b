package com.elralor.sdk;

public final class CollectContinuation extends BaseContinuationImpl {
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
