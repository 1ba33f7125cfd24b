/*
 * Adapts a FlowHolder to the Collector and CollectorHost interfaces. Collect is forwarded to the
 * held object, which must be a kotlinx Flow or the cast fails.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public final class FlowWrapper implements FlowSource, Collector, CollectorHost {
   public final FlowHolder source;

   public FlowWrapper(FlowHolder source) {
      this.source = source;
   }

   @Override
   public final Collector buffer(CoroutineContext context, int capacity, BufferOverflow policy) {
      // Returns itself unchanged only when capacity is 0, 1 or -2 and the policy is DROP_OLDEST.
      // For example, capacity 1 with DROP_OLDEST keeps this, while capacity 2, or any other
      // policy, goes to CommandResultFactory.
      return (capacity >= 0 && capacity < 2 || capacity == -2) && policy == BufferOverflow.DROP_OLDEST ? this : CommandResultFactory.create(this, context, capacity, policy);
   }

   @Override
   public final Object collect(EventEmitter collector, Continuation continuation) {
      ((Flow)this.source).collect(collector, continuation);
      // The flow's own return value is discarded, and COROUTINE_SUSPENDED is returned in every
      // case.
      return CoroutineSingletons.COROUTINE_SUSPENDED;
   }
}
