/*
 * Marker type with no fields; only its class carries meaning.
 */
package app.chat.events;

public class DividerMessage {

}
