package com.elralor.sdk;

public final class SuspendContinuation2 extends BaseContinuationImpl {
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
