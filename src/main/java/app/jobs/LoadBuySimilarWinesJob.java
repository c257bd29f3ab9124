package app.jobs;

import app.jobs.events.BuySimilarWinesLoadedEvent;

/**
 * Tells the vintage page that the section of similar wines to buy can be shown for the vintage.
 */
public class LoadBuySimilarWinesJob extends BaseSoltatorJob {

    public final long vintageId;

    public LoadBuySimilarWinesJob(long vintageId) {
        super(2, LoadBuySimilarWinesJob.class.getSimpleName());
        this.vintageId = vintageId;
    }

    @Override
    public void onRun() throws Throwable {
        postEvent(new BuySimilarWinesLoadedEvent(vintageId));
    }
}
