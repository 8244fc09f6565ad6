// Stand-in for datatransport's JobInfoSchedulerService (not served): a JobService with no upload work, so a
// started job finishes at once through liveness.face.TaskDispatchRunnable (kind 9).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

import liveness.face.TaskDispatchRunnable;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        new TaskDispatchRunnable(this, 9, params).run();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
