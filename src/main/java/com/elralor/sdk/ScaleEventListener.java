package com.elralor.sdk;

/** Receives a body-fat scale's connection and scan events for its manager. */
public final class ScaleEventListener {
    public ScaleManager manager;
}
