package app.engagement;

import java.util.ArrayList;

/**
 * The cards chosen for the user, in the order they are shown.
 */
public class EngagementCards {
    public final ArrayList<EngagementCard> cards = new ArrayList<>();
}
