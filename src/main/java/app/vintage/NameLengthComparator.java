/*
 * A comparator for UserMentionManager.Mention objects, shared through INSTANCE; any other element
 * type throws ClassCastException.
 */
package app.vintage;

import java.util.Comparator;
import java.util.regex.Pattern;

// Orders mentions by descending text length.
public final class NameLengthComparator implements Comparator {
  public static final NameLengthComparator INSTANCE = new NameLengthComparator();

  @Override
  public final int compare(Object o1, Object o2) {
    UserMentionManager.Mention first = (UserMentionManager.Mention) o1;
    UserMentionManager.Mention second = (UserMentionManager.Mention) o2;
    Pattern mentionPattern = UserMentionManager.MENTION_PATTERN;
    String secondText = second.mentionText;
    int secondLength = secondText != null ? secondText.length() : 0;
    String firstText = first.mentionText;
    // A null text counts as length 0; e.g. lengths 4 and 8 give Integer.compare(8, 4) = 1, so the
    // 8-character mention sorts first.
    return Integer.compare(secondLength, firstText != null ? firstText.length() : 0);
  }

  public NameLengthComparator() {
  }
}
