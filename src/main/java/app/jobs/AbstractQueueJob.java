package app.jobs;

import java.util.Collections;
import java.util.HashSet;

import d.e.a.a.q_2;

/**
 * Jobs here are persisted and serialised through a named group, so jobs in one group run one after
 * another.
 */
public abstract class AbstractQueueJob extends BaseSoltatorJob {

    public AbstractQueueJob(String groupId, int priority) {
        super(jobParams(groupId, priority));
    }

    private static q_2 jobParams(String groupId, int priority) {
        q_2 jobParams = new q_2(priority);
        jobParams.a();
        // Marks the job persistent, so its fields must survive saving and reloading.
        jobParams.c = true;
        jobParams.b = groupId;
        return jobParams;
    }

    public AbstractQueueJob(String groupId, int priority, long minDelayMs) {
        super(jobParams(groupId, priority, minDelayMs));
    }

    private static q_2 jobParams(String groupId, int priority, long minDelayMs) {
        q_2 jobParams = new q_2(priority);
        jobParams.a();
        jobParams.c = true;
        jobParams.b = groupId;
        jobParams.e = minDelayMs;
        return jobParams;
    }

    public AbstractQueueJob(String groupId, int priority, String tag) {
        super(jobParams(groupId, priority, tag));
    }

    private static q_2 jobParams(String groupId, int priority, String tag) {
        q_2 jobParams = new q_2(priority);
        jobParams.a();
        jobParams.c = true;
        jobParams.b = groupId;
        String[] tags = {tag};
        // The tag set is created lazily and the single tag added to it.
        if (jobParams.f == null) {
            jobParams.f = new HashSet<>();
        }
        Collections.addAll(jobParams.f, tags);
        return jobParams;
    }
}
