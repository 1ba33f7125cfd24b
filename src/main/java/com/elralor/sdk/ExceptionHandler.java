/*
 * Handles uncaught coroutine exceptions, with the behaviour chosen by the mode given at
 * construction. Mode 0 reports through Segment's error-metrics helper with the stack trace. Modes
 * 1 and 2 log a Debug message tagged BluetoothManager or MedKit. Mode 3 ignores the exception. Any
 * other mode wraps the exception and passes it to Telemetry's error handler, if one is set.
 */
package com.elralor.sdk;

import com.segment.analytics.kotlin.core.ErrorsKt;
import com.segment.analytics.kotlin.core.Telemetry;
import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int mode;

    /**
     * The key identifies this element in a coroutine context.
     */
    public ExceptionHandler(CoroutineContext.Key key, int mode) {
        super(key);
        this.mode = mode;
    }

    private final void reportUnhandled(CoroutineContext context, Throwable throwable) {
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        switch (this.mode) {
            case 0: {
                // The message text and metric name are fixed; the throwable is also handed to a
                // UsbPermissionCallback built with 0.
                ErrorsKt.reportErrorWithMetrics(null, throwable, "Caught Exception in Analytics Scope", "analytics_mobile.invoke.error",
                        ExceptionsKt.stackTraceToString(throwable), new UsbPermissionCallback(0, throwable));
                return;
            }
            case 1: {
                Logger3 logger = LogHolder.logger;
                String message = "BluetoothManager. Unhandled error: " + throwable + " in " + context;
                // getClass() forces a NullPointerException if the shared logger is unset.
                logger.getClass();
                LogLevel logLevel = LogLevel.Debug;
                // The message is logged only when the configured level is ordered at or before
                // Debug in the enum, so any level after Debug suppresses it.
                if (((ConfigHolder) logger.holder).config.compareTo(logLevel) <= 0) {
                    logger.log(logLevel, message, null);
                }
                return;
            }
            case 2: {
                Logger3 logger = LogHolder.logger;
                String message = "MedKit. Unhandled error: " + throwable + " in " + context;
                logger.getClass();
                LogLevel logLevel = LogLevel.Debug;
                if (((ConfigHolder) logger.holder).config.compareTo(logLevel) <= 0) {
                    logger.log(logLevel, message, null);
                }
                return;
            }
            // Mode 3 drops the exception without reporting or logging it.
            case 3:
                break;
            default: {
                Telemetry scope = Telemetry.INSTANCE;
                Function1<Throwable, Unit> errorSink = scope.getErrorHandler();
                // With no handler set, the exception goes nowhere.
                if (errorSink != null) {
                    // Wrapping adds the scope prefix and keeps the original throwable as the
                    // cause.
                    errorSink.invoke(new Exception("Caught Exception in Telemetry Scope: " + throwable.getMessage(), throwable));
                }
                break;
            }
        }
    }
}
