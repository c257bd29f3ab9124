/*
 * Parses stored JSON into a RatingsDistribution with a new Gson on each call; null input returns
 * null, and the class only decodes.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.othermodels.RatingsDistribution;

public class RatingsDistributionConverter {

    public RatingsDistribution decode(String json) {
        if (json != null) {
            Gson gson = new Gson();
            return Primitives.wrap(RatingsDistribution.class).cast(gson.fromJson(json, RatingsDistribution.class));
        } else {
            return null;
        }
    }
}
