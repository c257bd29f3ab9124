/*
 * Stores a RequestStatusType as its constant name and restores it with valueOf. null stays null
 * both ways, and an unknown stored name throws IllegalArgumentException.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.RequestStatusType;

public class RequestStatusTypeConverter {
    public String encode(RequestStatusType theClass) {
        if (theClass == null) {
            return null;
        }

        return theClass.name();
    }

    public RequestStatusType decode(String theClass) {
        if (theClass != null) {
            return RequestStatusType.valueOf(theClass);
        } else {
            return null;
        }
    }
}
