/*
 * Builds job parameters for jobs that need the network, are persisted so they survive an app
 * restart, and run in a named group, so jobs that share a group id execute one at a time. Each
 * constructor pairs with a static builder that adds one optional setting: a start delay or a tag.
 */
package app.jobs;


import com.birbit.android.jobqueue.Params;

public abstract class AbstractQueueJob extends BaseSoltatorJob {

    public AbstractQueueJob(String groupId, int priority) {
        super(jobParams(groupId, priority));
    }

    /**
     * Must be static because it runs inside the super(...) call, before any instance exists.
     */
    private static Params jobParams(String groupId, int priority) {
        Params jobParams = new Params(priority);
        jobParams.requireNetwork();
        jobParams.persist();
        jobParams.setGroupId(groupId);
        return jobParams;
    }

    public AbstractQueueJob(String groupId, int priority, long minDelayMs) {
        super(jobParams(groupId, priority, minDelayMs));
    }

    private static Params jobParams(String groupId, int priority, long minDelayMs) {
        Params jobParams = new Params(priority);
        jobParams.requireNetwork();
        jobParams.persist();
        jobParams.setGroupId(groupId);
        jobParams.delayInMs(minDelayMs);
        return jobParams;
    }

    public AbstractQueueJob(String groupId, int priority, String tag) {
        super(jobParams(groupId, priority, tag));
    }

    private static Params jobParams(String groupId, int priority, String tag) {
        Params jobParams = new Params(priority);
        jobParams.requireNetwork();
        jobParams.persist();
        jobParams.setGroupId(groupId);
        jobParams.addTags(tag);
        return jobParams;
    }
}
