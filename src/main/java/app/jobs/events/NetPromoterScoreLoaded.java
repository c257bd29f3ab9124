package app.jobs.events;

/**
 * Posted when the net promoter score was loaded; subscribers of NetPromoterScoreEvent get it too.
 */
public class NetPromoterScoreLoaded extends NetPromoterScoreEvent {
}
