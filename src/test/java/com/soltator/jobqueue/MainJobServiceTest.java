/*
 * Signs in as a guest twice, so the second account can follow the first, then cuts the network and
 * queues a follow job. It checks that the JobScheduler now holds a job for MainJobService that
 * waits for any network. It then restores the network and waits until the API lists one followed
 * user.
 */
package com.soltator.jobqueue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiClient;
import app.jobs.FollowUserJob;
import standin.rest.StandInTest;

/** Offline, a queued job asks the JobScheduler to wake the queue through MainJobService once a network is back. */
public class MainJobServiceTest extends StandInTest {

    @Test
    public void anOfflineFollowIsScheduledThroughMainJobServiceAndSentOnceOnline() throws Exception {
        signInAsGuest();
        long other = CoreApplication.getCurrentUserId();
        signInAsGuest();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The original network info is kept so it can be restored. Clearing it makes the job get
        // queued while offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainApplication.sessionManager.addJob(new FollowUserJob(other, FollowUserJob.FollowAction.FOLLOW));
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        JobInfo wakeUp = await(() -> scheduler.getAllPendingJobs().stream().findFirst().orElse(null));
        assertEquals(MainJobService.class.getName(), wakeUp.getService().getClassName());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, wakeUp.getNetworkType());

        // Back online, the queue sends the follow.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Each registered network callback is told by hand that the network is available again.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        // The wait ends when page 0 of the current user's following list, up to 25 entries, holds
        // exactly one user.
        await(() -> ApiClient.getInstance().getApi().getFollowing(CoreApplication.getCurrentUserId(), 0, 25).execute().body().size() == 1 ? true : null);
    }
}
