package app.converters;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;

public class MatchPercentageStatusConverter {
    /**
     * The string must be JSON for the Status, e.g. a quoted value, not a bare name.
     */
    public MatchPercentage.Status decode(String str) {
        if (str != null) {
            Gson gson = new Gson();
            return Primitives.a(MatchPercentage.Status.class).cast(gson.fromJson(str, MatchPercentage.Status.class));
        } else {
            return null;
        }
    }
}
