/*
 * Accepts one job id. The first setJobId stores it, repeating the same id does nothing, and any
 * different id throws IllegalArgumentException naming both ids.
 */
package com.elralor.sdk;

public abstract class JobIdHolder {
    public boolean jobIdSet;
    public int jobId;

    public final void setJobId(int i) {
        if (!this.jobIdSet) {
            this.jobIdSet = true;
            this.jobId = i;
            return;
        }
        if (this.jobId != i) {
            throw new IllegalArgumentException(StringBuilderUtil.build(i, "Given job ID ", " is different than previous ").append(this.jobId).toString());
        }
    }
}
