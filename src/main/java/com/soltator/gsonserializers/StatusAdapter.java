/*
 * Converts Status values to and from JSON strings. Reading hands the string to Status.mapFrom and
 * writes the value's toString() back out.
 */
package com.soltator.gsonserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.soltator.jsonModels.Status;

import java.lang.reflect.Type;

public class StatusAdapter implements JsonSerializer, JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseStatus(json);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return toJsonElement((Status) src);
    }

    public Status parseStatus(JsonElement json) throws JsonParseException {
        // getAsString requires a primitive element, because Gson throws for objects and arrays.
        Status status = Status.mapFrom(json.getAsString());
        // An unmapped string becomes Status.Unknown rather than null, so callers always get a
        // Status.
        if (status == null)
            return Status.Unknown;
        return status;
    }

    public JsonElement toJsonElement(Status src) {
        return new JsonPrimitive(src.toString());
    }
}
