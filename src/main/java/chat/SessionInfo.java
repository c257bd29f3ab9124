/*
 * Holds the four strings of an opened chat session, filled either by Gson under the JSON names in
 * the annotations or by the constructor.
 */
package chat;

import com.google.gson.annotations.SerializedName;

/**
 * A live chat session as the help-desk service opened it: its id, the key and token that every
 * later request of the session carries, and the affinity token of the server that holds it.
 */
public class SessionInfo {
    @SerializedName("id")
    public String id;
    @SerializedName("key")
    public String key;
    @SerializedName("affinityToken")
    public String affinityToken;
    @SerializedName("token")
    public String token;

    public SessionInfo(String id, String key, String affinityToken, String token) {
        this.id = id;
        this.key = key;
        this.affinityToken = affinityToken;
        this.token = token;
    }

    /**
     * Prints only the id, leaving the key and both tokens out of the text.
     */
    @Override
    public String toString() {
        return String.format("SessionInfo %s", id);
    }
}
