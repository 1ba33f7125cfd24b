/*
 * Coroutine body that adds one item to an ItemList's items when run and returns Unit without
 * suspending. create copies the list and item into a new instance for the given completion, and
 * invoke creates that instance and runs it in one step.
 */
package com.elralor.sdk;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;

public final class ItemAppender extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ItemList list;
    public final Item item;

    public ItemAppender(ItemList list, Item item, Continuation continuation) {
        super(2, continuation);
        this.list = list;
        this.item = item;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // There is no duplicate check, so running the body twice stores the item twice.
        this.list.items.add(this.item);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A null completion fails here before any copy is made.
        Intrinsics.checkNotNullParameter(completion, "completion");
        return new ItemAppender(this.list, this.item, completion);
    }

    @Override
    public final Object invoke(Object event, Object continuation) {
        return ((ItemAppender)this.create(event, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
