package com.elralor.sdk;

/**
 * A body-fat scale's service side: the holder whose value is the BluetoothConnectionService its
 * history records arrive on (PostedTask kind 9 acknowledges them there and hands them on).
 */
public final class ScaleService {
    public ValueHolder2 callbackHolder;
}
