/*
 * Type with no fields; a menu click needs a non-null instance before it sends.
 */
package app.chat.events;

public class EmptyMessage {
}
