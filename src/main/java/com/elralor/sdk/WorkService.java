package com.elralor.sdk;

import android.content.Intent;

/**
 * A service that hands its queued work to a background task: the task takes one item at a time,
 * has the service handle the item's intent, completes the item, and reports back when the queue
 * is empty or the task was cancelled.
 */
public interface WorkService {
    /** The next queued item, or null when the queue is empty. */
    WorkItem dequeueWork();

    void onHandleWork(Intent intent);

    void processorFinished();
}
