package app.vintage;

import app.core.census.CensusTrigger;

public class AuthListener implements d.i.c.q.p_2 {

    public final CensusManager owner;

    public final CensusTrigger tracker;

    public AuthListener(CensusManager censusManager, CensusTrigger censusTrackingHandler) {
        this.owner = censusManager;
        this.tracker = censusTrackingHandler;
    }

    @Override
    public void b(d.i.c.q.a_2 tokenResult) {
        CensusTrigger censusTrackingHandler = this.tracker;
        Runnable runnable = new CensusSegmenter(this, tokenResult, censusTrackingHandler);
        new Thread(runnable).start();

    }

    @Override
    public void a(d.i.c.q.b error) {
        String str = CensusManager.TAG;
    }
}
