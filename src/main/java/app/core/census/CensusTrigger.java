package app.core.census;

/**
 * The events that can start an in-app survey; each has a segment in CensusTriggerConfig.
 */
public enum CensusTrigger {
    APP_LAUNCH,
    CLUB_SUBSCRIBED,
    CLUB_ABANDONED
}
