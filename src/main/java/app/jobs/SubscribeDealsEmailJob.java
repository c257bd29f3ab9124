/*
 * Sends the given email address to the deals email subscription endpoint when the job runs,
 * without reading the response.
 */
package app.jobs;

public class SubscribeDealsEmailJob extends AbstractQueueJob {

    public final String email;

    public SubscribeDealsEmailJob(String email) {
        super(SubscribeDealsEmailJob.class.getSimpleName(), 2);
        this.email = email;
    }

    @Override
    public void onRun() throws Throwable {
        getRestApi().dealsEmailSubscription(email).execute();
    }
}
