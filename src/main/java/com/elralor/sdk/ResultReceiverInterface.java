/*
 * Binder interface with one send call; its descriptor is the literal with each dollar sign
 * replaced by a dot.
 */
package com.elralor.sdk;

import android.os.IInterface;

public interface ResultReceiverInterface extends IInterface {
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver2".replace('$', '.');

    void send();
}
