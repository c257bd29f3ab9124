/*
 * Enum of engagement cards, each built around one Info object holding its id, kind, display mode
 * and resource ids; the same Info is reachable through both info and card. fromId looks a card up
 * by scanning values() in order, and EngagementCards sorts cards by Info.kind. Kinds lists the
 * kind numbers, and their order decides that sort.
 */
package app.engagement;

import soltator.web.app.R;

/**
 * The engagement cards that the wine page and the engagement screens show, by id (0 to 20):
 * what each asks of the user, its picture and texts. Cards of one kind (rating, rank, share)
 * behave alike.
 */
public enum EngagementCard {
    // Card 0 holds ordinal 0, so that each card's ordinal is its id: the engagement screen indexes values() by id and switches on the ordinal.
    ZERO(new Info(0, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_1_title, R.string.engagement_card_1_text)),
    /**
     * ZERO and ONE share the title and text of card 1; only their ids differ.
     */
    ONE(new Info(1, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_1_title, R.string.engagement_card_1_text)),
    TWO(new Info(2, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_2_title, R.string.engagement_card_2_text)),
    THREE(new Info(3, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_3_title, R.string.engagement_card_3_text)),
    FOUR(new Info(4, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_4_title, R.string.engagement_card_4_text)),
    FIVE(new Info(5, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_5_title, R.string.engagement_card_5_text)),
    SIX(new Info(6, Kinds.KIND_RANK, 1, R.drawable.engagement_card, R.string.engagement_card_6_title, R.string.engagement_card_6_text)),
    SEVEN(new Info(7, Kinds.KIND_RANK, 1, R.drawable.engagement_card, R.string.engagement_card_7_title, R.string.engagement_card_7_text)),
    EIGHT(new Info(8, Kinds.KIND_RANK, 1, R.drawable.engagement_card, R.string.engagement_card_8_title, R.string.engagement_card_8_text)),
    NINE(new Info(9, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_9_title, R.string.engagement_card_9_text)),
    TEN(new Info(10, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_10_title, R.string.engagement_card_10_text)),
    ELEVEN(new Info(11, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_11_title, R.string.engagement_card_11_text)),
    TWELVE(new Info(12, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_12_title, R.string.engagement_card_12_text)),
    THIRTEEN(new Info(13, Kinds.KIND_RANK, 1, R.drawable.engagement_card, R.string.engagement_card_13_title, R.string.engagement_card_13_text)),
    FOURTEEN(new Info(14, Kinds.KIND_RANK, 1, R.drawable.engagement_card, R.string.engagement_card_14_title, R.string.engagement_card_14_text)),
    FIFTEEN(new Info(15, Kinds.KIND_RANK, 1, R.drawable.engagement_card, R.string.engagement_card_15_title, R.string.engagement_card_15_text)),
    SIXTEEN(new Info(16, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_16_title, R.string.engagement_card_16_text)),
    SEVENTEEN(new Info(17, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_17_title, R.string.engagement_card_17_text)),
    EIGHTEEN(new Info(18, Kinds.KIND_RATING, 1, R.drawable.engagement_card, R.string.engagement_card_18_title, R.string.engagement_card_18_text)),
    /**
     * The only card with the share kind and with display mode 3.
     */
    NINETEEN(new Info(19, Kinds.KIND_SHARE, 3, R.drawable.engagement_card, R.string.engagement_card_19_title, R.string.engagement_card_19_text)),
    /**
     * The single closing card; having the largest kind, it sorts after all others.
     */
    TWENTY(new Info(20, Kinds.KIND_CLOSING, 1, R.drawable.engagement_card, R.string.engagement_card_20_title, R.string.engagement_card_20_text));

    /**
     * The kinds of card.
     */
    public static final class Kinds {
        /**
         * CardComparator compares these values as numbers, so their order is the order in which
         * kinds are shown; changing a number moves every card of that kind.
         */
        public static final int KIND_RATING = 1;
        public static final int KIND_RANK = 2;
        public static final int KIND_SHARE = 3;
        public static final int KIND_CLOSING = 4;

        private Kinds() {
        }
    }

    /**
     * A card's content; displayMode 3 shows the card full screen with a share button.
     */
    public static class Info {
        public final int id;
        public final int kind;
        /**
         * 1 for every card except NINETEEN, the only one that passes 3.
         */
        public final int displayMode;
        public final int imageRes;
        /**
         * textRes always equals text, and title always equals titleRes, because the constructor
         * fills each pair from one argument.
         */
        public final int textRes;
        public final int title;
        public final int text;
        /**
         * The title under the name the engagement screen uses, and the button's text (0: the
         * screen's default button).
         */
        public final int titleRes;
        public final int buttonTextRes;

        /**
         * Takes the resource ids as title then text, the order every constant passes them in;
         * buttonTextRes is worked out from kind rather than passed.
         */
        public Info(int id, int kind, int displayMode, int imageRes, int title, int text) {
            this.id = id;
            this.kind = kind;
            this.displayMode = displayMode;
            this.imageRes = imageRes;
            this.textRes = text;
            this.title = title;
            this.text = text;
            this.titleRes = title;
            // A rank card's button names the user's country.
            this.buttonTextRes = kind == Kinds.KIND_RANK ? R.string.engagement_card_rank_button : 0;
        }
    }

    /**
     * The field that fromId and CardComparator read.
     */
    public final Info info;
    /**
     * The same content, under the name the social screens use.
     */
    public final Info card;

    EngagementCard(Info info) {
        this.info = info;
        // card is the same Info object as info, not a copy.
        this.card = info;
    }

    /**
     * The card with this id, or null.
     */
    public static EngagementCard fromId(int id) {
        // A linear scan over all 21 constants; ids 0 to 20 are found, and any other id, such as -1
        // or 21, gives null.
        for (EngagementCard card : values()) {
            if (card.info.id == id) {
                return card;
            }
        }
        return null;
    }
}
