package app.labelscan.events;

/**
 * Asks the wine page to go back to the main screen on the market tab.
 */
public class SelectTabEvent {
}
