/*
 * A stateless comparator shared through INSTANCE; both arguments must be Card objects, or the cast
 * throws ClassCastException.
 */
package app.vintage;

import com.soltator.jsonModels.Card;

import java.util.Comparator;

// Orders cards by descending priority.
public final class CardPriorityComparator implements Comparator {
  public static final CardPriorityComparator INSTANCE = new CardPriorityComparator();

  @Override
  public final int compare(Object o1, Object o2) {
    // Swapping the arguments makes the order descending; e.g. priorities 5 and 2 give
    // Integer.compare(2, 5) = -1, so the priority-5 card sorts first.
    return Integer.compare(((Card) o2).priority, ((Card) o1).priority);
  }

  public CardPriorityComparator() {
  }
}
