package app.jobs.events;

/**
 * Posted when the wines to buy that are similar to the vintage were loaded.
 */
public class BuySimilarWinesLoadedEvent {
    public final long vintageId;

    public BuySimilarWinesLoadedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
