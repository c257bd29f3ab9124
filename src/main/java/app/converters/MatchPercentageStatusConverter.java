/*
 * Round-trips a MatchPercentage.Status through JSON and creates a new Gson on every call. decode
 * and encode each pass null through unchanged, and encode writes the same form that decode reads
 * back.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;

public class MatchPercentageStatusConverter {
    public MatchPercentage.Status decode(String data) {
        if (data != null) {
            Gson gson = new Gson();
            return Primitives.wrap(MatchPercentage.Status.class).cast(gson.fromJson(data, MatchPercentage.Status.class));
        } else {
            return null;
        }
    }

    /**
     * Stored as JSON, the form decode reads; null stays null.
     */
    public String encode(MatchPercentage.Status status) {
        return status != null ? new Gson().toJson(status) : null;
    }
}
