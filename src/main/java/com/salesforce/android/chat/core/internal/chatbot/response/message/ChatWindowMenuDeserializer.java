/*
 * Builds a window menu from an optional title and the items array. Each item is deserialized
 * through the Gson context and then given its array position as index, overwriting any index from
 * the JSON.
 */
package com.salesforce.android.chat.core.internal.chatbot.response.message;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import chat.menu.model.ChatWindowMenu;

/**
 * Reads a chatbot's window menu: its title and its items, each numbered by its place in the menu.
 */
public class ChatWindowMenuDeserializer implements JsonDeserializer<ChatWindowMenu> {
    @Override
    public ChatWindowMenu deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        // A missing title passes null to the menu.
        ChatWindowMenu menu = new ChatWindowMenu(object.has("title") ? object.get("title").getAsString() : null);
        // A missing items key yields a menu with no items; two items get indexes 0 and 1.
        JsonArray items = object.has("items") ? object.getAsJsonArray("items") : new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            ChatWindowMenu.ChatWindowMenuItem item = context.deserialize(items.get(i), ChatWindowMenu.ChatWindowMenuItem.class);
            item.index = i;
            menu.items.add(item);
        }
        return menu;
    }
}
