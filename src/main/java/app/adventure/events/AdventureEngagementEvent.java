package app.adventure.events;

/**
 * Posted when the adventure engagement card may open an adventure: the wine page launches a random
 * one if none has been shown yet.
 */
public class AdventureEngagementEvent {
}
