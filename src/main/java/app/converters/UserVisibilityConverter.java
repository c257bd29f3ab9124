/*
 * Stores a UserVisibility as its constant name and restores it with valueOf. null stays null both
 * ways, and an unknown name throws IllegalArgumentException.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.UserVisibility;

public class UserVisibilityConverter {
    public String encode(UserVisibility theClass) {
        if (theClass == null) {
            return null;
        }

        return theClass.name();
    }

    public UserVisibility decode(String theClass) {
        if (theClass != null) {
            return UserVisibility.valueOf(theClass);
        } else {
            return null;
        }
    }
}
