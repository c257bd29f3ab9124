/*
 * Sensitive data rule as Gson reads it from the chat service's JSON, with getters for its fields
 * and regular expressions compiled on demand. getPatterns compiles the pattern strings on its
 * first call and returns that same array afterwards, and getReplacement never returns null.
 */
package app.sdk.android.chat.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

/**
 * A rule of the chat deployment that keeps sensitive data (such as card numbers) out of the
 * visitor's messages: text matching its patterns is replaced ("Replace") or removed ("Remove").
 */
public class SensitiveDataRule {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("actionType")
    private String action;
    @SerializedName("pattern")
    private String[] patterns;
    @SerializedName("replacement")
    private String replacement;

    /**
     * Built by getPatterns, skipped by serialization because it is transient, and kept for the
     * life of the object.
     */
    private transient Pattern[] compiled;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public String getReplacement() {
        // A missing replacement reads as the empty string, so replacing a match with it deletes
        // the match.
        return replacement == null ? "" : replacement;
    }

    /**
     * synchronized so that two threads arriving first together compile only once; every caller
     * gets the same cached array and must not write into it.
     */
    public synchronized Pattern[] getPatterns() {
        if (compiled == null) {
            // When the JSON has no pattern key, patterns stays null and the result is an empty
            // array.
            String[] sources = patterns == null ? new String[0] : patterns;
            compiled = new Pattern[sources.length];
            for (int i = 0; i < sources.length; i++) {
                compiled[i] = Pattern.compile(sources[i]);
            }
        }
        return compiled;
    }

    @Override
    public String toString() {
        return String.format("SensitiveDataRule %s (%s)", name, id);
    }
}
