package com.elralor.sdk;

/**
 * Base of the Android device and build description (AndroidClientInfo holds the fields).
 */
public abstract class BaseAndroidClientInfo {
}
