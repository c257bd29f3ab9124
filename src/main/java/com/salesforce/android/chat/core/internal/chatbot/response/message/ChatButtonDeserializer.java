/*
 * Builds a button menu by deserializing each entry of the buttons array through the Gson context.
 * It then writes each entry's array position into index, overwriting any index read from the JSON.
 */
package com.salesforce.android.chat.core.internal.chatbot.response.message;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import chat.menu.model.ChatWindowButtonMenu;

/**
 * Reads a chatbot's buttons, each numbered by its place among them.
 */
public class ChatButtonDeserializer implements JsonDeserializer<ChatWindowButtonMenu> {
    @Override
    public ChatWindowButtonMenu deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        ChatWindowButtonMenu menu = new ChatWindowButtonMenu();
        // A missing buttons key yields an empty array, so the result is an empty menu, not an
        // error. Three buttons get indexes 0, 1 and 2.
        JsonArray buttons = object.has("buttons") ? object.getAsJsonArray("buttons") : new JsonArray();
        for (int i = 0; i < buttons.size(); i++) {
            ChatWindowButtonMenu.ChatWindowButtonMenuItem button = context.deserialize(buttons.get(i), ChatWindowButtonMenu.ChatWindowButtonMenuItem.class);
            button.index = i;
            menu.buttons.add(button);
        }
        return menu;
    }
}
