/*
 * Declares three constants; their ordinals run 0 to 2 in the order written.
 */
package app.core.census;

/**
 * The events that can start an in-app survey; each has a segment in CensusTriggerConfig.
 */
/* In this order: SurveyTriggerTask reads the config by ordinal (1 club abandoned, 2 club subscribed). */
public enum CensusTrigger {
    APP_LAUNCH,
    CLUB_ABANDONED,
    CLUB_SUBSCRIBED
}
