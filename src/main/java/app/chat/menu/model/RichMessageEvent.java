/*
 * The body stays a raw JsonObject, so its fields are read later according to type rather than by
 * Gson here.
 */
package app.chat.menu.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * The "RichMessage" message: a structured message from a chatbot or agent (a menu, buttons or a
 * footer menu), its kind named by type.
 */
public class RichMessageEvent {
    @SerializedName("type")
    public String type;

    @SerializedName("message")
    public JsonObject message;
}
