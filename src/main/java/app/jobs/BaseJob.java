/*
 * Offers two ways to build the job's Params; the delayed form sets network, group and delay
 * explicitly.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;

/**
 * A job of the given queue group and priority, needing the network.
 */
public class BaseJob extends BaseSoltatorJob {

    public BaseJob(String groupId, int priority) {
        // The superclass takes priority first, the reverse of this constructor's parameter order.
        super(priority, groupId);
    }

    /** Runs no sooner than delayMs after it was added. */
    public BaseJob(String groupId, int priority, long delayMs) {
        super(new Params(priority).requireNetwork().setGroupId(groupId).delayInMs(delayMs));
    }
}
