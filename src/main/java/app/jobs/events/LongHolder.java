/*
 * Takes a long message id but holds no field, so instances carry no data.
 */
package app.jobs.events;

public class LongHolder {
	public LongHolder(long receivedMessageId) {
	}
}
