/*
 * Drives CoroutineStarter through invokeSuspend by hand. The first call runs its block and returns
 * the block's value. A second call returns the value it is resumed with, and a third throws
 * IllegalStateException. A failure wrapped by ResultChecks.failure is rethrown as the very same
 * exception object.
 */
package com.elralor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;

/** The resume and throw paths of the hand-written coroutine steps that the jobs run through. */
public class CoroutineStepsTest {
    /**
     * A continuation with an empty context that ignores resumption, used as both the starter's
     * receiver and its completion.
     */
    private static final Continuation<Object> RECEIVER = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
        }
    };

    @Test
    public void starterRunsItsBlockOnceThenHandsBackTheResumedValueThenRefuses() {
        CoroutineStarter step = new CoroutineStarter(RECEIVER, RECEIVER, (receiver, self) -> "ran");
        assertEquals("ran", step.invokeSuspend(null));
        // This is the second call, so the block does not run again and the resumed value comes
        // straight back.
        assertEquals("value", step.invokeSuspend("value"));
        assertThrows(IllegalStateException.class, () -> step.invokeSuspend(null));
    }

    @Test
    public void starterRethrowsTheFailureItIsResumedWith() {
        CoroutineStarter step = new CoroutineStarter(RECEIVER, RECEIVER, (receiver, self) -> "ran");
        IllegalArgumentException failure = new IllegalArgumentException("lost");
        // assertSame proves the exception is rethrown as it is, not wrapped.
        assertSame(failure, assertThrows(IllegalArgumentException.class,
                () -> step.invokeSuspend(ResultChecks.failure(failure))));
    }
}
