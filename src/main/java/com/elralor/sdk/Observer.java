package com.elralor.sdk;

/** Gives the plain value of one of the app's encrypted AppGallery Connect config values. */
public interface Observer {
    String decodeAgcValue(String key);
}
