/*
 * Holds one final int progress value, set once by the constructor.
 */
package app.chat.events;

public class ProgressMessage {

    public final int progress;

    public ProgressMessage(int progress) {
        this.progress = progress;
    }
}
