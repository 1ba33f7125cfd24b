package com.elralor.sdk;

import androidx.work.Logger;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.constraints.OnConstraintsStateChangedListener;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * The foreground service's dispatcher: a running work that has constraints is tracked once it is
 * moved to the foreground (PostedTask kind 13), its spec and watch job kept under lock by its
 * generational id; when the constraints stop holding, the foreground work is stopped.
 */
public final class ForegroundDispatcher implements OnConstraintsStateChangedListener {
    public static final String TAG = Logger.tagWithPrefix("SystemFgDispatcher");
    public WorkManagerImpl workManager;
    public TaskExecutor taskExecutor;
    public final Object lock = new Object();
    public final Map workSpecById = new HashMap();
    public final Map trackedWorkSpecs = new HashMap();
    public WorkConstraintsTracker constraintsTracker;

    @Override
    public void onConstraintsStateChanged(WorkSpec workSpec, ConstraintsState state) {
        if (state instanceof ConstraintsState.ConstraintsNotMet) {
            Logger.get().debug(TAG, "Constraints unmet for WorkSpec " + workSpec.id);
            this.workManager.stopForegroundWork(WorkSpecKt.generationalId(workSpec));
        }
    }
}
