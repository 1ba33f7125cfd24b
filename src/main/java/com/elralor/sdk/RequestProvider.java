package com.elralor.sdk;

/** Makes one object on request (OhqAppDetector's ClientFactory provider). */
public interface RequestProvider {
    Object get();
}
