package com.elralor.sdk;

/**
 * Environment the session events are logged to.
 */
public enum LogEnvironment {
    LOG_ENVIRONMENT_PROD
}
