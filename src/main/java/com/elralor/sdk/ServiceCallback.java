package com.elralor.sdk;

import android.os.IInterface;

/**
 * Binder callback that a RemoteService registers.
 */
public interface ServiceCallback extends IInterface {
}
