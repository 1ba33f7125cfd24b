package com.elralor.sdk;

import androidx.work.impl.ExecutionListener;
import java.util.ArrayList;
import java.util.List;

/** WorkManager's work processor: the listeners told when a work has run, under its lock. */
public final class WorkProcessor {
    public final Object lock = new Object();
    public final List<ExecutionListener> listeners = new ArrayList<>();
}
