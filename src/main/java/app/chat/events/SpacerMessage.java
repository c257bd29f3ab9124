/*
 * Marker type with no fields that carries no data of its own.
 */
package app.chat.events;

public class SpacerMessage {

}
