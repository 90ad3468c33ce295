package com.xiaomi.push.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Stand-in for MiPush's XMJobService (not served). The timer names it as the component its job
 * runs in; a started job is finished at once, as the stand-in holds no push connection to wake.
 */
public class XMJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
