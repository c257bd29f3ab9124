/*
 * Builds a footer menu by deserializing each entry of the items array through the Gson context. It
 * then sets each item's index to its array position, replacing any index read from the JSON.
 */
package com.salesforce.android.chat.core.internal.chatbot.response.message;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import chat.menu.model.ChatFooterMenu;

/**
 * Reads a chatbot's footer menu: its items, each numbered by its place in the menu.
 */
public class ChatFooterMenuDeserializer implements JsonDeserializer<ChatFooterMenu> {
    @Override
    public ChatFooterMenu deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        ChatFooterMenu menu = new ChatFooterMenu();
        // A missing items key yields an empty menu instead of an error. Items in the order A, B
        // get indexes 0 and 1.
        JsonArray items = object.has("items") ? object.getAsJsonArray("items") : new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            ChatFooterMenu.ChatFooterMenuItem item = context.deserialize(items.get(i), ChatFooterMenu.ChatFooterMenuItem.class);
            item.index = i;
            menu.items.add(item);
        }
        return menu;
    }
}
