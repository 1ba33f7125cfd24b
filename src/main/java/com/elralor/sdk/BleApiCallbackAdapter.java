package com.elralor.sdk;

import com.polar.sdk.api.PolarBleApiCallback;

/**
 *  PolarBleApiCallback empty adapter
 **/
public final class BleApiCallbackAdapter extends PolarBleApiCallback {

}
