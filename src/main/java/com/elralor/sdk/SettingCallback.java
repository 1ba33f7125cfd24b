package com.elralor.sdk;

import android.os.Bundle;

/**
 * Answers an OGSC session's device setting read (callback.onGetDeviceSetting in the log): the
 * settings bundle, null when the read failed, and the result code.
 */
public interface SettingCallback {
    void onResult(Bundle setting, OperationResult result);
}
