/*
 * Callback that receives a WorkManager work spec together with its constraints state.
 */
package com.elralor.sdk;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

public interface ResultCallback {
   void onResult(WorkSpec spec, ConstraintsState result);
}
