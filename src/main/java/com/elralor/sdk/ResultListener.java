/*
 * Callback for an error message, WorkSpec results and a cancellation check.
 */
package com.elralor.sdk;

import androidx.work.impl.model.WorkSpec;

public interface ResultListener {

    void onError(String message);

    void onResult(WorkSpec... values);

    boolean isCancelled();
}
