/*
 * Gson TypeAdapter that reads an object into CaseFields using the same parse-then-scan approach.
 * The JSON is parsed to a tree and bound to CaseFields with a private Gson. Every top-level key
 * except "attributes" whose value is not JSON null is then copied into the fields map as a string.
 * Writing emits nothing.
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

import app.community.model.CaseFields;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CaseFieldsAdapter extends TypeAdapter<CaseFields> {

    /**
     * Date pattern for binding: milliseconds and a numeric zone offset are required, for example
     * .000+0000.
     */
    public Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();


    @Override
    public CaseFields read(JsonReader reader) throws IOException {
        final JsonElement parsedElement = gson.fromJson(reader, JsonElement.class);

        // Input that is not a JSON object throws an IllegalStateException here.
        final JsonObject readJson = parsedElement.getAsJsonObject();
        final Object lightweightFields = gson.fromJson(readJson, (Type) CaseFields.class);
        final CaseFields fields = Primitives.wrap(CaseFields.class).cast(lightweightFields);

        // Every key except "attributes" is a field value
        final HashMap<String, String> into = new HashMap<>();
        for (Map.Entry<String, JsonElement> stringJsonElementEntry : readJson.entrySet()) {
            String key = stringJsonElementEntry.getKey();
            // Example: {"attributes":{},"Subject":"Hi","Status":null,"Count":2} yields
            // {"Subject":"Hi","Count":"2"}; a nested object under any other key makes getAsString
            // throw.
            if (!"attributes".equals(key) && !stringJsonElementEntry.getValue().isJsonNull()) {
                into.put(key, stringJsonElementEntry.getValue().getAsString());
            }
        }

        // Overwrites any fields value that the binding set.
        fields.fields = into;

        return fields;
    }

    @Override
    public void write(JsonWriter out, CaseFields value) throws IOException {
        // Writing is not supported
    }
}
