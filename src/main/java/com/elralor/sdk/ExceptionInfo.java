package com.elralor.sdk;

/**
 * Base of an exception description in a crash report (ExceptionRecord holds the type, reason,
 * frames, cause and overflow count).
 */
public abstract class ExceptionInfo {
}
