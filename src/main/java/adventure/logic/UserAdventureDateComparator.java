/*
 * Orders user adventures by updatedAt, newest first. Null adventures and adventures without a date
 * sort after dated ones, and two undated entries compare equal. The shared INSTANCE can be used
 * for every sort.
 */
package adventure.logic;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.Comparator;

/** Compares {@link UserAdventure} objects by updatedAt date, newest first; adventures without a date come last. */
public final class UserAdventureDateComparator implements Comparator
{
  public static final UserAdventureDateComparator INSTANCE = new UserAdventureDateComparator();

  @Override public final int compare (final Object o1, final Object o2) {
    final UserAdventure adventure1 = (UserAdventure) o1;
    final UserAdventure adventure2 = (UserAdventure) o2;
    int result = 0;
    if (adventure1 == null || adventure1.updatedAt == null) {
      if (adventure2 != null && adventure2.updatedAt != null) {
        result = 1;
      }
    } else if (adventure2 == null || adventure2.updatedAt == null) {
      result = -1;
    } else {
      // Comparing the second date to the first reverses the natural order, so when the first
      // adventure is newer the result is negative and it sorts earlier.
      result = adventure2.updatedAt.compareTo(adventure1.updatedAt);
    }
    return result;
  }

}
