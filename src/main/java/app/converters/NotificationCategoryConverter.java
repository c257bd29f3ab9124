/*
 * Stores a NotificationCategory by name and reads it back case-insensitively by uppercasing before
 * valueOf; null or unmatched text becomes NONE. encode needs a non-null value.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.NotificationCategory;

public class NotificationCategoryConverter {
    public String encode(NotificationCategory theClass) {
        return theClass.name();
    }

    public NotificationCategory decode(String theClass) {
        if (theClass != null) {
            try {
                return NotificationCategory.valueOf(theClass.toUpperCase());
            } catch (IllegalArgumentException iae) {
                return NotificationCategory.NONE;
            }
        } else {
            return NotificationCategory.NONE;
        }
    }
}
