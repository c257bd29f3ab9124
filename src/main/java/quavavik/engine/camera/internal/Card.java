/*
 * The app's card scanner: a card number read on a card: its digit groups and where it was read; a quick read has exactly four groups.
 */
package quavavik.engine.camera.internal;

import java.util.ArrayList;
import java.util.List;

public class Card {
    /**
     * A final list that callers fill in reading order; text() joins the groups in that order.
     */
    public final List<ViewHolder> segments = new ArrayList<>();
    public Region region;
    public boolean quickRead;

    /**
     * Puts single spaces only between groups. For example, "1234" and "5678" give "1234 5678", and
     * an empty list gives an empty string.
     */
    public String text() {
        StringBuilder text = new StringBuilder();
        for (ViewHolder segment : segments) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(segment.text);
        }
        return text.toString();
    }

    /** The place of the text in the card's other layout. */
    public static class Layout {
        public Region region;
    }
}
