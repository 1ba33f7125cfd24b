package com.elralor.sdk;

/** A body-fat scale's connection state: the connected scale's address and the state listener. */
public final class ScaleStateHolder {
    public String address;
    public Object listener;

    public void setAddress(String address) {
        this.address = address;
    }
}
