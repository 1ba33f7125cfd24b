/*
 * One suspend-lambda class stands in for six logging handlers, chosen by caseIndex. Each handler
 * takes a cause as its second argument and logs it under a fixed message. invoke builds a fresh
 * instance carrying that cause and the given continuation, then runs invokeSuspend on it at once.
 * invokeSuspend writes at Debug level for cases 0 to 3 and at Warn level for case 4 and the
 * default. The logger's configured threshold decides whether anything is written at all.
 */
package com.elralor.sdk;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class TimeoutLoggingCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set only on the fresh instances that invoke creates; invokeSuspend reads it as the throwable
     * to log.
     */
    public Throwable cause;
    public final int caseIndex;

    /**
     * i is the arity passed to SuspendLambda, and every instance built in invoke uses 3; caseIndex
     * picks both the branch taken in invoke and the message logged.
     */
    public TimeoutLoggingCoroutine(int i, Continuation continuation, int caseIndex) {
        super(i, continuation);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each case builds a fresh instance with the same caseIndex and uses obj3 as its
        // continuation, so this receiver's cause is never overwritten. invokeSuspend runs
        // immediately, and Unit.INSTANCE is returned without suspending.
        switch (this.caseIndex) {
            case 0:
                // The first argument is ignored; obj2 must be a Throwable or null, and obj3 must
                // be a Continuation, or the casts throw ClassCastException.
                TimeoutLoggingCoroutine lCoroutine = new TimeoutLoggingCoroutine(3, (Continuation) obj3, 0);
                lCoroutine.cause = (Throwable) obj2;
                Unit unit = Unit.INSTANCE;
                lCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                TimeoutLoggingCoroutine lCoroutine2 = new TimeoutLoggingCoroutine(3, (Continuation) obj3, 1);
                lCoroutine2.cause = (Throwable) obj2;
                Unit unit2 = Unit.INSTANCE;
                lCoroutine2.invokeSuspend(unit2);
                return unit2;
            case 2:
                TimeoutLoggingCoroutine lCoroutine3 = new TimeoutLoggingCoroutine(3, (Continuation) obj3, 2);
                lCoroutine3.cause = (Throwable) obj2;
                Unit unit3 = Unit.INSTANCE;
                lCoroutine3.invokeSuspend(unit3);
                return unit3;
            case 3:
                TimeoutLoggingCoroutine lCoroutine4 = new TimeoutLoggingCoroutine(3, (Continuation) obj3, 3);
                lCoroutine4.cause = (Throwable) obj2;
                Unit unit4 = Unit.INSTANCE;
                lCoroutine4.invokeSuspend(unit4);
                return unit4;
            case 4:
                TimeoutLoggingCoroutine lCoroutine5 = new TimeoutLoggingCoroutine(3, (Continuation) obj3, 4);
                lCoroutine5.cause = (Throwable) obj2;
                Unit unit5 = Unit.INSTANCE;
                lCoroutine5.invokeSuspend(unit5);
                return unit5;
            default:
                // Any caseIndex outside 0 to 4 lands here, and the new instance gets 5, which also
                // reaches the default branch, so it logs the same way.
                TimeoutLoggingCoroutine lCoroutine6 = new TimeoutLoggingCoroutine(3, (Continuation) obj3, 5);
                lCoroutine6.cause = (Throwable) obj2;
                Unit unit6 = Unit.INSTANCE;
                lCoroutine6.invokeSuspend(unit6);
                return unit6;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.caseIndex) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // invoke always passes Unit, so this only throws if invokeSuspend is called with a
                // failed Result.
                ResultKt.throwOnFailure(obj);
                Throwable th = this.cause;
                Logger3 logger3 = LogHolder.logger;
                // getClass forces a NullPointerException here if LogHolder.logger is null.
                logger3.getClass();
                LogLevel logLevel = LogLevel.Debug;
                // Writes only when the configured threshold compares at or below Debug; a higher
                // threshold suppresses the message.
                if (((ConfigHolder) logger3.holder).config.compareTo(logLevel) <= 0) {
                    logger3.log(logLevel, "Timeout", th);
                }
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th2 = this.cause;
                Logger3 logger32 = LogHolder.logger;
                logger32.getClass();
                LogLevel logLevel2 = LogLevel.Debug;
                if (((ConfigHolder) logger32.holder).config.compareTo(logLevel2) <= 0) {
                    // Same check and level as case 0; only the message text differs.
                    logger32.log(logLevel2, "downloadAnalyzes - TIMED OUT 30 sec", th2);
                }
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th3 = this.cause;
                Logger3 logger33 = LogHolder.logger;
                logger33.getClass();
                LogLevel logLevel3 = LogLevel.Debug;
                if (((ConfigHolder) logger33.holder).config.compareTo(logLevel3) <= 0) {
                    logger33.log(logLevel3, "Timeout", th3);
                }
                return Unit.INSTANCE;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th4 = this.cause;
                Logger3 logger34 = LogHolder.logger;
                // The cause is folded into the message text, so null becomes "null", and it is
                // built even when the level check later skips logging.
                String message = "WorkerNC150Bt, downloadAnalyzes: " + th4;
                logger34.getClass();
                LogLevel logLevel4 = LogLevel.Debug;
                if (((ConfigHolder) logger34.holder).config.compareTo(logLevel4) <= 0) {
                    // No throwable is passed in this case, so only the message text carries the
                    // cause.
                    logger34.log(logLevel4, message, (Throwable) null);
                }
                return Unit.INSTANCE;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th5 = this.cause;
                Logger3 logger35 = LogHolder.logger;
                logger35.getClass();
                // Cases 4 and the default log at Warn, so they still appear under a threshold that
                // hides the Debug cases.
                LogLevel logLevel5 = LogLevel.Warn;
                if (((ConfigHolder) logger35.holder).config.compareTo(logLevel5) <= 0) {
                    logger35.log(logLevel5, "ANALYSIS ERROR", th5);
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th6 = this.cause;
                Logger3 logger36 = LogHolder.logger;
                logger36.getClass();
                LogLevel logLevel6 = LogLevel.Warn;
                if (((ConfigHolder) logger36.holder).config.compareTo(logLevel6) <= 0) {
                    // Same pattern as case 4, with a different message.
                    logger36.log(logLevel6, "AND : indication error", th6);
                }
                return Unit.INSTANCE;
        }
    }
}
