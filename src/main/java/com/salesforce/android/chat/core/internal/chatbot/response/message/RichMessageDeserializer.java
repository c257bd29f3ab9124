/*
 * Ignores the incoming JSON and returns a new, empty holder. Any rich-message payload therefore
 * deserializes without error, an empty object included.
 */
package com.salesforce.android.chat.core.internal.chatbot.response.message;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import app.chat.richmessage.RichMessageHolder;

/**
 * Reads a rich message from a chatbot response; the holder keeps nothing of its content.
 */
public class RichMessageDeserializer implements JsonDeserializer<RichMessageHolder> {
    @Override
    public RichMessageHolder deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new RichMessageHolder();
    }
}
