package com.app.jobs.events;

/**
 * The user's cellars changed, after a cellar sync.
 */
public class CellarsChangedEvent {
}
