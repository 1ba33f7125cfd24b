package com.elralor.sdk;

import android.os.IInterface;

/**
 * The health data service's binder interface.
 */
public interface HealthServiceBinder extends IInterface {
}
