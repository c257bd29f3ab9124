/*
 * Converts a RankingItem to JSON and back with a fresh Gson on each call. decode returns null for
 * null, while encode of null produces the JSON text null.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.othermodels.RankingItem;

public class RankingItemConverter {
    public String encode(RankingItem theClass) {
        Gson gson = new Gson();
        return gson.toJson(theClass);
    }

    public RankingItem decode(String theClass) {
        if (theClass != null) {
            Gson gson = new Gson();
            return Primitives.wrap(RankingItem.class).cast(gson.fromJson(theClass, RankingItem.class));
        } else {
            return null;
        }
    }
}
