/*
 * Pairs a text string with the boolean read from "isRichText", which is false when that key is
 * missing.
 */
package app.community.model;

import com.google.gson.annotations.SerializedName;

public class RichText {

    @SerializedName("isRichText")
    private boolean rich;

    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }

    public boolean isRichText() {
        return rich;
    }
}
