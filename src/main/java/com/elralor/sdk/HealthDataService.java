package com.elralor.sdk;

import android.os.IInterface;

/** The Health Connect service as its clients bind to it. */
public interface HealthDataService extends IInterface {
}
