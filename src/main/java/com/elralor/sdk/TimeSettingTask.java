package com.elralor.sdk;

/**
 * Posted on an STP session's handler once its time setting step is over (OCLTimeSetting); it only
 * marks in the log, at the given level, that the step's result has been handled on that thread.
 */
public final class TimeSettingTask implements Runnable {
    public final int level;

    public TimeSettingTask(int level) {
        this.level = level;
    }

    @Override
    public final void run() {
        Logger2.logFlag(this.level, "[OGSC]", "OCLTimeSetting", "done");
    }
}
