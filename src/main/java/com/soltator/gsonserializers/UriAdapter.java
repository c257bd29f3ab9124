/*
 * Converts android Uri values to and from JSON strings. Reading passes the string through
 * CheckoutUtils.addScheme before Uri.parse, and writing emits the Uri's toString().
 */
package com.soltator.gsonserializers;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import app.checkout.util.CheckoutUtils;

import java.lang.reflect.Type;

public class UriAdapter implements JsonSerializer, JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseUri(json);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return toJsonElement((Uri) src);
    }

    public Uri parseUri(JsonElement json) throws JsonParseException {
        // The addScheme step runs before parsing, so the scheme handling happens on the raw
        // string.
        return Uri.parse(CheckoutUtils.addScheme(json.getAsString()));
    }

    public JsonElement toJsonElement(Uri src) {
        return new JsonPrimitive(src.toString());
    }

}
