package com.elralor.sdk;

/**
 * One class serves six logging handlers chosen by caseIndex. Each receives a Throwable as its
 * second argument.
 */
public final class TimeoutLoggingCoroutine extends SuspendLambdaBase implements TriFunction {
    public Throwable cause;
    public final int caseIndex;

    public TimeoutLoggingCoroutine(int i, un continuation, int caseIndex) {
        super(i, continuation);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each case builds a fresh instance with the same caseIndex and uses obj3 as its
        // continuation, so this receiver's cause is never overwritten. invokeSuspend runs
        // immediately, and Qr0.a is returned without suspending.
        switch (this.caseIndex) {
            case 0:
                TimeoutLoggingCoroutine lCoroutine = new TimeoutLoggingCoroutine(3, (un) obj3, 0);
                lCoroutine.cause = (Throwable) obj2;
                Qr0 unit = Qr0.a;
                lCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                TimeoutLoggingCoroutine lCoroutine2 = new TimeoutLoggingCoroutine(3, (un) obj3, 1);
                lCoroutine2.cause = (Throwable) obj2;
                Qr0 unit2 = Qr0.a;
                lCoroutine2.invokeSuspend(unit2);
                return unit2;
            case 2:
                TimeoutLoggingCoroutine lCoroutine3 = new TimeoutLoggingCoroutine(3, (un) obj3, 2);
                lCoroutine3.cause = (Throwable) obj2;
                Qr0 unit3 = Qr0.a;
                lCoroutine3.invokeSuspend(unit3);
                return unit3;
            case 3:
                TimeoutLoggingCoroutine lCoroutine4 = new TimeoutLoggingCoroutine(3, (un) obj3, 3);
                lCoroutine4.cause = (Throwable) obj2;
                Qr0 unit4 = Qr0.a;
                lCoroutine4.invokeSuspend(unit4);
                return unit4;
            case 4:
                TimeoutLoggingCoroutine lCoroutine5 = new TimeoutLoggingCoroutine(3, (un) obj3, 4);
                lCoroutine5.cause = (Throwable) obj2;
                Qr0 unit5 = Qr0.a;
                lCoroutine5.invokeSuspend(unit5);
                return unit5;
            default:
                // Any caseIndex above 4 lands here and is rebuilt with index 5, the
                // indication-error handler.
                TimeoutLoggingCoroutine lCoroutine6 = new TimeoutLoggingCoroutine(3, (un) obj3, 5);
                lCoroutine6.cause = (Throwable) obj2;
                Qr0 unit6 = Qr0.a;
                lCoroutine6.invokeSuspend(unit6);
                return unit6;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.caseIndex) {
            case 0:
                Un coroutineSingletons = Un.COROUTINE_SUSPENDED;
                Tr.C(obj);
                Throwable th = this.cause;
                Logger3 logger3 = LogHolder.logger;
                // getClass throws NullPointerException if the logger is null, before any logging
                // happens.
                logger3.getClass();
                LogLevel logLevel = LogLevel.Debug;
                // Logs only when the configured level compares at or below Debug.
                if (((ConfigHolder) logger3.holder).config.compareTo(logLevel) <= 0) {
                    logger3.log(logLevel, "Timeout", th);
                }
                return Qr0.a;
            case 1:
                Un coroutineSingletons2 = Un.COROUTINE_SUSPENDED;
                Tr.C(obj);
                Throwable th2 = this.cause;
                Logger3 logger32 = LogHolder.logger;
                logger32.getClass();
                LogLevel logLevel2 = LogLevel.Debug;
                if (((ConfigHolder) logger32.holder).config.compareTo(logLevel2) <= 0) {
                    logger32.log(logLevel2, "downloadAnalyzes - TIMED OUT 30 sec", th2);
                }
                return Qr0.a;
            case 2:
                Un coroutineSingletons3 = Un.COROUTINE_SUSPENDED;
                Tr.C(obj);
                Throwable th3 = this.cause;
                Logger3 logger33 = LogHolder.logger;
                logger33.getClass();
                LogLevel logLevel3 = LogLevel.Debug;
                if (((ConfigHolder) logger33.holder).config.compareTo(logLevel3) <= 0) {
                    logger33.log(logLevel3, "Timeout", th3);
                }
                return Qr0.a;
            case 3:
                Un coroutineSingletons4 = Un.COROUTINE_SUSPENDED;
                Tr.C(obj);
                Throwable th4 = this.cause;
                Logger3 logger34 = LogHolder.logger;
                // This case puts the cause into the message text and passes no Throwable to the
                // logger.
                String message = "WorkerNC150Bt, downloadAnalyzes: " + th4;
                logger34.getClass();
                LogLevel logLevel4 = LogLevel.Debug;
                if (((ConfigHolder) logger34.holder).config.compareTo(logLevel4) <= 0) {
                    logger34.log(logLevel4, message, (Throwable) null);
                }
                return Qr0.a;
            case 4:
                Un coroutineSingletons5 = Un.COROUTINE_SUSPENDED;
                Tr.C(obj);
                Throwable th5 = this.cause;
                Logger3 logger35 = LogHolder.logger;
                logger35.getClass();
                // Cases 4 and above log at Warn; cases 0 to 3 log at Debug.
                LogLevel logLevel5 = LogLevel.Warn;
                if (((ConfigHolder) logger35.holder).config.compareTo(logLevel5) <= 0) {
                    logger35.log(logLevel5, "ANALYSIS ERROR", th5);
                }
                return Qr0.a;
            default:
                Un coroutineSingletons6 = Un.COROUTINE_SUSPENDED;
                Tr.C(obj);
                Throwable th6 = this.cause;
                Logger3 logger36 = LogHolder.logger;
                logger36.getClass();
                LogLevel logLevel6 = LogLevel.Warn;
                if (((ConfigHolder) logger36.holder).config.compareTo(logLevel6) <= 0) {
                    logger36.log(logLevel6, "AND : indication error", th6);
                }
                return Qr0.a;
        }
    }
}
