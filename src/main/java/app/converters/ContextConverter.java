/*
 * Parses stored JSON into a Context with a fresh Gson on each call; null input gives null, and no
 * encoder is defined here.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.othermodels.Context;

public class ContextConverter {

    public Context decode(String json) {
        if (json != null) {
            Gson gson = new Gson();
            return Primitives.wrap(Context.class).cast(gson.fromJson(json, Context.class));
        } else {
            return null;
        }
    }
}
