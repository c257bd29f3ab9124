package app.vintage;

import app.core.census.CensusTrigger;

/**
 * Hands each remote update to a new background thread together with the cache. Errors are received
 * but nothing is done with them.
 */
public class RemoteUpdateListener implements d.i.c.q.p_2 {
    public final CensusManager owner;
    public final CensusTrigger cache;

    public RemoteUpdateListener(CensusManager owner, CensusTrigger cache) {
        this.owner = owner;
        this.cache = cache;
    }

    @Override
    public void a(d.i.c.q.b error) {
        String tag = CensusManager.TAG;
    }

    @Override
    public void b(d.i.c.q.a_2 update) {
        // Each update gets its own thread, so concurrent updates run in no fixed order.
        Thread thread = new Thread(new SurveyTriggerTask(this, update, this.cache));
        thread.start();
    }
}
