/*
 * Immutable pair of a text and a Status, both fixed at construction.
 */
package app.jobs.events;

import com.soltator.jsonModels.Status;

/**
 * Status holder.
 */
public class StatusHolder {
	public final String text;
	public final Status status;

	public StatusHolder(String text, Status status) {
		this.text = text;
		this.status = status;
	}
}
