package app.jobs.events;

/**
 * Posted when the net promoter score changed; subscribers read it from FetchNetPromoterScoreJob.
 */
public class NetPromoterScoreEvent {
}
