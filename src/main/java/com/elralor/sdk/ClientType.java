package com.elralor.sdk;

/**
 * Kind of client a ClientInfo describes.
 */
public enum ClientType {
    UNKNOWN,
    ANDROID_FIREBASE
}
