package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowKt;

// 설명: 일시 중단된 함수의 재개 상태를 보관하는 continuation 객체입니다.
public final class SuspendStateMachine extends ContinuationImpl
{
    public ObjectHolder holder;

    public Object result;

    public int label;

    public SuspendStateMachine(Continuation continuation)
    {
        super(continuation);
    }

    // 정보: 재개 결과를 저장한 뒤 원래 함수를 다시 실행합니다.
    @Override
    public final Object invokeSuspend(Object result)
    {
        // Stores the result before re-entering so the resumed call can read it. Only the sign bit
        // of label is set.
        this.result = result;
        label |= Integer.MIN_VALUE;
        return FlowKt.reduce(null, null, this);
    }
}
