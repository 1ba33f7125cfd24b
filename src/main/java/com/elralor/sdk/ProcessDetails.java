/*
 * Immutable value describing one process by its name, pid, importance and whether it is the
 * default process. It provides value-based equality, a matching hash and a readable text form.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessDetails {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean isDefaultProcess;

    public ProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof ProcessDetails) {
            ProcessDetails other = (ProcessDetails) object;
            // Intrinsics.areEqual is null-safe, so two null names count as equal here.
            if (!Intrinsics.areEqual(this.processName, other.processName)) return false;
            if (this.pid != other.pid) return false;
            if (this.importance != other.importance) return false;
            if (this.isDefaultProcess != other.isDefaultProcess) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The name's hash seeds the value. Pid and importance are then passed in order to
        // HashHelper.combine with the running value and 31, so two objects that match on all four
        // fields get equal hashes.
        int n = this.processName.hashCode() * 31;
        int n2 = HashHelper.combine(this.pid, n, 31);
        int n3 = HashHelper.combine(this.importance, n2, 31);
        int flag = this.isDefaultProcess ? 1 : 0;
        // The flag adds exactly 1 for a default process and 0 otherwise.
        return n3 + (flag != 0 ? 1 : flag);
    }

    @Override
    public String toString() {
        return "ProcessDetails(processName=" + this.processName + ", pid=" + this.pid + ", importance=" + this.importance + ", isDefaultProcess=" + this.isDefaultProcess + ")";
    }
}
