// Stand-in for Firebase datatransport's JobInfoSchedulerService (a Firebase library that can't be had
// here): the job service its upload jobs run in. No uploader runs here, so a job started has nothing
// to do and is not kept running; a is the library's job-id extra flag.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    public static int a;

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
