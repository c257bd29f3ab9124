/*
 * Passes the priority and name on to BaseSoltatorJob, or hands over ready-made Params.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;

/**
 * A job whose queue group is its name.
 */
public class NamedJob extends BaseSoltatorJob {

    public NamedJob(int priority, String name) {
        super(priority, name);
    }

    public NamedJob(Params params) {
        super(params);
    }
}
