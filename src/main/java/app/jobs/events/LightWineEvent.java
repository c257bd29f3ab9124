/*
 * Signal type; the wineId argument is accepted and not stored.
 */
package app.jobs.events;

public class LightWineEvent {

	public LightWineEvent(long wineId) {
	}

}
