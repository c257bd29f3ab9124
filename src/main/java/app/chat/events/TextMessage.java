/*
 * Wraps one final text string, set once by the constructor.
 */
package app.chat.events;

public class TextMessage {

    public final String text;

    public TextMessage(String text) {
        this.text = text;
    }
}
