package app.jobs;

import app.checkout.util.CheckoutUtils;
import app.jobs.events.OfflineEvent;
import com.soltator.MainApplication;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.JobStatus;
import d.e.a.a.b0.k.h_2;
import org.greenrobot.eventbus.EventBus;

/**
 * Re-queues the user sync job when online and no tracked sync job is known; otherwise may report
 * being offline.
 */
public final class JobStatusThread extends Thread {

    public final boolean notifyOnFailure;

    public JobStatusThread(boolean notifyOnFailure) {
        this.notifyOnFailure = notifyOnFailure;
    }

    @Override
    public void run() {
        JobStatus jobstatus;
        boolean status = false;

        super.run();

        if (CheckoutUtils.isOnline()) {
            // check if a sync job id is stored
            if (SyncUserJob.userName != null) {
                JobManager jobManager = MainApplication.sessionManager;
                String jobName = SyncUserJob.userName;

                jobManager.c();
                // Status must be requested off the job manager's own thread, which this thread is.
                jobManager.b("Cannot call getJobStatus on JobManager's thread");

                h_2 queryMessage = jobManager.c_3.a(h_2.class);
                queryMessage.e = 4;
                queryMessage.f = jobName;
                queryMessage.d_5 = null;

                Integer result = new JobManager.a_2<>(jobManager.b, queryMessage).a();

                // The returned integer is used as an index into JobStatus values.
                jobstatus = JobStatus.values()[result.intValue()];
                status = jobstatus == JobStatus.UNKNOWN;
            } else {
                // no job id stored yet
                status = true;
            }

            // A new job is added only when none is tracked or the tracked one is unknown, avoiding
            // duplicate syncs.
            if (status) {
                // no job id stored or the job is unknown, add the job again
                SyncUserJob.userName = new SyncUserJob().a;
                MainApplication.sessionManager.a(new SyncUserJob());
            }
        } else {
            if (notifyOnFailure) {
                EventBus.getDefault().post(new OfflineEvent());
            }
        }
    }
}
