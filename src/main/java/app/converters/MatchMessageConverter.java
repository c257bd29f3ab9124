/*
 * Parses stored JSON into a MatchMessage with a fresh Gson on each call; null input gives null,
 * and there is no encode direction.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.othermodels.MatchMessage;

public class MatchMessageConverter {

    public MatchMessage decode(String json) {
        if (json != null) {
            Gson gson = new Gson();
            return Primitives.wrap(MatchMessage.class).cast(gson.fromJson(json, MatchMessage.class));
        } else {
            return null;
        }
    }
}
