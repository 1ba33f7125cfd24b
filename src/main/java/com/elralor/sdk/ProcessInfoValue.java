package com.elralor.sdk;

/**
 * Name, pid, importance and default-process flag of one process, as ProcessInfoEncoder2 writes
 * them.
 */
public final class ProcessInfoValue extends ProcessInfo {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean defaultProcess;

    public ProcessInfoValue(String processName, int pid, int importance, boolean defaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }
}
