package com.elralor.sdk;

/** Carries out a command request and reports to the driver's listener (TaskRunnable3, type 5). */
public interface CommandProcessor {
    void process(CommandRequest request, DriverListener listener);
}
