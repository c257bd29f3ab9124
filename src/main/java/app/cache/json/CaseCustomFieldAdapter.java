/*
 * Gson TypeAdapter that reads a case object into CaseCustomFieldSet and also collects its custom
 * fields. The JSON is parsed into a tree, then bound to CaseCustomFieldSet with this adapter's own
 * Gson. The same tree is then scanned for keys ending in "__c" whose values are not JSON null, and
 * these become the customFields map as strings. Writing emits nothing.
 */
package app.cache.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import app.community.model.CaseCustomFieldSet;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CaseCustomFieldAdapter extends TypeAdapter<CaseCustomFieldSet> {

    /**
     * Dates in the bound object are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ, which
     * needs milliseconds and a numeric zone offset such as +0000.
     */
    public Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();

    @Override
    public CaseCustomFieldSet read(JsonReader reader) throws IOException {
        // Parsing to a JsonElement first lets the same input be walked both as a typed object and
        // as a raw key set.
        final JsonElement parsedElement = gson.fromJson(reader, JsonElement.class);

        // Input that is not a JSON object fails here with an IllegalStateException.
        final JsonObject readJson = parsedElement.getAsJsonObject();
        final Object optionsLightweight = gson.fromJson(readJson, (Type) CaseCustomFieldSet.class);
        // The cast turns the Object result into the declared type.
        final CaseCustomFieldSet options = Primitives.wrap(CaseCustomFieldSet.class).cast(optionsLightweight);

        // Custom fields are the keys ending in "__c"
        final HashMap<String, String> customFields = new HashMap<>();
        for (Map.Entry<String, JsonElement> stringJsonElementEntry : readJson.entrySet()) {
            String key = stringJsonElementEntry.getKey();
            // Numbers and booleans come out as text, so 3 becomes "3"; a nested object as a value
            // makes getAsString throw.
            if (key.endsWith("__c") && !stringJsonElementEntry.getValue().isJsonNull()) {
                customFields.put(key, stringJsonElementEntry.getValue().getAsString());
            }
        }
        // Replaces whatever customFields the Gson binding produced.
        options.customFields = customFields;

        return options;
    }

    @Override
    public void write(JsonWriter out, CaseCustomFieldSet value) throws IOException {
        // Writing is not supported
    }
}
