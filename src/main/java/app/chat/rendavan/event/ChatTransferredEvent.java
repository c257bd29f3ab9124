/*
 * Has the same three fields as the established message and is read by Gson the same way: absent
 * strings null, absent flag false.
 */
package app.chat.rendavan.event;

import com.google.gson.annotations.SerializedName;

/**
 * The "ChatTransferred" message: another agent took the chat over.
 */
public class ChatTransferredEvent {
    @SerializedName("name")
    public String name;

    @SerializedName("userId")
    public String userId;

    @SerializedName("sneakPeekEnabled")
    public boolean sneakPeekEnabled;
}
