/*
 * Parses stored JSON into a UserRanking with a fresh Gson on each call; null input returns null,
 * and the class only decodes.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.othermodels.UserRanking;

public class UserRankingConverter {

    public UserRanking decode(String theClass) {
        if (theClass != null) {
            Gson gson = new Gson();
            return Primitives.wrap(UserRanking.class).cast(gson.fromJson(theClass, UserRanking.class));
        } else {
            return null;
        }
    }
}
