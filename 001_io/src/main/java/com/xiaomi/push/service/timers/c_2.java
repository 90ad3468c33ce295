/*
 * Schedules a single one-shot JobScheduler job with id 1 that runs XMJobService, using g.c() as
 * the delay. The flag c records whether a job is scheduled: a(boolean) sets it and schedules, a()
 * clears it and cancels job 1, and b() reports it.
 */
package com.xiaomi.push.service.timers;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.xiaomi.e.g;
import com.xiaomi.push.service.XMJobService;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class c_2 implements a_2.a_3 {


    c_2(Context context) {
        this.a = context;
        b = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

    }

    Context a;
    JobScheduler b;

    private boolean c = false;

    @Override
    public void a() {
        c = false;
        b.cancel(1);
    }


    /**
     * Latency and deadline are both s, so the job becomes due s ms later. Scheduling id 1 again
     * replaces any pending job 1.
     */
    void a(long s) {
        JobInfo.Builder builder = new JobInfo.Builder(1,
            new ComponentName(a.getPackageName(), XMJobService.class.getName()));
        builder.setMinimumLatency(s);
        builder.setOverrideDeadline(s);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setPersisted(false);
        JobInfo job = builder.build();
        com.xiaomi.a.a.c.c_2.c("schedule Job = " + job.getId() + " in " + s);
        b.schedule(job);
    }


    @Override
    public void a(boolean rearm) {
        if (!rearm && !c) {
            return;
        }

        long s = g.c();

        if (rearm) {
            a();
            // align the delay to the elapsed-realtime interval
            long posF = SystemClock.elapsedRealtime() % s;
            // Example: s = 300000 at elapsed time 1000000 gives posF 100000 and s 200000, a
            // boundary of s.
            s -= posF;
        }
        c = true;
        a(s);
    }

    @Override
    public boolean b() {
        return c;
    }
}
