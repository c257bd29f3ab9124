package app.core.events.social;

/**
 * Asks the followers screen to load its list again.
 */
public class FollowersRefreshEvent {
}
