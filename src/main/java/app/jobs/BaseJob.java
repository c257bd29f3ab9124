package app.jobs;

/**
 * A job of the given queue group and priority, needing the network.
 */
public class BaseJob extends BaseSoltatorJob {

    public BaseJob(String groupId, int priority) {
        super(priority, groupId);
    }
}
