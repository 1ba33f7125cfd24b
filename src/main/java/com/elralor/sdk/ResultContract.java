/*
 * Base for a contract that builds an Intent from an input and turns a result code plus an Intent
 * into an output; getSynchronousResult returns null unless overridden.
 */
package com.elralor.sdk;

import android.content.Context;
import android.content.Intent;

public abstract class ResultContract {
    public abstract Object parseResult(int i, Intent intent);

    public abstract Intent createIntent(Context activity, Object obj);

    public SharedState getSynchronousResult(Context activity, Object obj) {
        return null;
    }
}
