package com.elralor.sdk;

import android.content.Intent;

/** One queued piece of work of a WorkService: its intent, and the call that marks it done. */
public interface WorkItem {
    Intent getIntent();

    void complete();
}
