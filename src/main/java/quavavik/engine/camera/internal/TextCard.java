/*
 * The app's card scanner: a line of text read on a card (name or expiry) and where it was read.
 */
package quavavik.engine.camera.internal;

public class TextCard {
    /**
     * Starts as an empty string, so text() gives "" rather than null until value is assigned.
     */
    public String value = "";
    public Region region;

    public String text() {
        return value;
    }

    /** The place of the text in the card's other layout. */
    public static class Layout {
        public Region region;
    }
}
