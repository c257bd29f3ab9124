/*
 * Records completion in a flag: finish sets finished to true and nothing here resets it. The
 * nested factory makes fresh, unfinished instances.
 */
package app.client.support.common.liveagent.logging.core;

/**
 * Closes a logging connection once its last events were sent or failed.
 */
public class FeedFinisher {
    public boolean finished;

    public void finish() {
        finished = true;
    }

    public static class FinisherFactory {
        public FeedFinisher create() {
            return new FeedFinisher();
        }
    }
}
