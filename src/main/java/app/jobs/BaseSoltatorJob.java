package app.jobs;

import android.content.res.Resources;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.api.ApiClient;
import app.jobs.events.ErrorHolder;

import d.e.a.a.j_2;
import d.e.a.a.q_2;
import d.e.a.a.s_2;

import v.c.b.EventBus;

import java.io.IOException;

/**
 * Base for all jobs: common parameters, helpers and a retry rule shared by subclasses.
 */
public class BaseSoltatorJob extends j_2 {
    public static final String TAG = BaseSoltatorJob.class.getSimpleName();


    public BaseSoltatorJob(int priority, String groupId) {
        super(jobParams(priority, groupId));
    }

    private static q_2 jobParams(int priority, String groupId) {
        q_2 params = new q_2(priority);
        params.a();
        params.b = groupId;
        return params;
    }

    public BaseSoltatorJob(String groupId, long minDelayMs) {
        super(jobParams(groupId, minDelayMs));
    }

    private static q_2 jobParams(String groupId, long minDelayMs) {
        q_2 params = new q_2(2);
        params.a();
        params.b = groupId;
        params.e = minDelayMs;
        return params;
    }

    public BaseSoltatorJob(q_2 params) {
        super(params);
    }

    @Override
    public void g() {

    }

    @Override
    public void h(int cancelReason, Throwable throwable) {

    }

    @Override
    public void j() throws Throwable {
    }

    /**
     * IOException and any other Exception cancel at once and post an ErrorHolder; only a bare
     * Throwable is retried.
     */
    @Override
    public s_2 k(Throwable throwable, int runCount, int maxRunCount) {
        if (throwable instanceof IOException) {
            Log.w(TAG, "IOException caught - cancel request as it makes no sense to retry");
            postEvent(new ErrorHolder(throwable));
            return s_2.e;
        }
        if (throwable instanceof Exception) {
            Log.w(TAG, "Exception caught - cancel request as it makes no sense to retry");
            postEvent(new ErrorHolder(throwable));
            return s_2.e;
        }
        // Retries stop once the run count reaches the maximum.
        if (runCount >= maxRunCount) {
            return s_2.e;
        }
        s_2 policy = new s_2(true);
        // Backoff doubles per run: runs 1, 2, 3 wait 1000, 2000, 4000 ms.
        policy.b = policy.b = 1000L * (long) Math.pow(2, Math.max(0, runCount - 1));
        policy.c = true;
        return policy;
    }

    public Resources getResources() {
        return CoreApplication.instance.getResources();
    }

    public SoltatorGoRestInterface getRestApi() {
        return ApiClient.getInstance().getApi();
    }

    public void postEvent(Object event) {
        EventBus.b().h(event);
    }
}
