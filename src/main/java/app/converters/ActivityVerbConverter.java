/*
 * Stores an ActivityVerb as its constant name and restores it with valueOf; null maps to null both
 * ways, and an unknown name makes valueOf throw.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.ActivityVerb;

public class ActivityVerbConverter {
    public String encode(ActivityVerb theClass) {
        if (theClass == null) {
            return null;
        }

        return theClass.name();
    }

    public ActivityVerb decode(String theClass) {
        if (theClass != null) {
            return ActivityVerb.valueOf(theClass);
        } else {
            return null;
        }
    }
}
