package com.elralor.sdk;

import android.content.Context;

import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A task run with no argument, picked by kind: 3 gives the file of a LazyDataStoreProvider's
 * preferences store (first the application context, then the provider).
 * 0 removes a constraint listener (second) from a constraint controller's tracker (first;
 * ConstraintController keeps it private).
 */
public final class TrackerTask implements Function0 {
    public final Object first;
    public final int kind;
    public final Object second;

    public TrackerTask(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The end of a constraint controller's tracking (TrackerCollectorLambda): the
                // listener leaves the controller's tracker, which stops tracking with its last one.
                ((ConstraintTracker) LibraryMembers.field(this.first, "tracker")).removeListener((ConstraintListener) this.second);
                return Unit.INSTANCE;
            case 3:
                return PreferenceDataStoreFile.preferencesDataStoreFile((Context) this.first, ((LazyDataStoreProvider) this.second).dataStoreName);
            default:
                throw new IllegalStateException("No task for kind " + this.kind);
        }
    }
}
