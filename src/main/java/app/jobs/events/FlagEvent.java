/*
 * Signal type; the boolean passed to the constructor is not stored.
 */
package app.jobs.events;

public class FlagEvent {

	public FlagEvent(boolean flag) {
	}

}
