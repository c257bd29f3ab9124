/*
 * Holds the chosen cards in a list, with an inner comparator that orders them by Info.kind, lowest
 * number first.
 */
package app.engagement;

import java.util.ArrayList;

/**
 * The cards chosen for the user, in the order they are shown.
 */
public class EngagementCards {
    public final ArrayList<EngagementCard> cards = new ArrayList<>();

    /**
     * Orders the cards by kind: rating cards first, then rank and share cards, the closing card
     * last. Cards of one kind keep their order.
     */
    public class CardComparator implements java.util.Comparator<EngagementCard> {
        @Override
        public int compare(EngagementCard first, EngagementCard second) {
            // Compares kind numbers: a rating card (1) against a rank card (2) gives a negative
            // result, so the rating card comes first.
            return Integer.compare(first.info.kind, second.info.kind);
        }
    }
}
