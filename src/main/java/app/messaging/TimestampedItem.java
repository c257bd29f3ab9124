/*
 * Gives an id and a date to anything shown in order in the transcript.
 */
package app.messaging;

import java.util.Date;

/**
 * An event of the chat transcript, known by its id and the time it happened.
 */
public interface TimestampedItem {
    Date getDate();

    String getId();
}
