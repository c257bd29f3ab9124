package app.core.jobs.events;

/**
 * A camera screen event: location permission.
 */
public class LocationPermissionEvent {
}
