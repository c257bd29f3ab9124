/*
 * Runs once on its own thread to keep a user sync job queued while the device is online, or to
 * announce that it is offline. SyncUserJob.userName is static shared state holding the id of the
 * last queued sync job. This thread reads that id to ask the job manager about the job, and
 * overwrites it whenever it adds a new one.
 */
package app.jobs;

import app.checkout.util.CheckoutUtils;
import app.jobs.events.OfflineEvent;
import com.soltator.MainApplication;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.JobStatus;
import org.greenrobot.eventbus.EventBus;

public final class JobStatusThread extends Thread {

    public final boolean notifyOnFailure;

    public JobStatusThread(boolean notifyOnFailure) {
        this.notifyOnFailure = notifyOnFailure;
    }

    @Override
    public void run() {
        JobStatus jobStatus;
        boolean status = false;

        super.run();

        if (CheckoutUtils.isOnline()) {
            // check if a sync job id is stored
            if (SyncUserJob.userName != null) {
                JobManager jobManager = MainApplication.sessionManager;
                String jobName = SyncUserJob.userName;

                jobStatus = jobManager.getJobStatus(jobName);
                // UNKNOWN means the manager no longer tracks that id, so a fresh job is needed;
                // any other status leaves the existing job alone.
                status = jobStatus == JobStatus.UNKNOWN;
            } else {
                // no job id stored yet
                status = true;
            }

            if (status) {
                // no job id stored or the job is unknown, add the job again
                SyncUserJob syncUserJob = new SyncUserJob();
                // The id is stored before addJob so that the next check finds this job.
                SyncUserJob.userName = syncUserJob.getId();
                MainApplication.sessionManager.addJob(syncUserJob);
            }
        } else {
            // When offline, the event is posted only if the caller asked to be notified of
            // failure.
            if (notifyOnFailure) {
                EventBus.getDefault().post(new OfflineEvent());
            }
        }
    }
}
