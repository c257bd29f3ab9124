/*
 * Receives queue position updates and wait-time updates given in seconds.
 */
package app.chat;

public interface QueueUpdateListener
{

	void onQueuePosition(int updated);

	void onWaitTimeUpdate(int seconds, int updated);

}
