/*
 * Gson factory that intercepts one class and hands it to a JsonTreeDelegatingAdapter, built from
 * the normal adapter of that class and the JsonElement adapter.
 */
package com.soltator.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.api.JsonTreeDelegatingAdapter;

/**
 * Writes the fields of one request body type with their nulls, so the server can tell a cleared
 * value (null) from an untouched one (left out by the other bodies).
 */
public class CustomNullsTypeAdapterFactory<C> implements TypeAdapterFactory {

    public final Class<C> customizedClass;

    public CustomNullsTypeAdapterFactory(Class<C> customizedClass) {
        this.customizedClass = customizedClass;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The match is on the exact class, so subclasses of customizedClass and all other types
        // get null, which lets Gson try its next factory.
        if (type.getRawType() != customizedClass) {
            return null;
        }
        // getDelegateAdapter skips this factory, so the inner adapter is the one Gson would use
        // without it and can't loop back here.
        TypeAdapter<T> valueAdapter = gson.getDelegateAdapter(this, type);
        TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new JsonTreeDelegatingAdapter(this, valueAdapter, elementAdapter);
    }
}
