/*
 * Base class for the app's network jobs, supplying default parameters, empty lifecycle hooks,
 * access to the REST interface and event bus, and a shared retry policy. Jobs built through its
 * own constructors need the network and run in a group but are not persisted. Subclasses can pass
 * ready-made Params instead.
 */
package app.jobs;

import android.content.res.Resources;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.api.ApiClient;
import app.jobs.events.ErrorHolder;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class BaseSoltatorJob extends Job {
    public static final String TAG = BaseSoltatorJob.class.getSimpleName();


    public BaseSoltatorJob(int priority, String groupId) {
        super(jobParams(priority, groupId));
    }

    private static Params jobParams(int priority, String groupId) {
        Params params = new Params(priority);
        params.requireNetwork();
        params.setGroupId(groupId);
        return params;
    }

    public BaseSoltatorJob(String groupId, long minDelayMs) {
        super(jobParams(groupId, minDelayMs));
    }

    private static Params jobParams(String groupId, long minDelayMs) {
        // Delayed jobs always get priority 2.
        Params params = new Params(2);
        params.requireNetwork();
        params.setGroupId(groupId);
        params.delayInMs(minDelayMs);
        return params;
    }

    public BaseSoltatorJob(Params params) {
        super(params);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public void onRun() throws Throwable {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any Exception, including IOException, posts an ErrorHolder and cancels at once. Only
        // throwables that are not Exceptions, such as a plain Throwable thrown by a subclass,
        // reach the retry path below.
        if (throwable instanceof IOException) {
            Log.w(TAG, "IOException caught - cancel request as it makes no sense to retry");
            postEvent(new ErrorHolder(throwable));
            return RetryConstraint.CANCEL;
        }
        if (throwable instanceof Exception) {
            Log.w(TAG, "Exception caught - cancel request as it makes no sense to retry");
            postEvent(new ErrorHolder(throwable));
            return RetryConstraint.CANCEL;
        }
        if (runCount >= maxRunCount) {
            return RetryConstraint.CANCEL;
        }
        RetryConstraint policy = new RetryConstraint(true);
        // Exponential backoff: run 1 waits 1000 ms, run 2 waits 2000 ms and run 3 waits 4000 ms.
        // The delay applies to the whole group, so later jobs in the same group wait too.
        policy.setNewDelayInMs(1000L * (long) Math.pow(2, Math.max(0, runCount - 1)));
        policy.setApplyNewDelayToGroup(true);
        return policy;
    }

    public Resources getResources() {
        return CoreApplication.instance.getResources();
    }

    public SoltatorGoRestInterface getRestApi() {
        return ApiClient.getInstance().getApi();
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
