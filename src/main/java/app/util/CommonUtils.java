/*
 * Static helpers for the share screens: trimming reads an EditText defensively, while the
 * preference and image helpers only forward to AppUtils.
 */
package app.util;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.squareup.picasso.RequestCreator;

/**
 * Text, preference and image helpers of the share screens.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The field's text without surrounding spaces; empty for an empty field.
     */
    public static String getTrimmedText(EditText field) {
        // A null field and a null Editable both give an empty string, so callers never get null.
        return field == null || field.getText() == null ? "" : field.getText().toString().trim();
    }

    public static StringBuilder concatTwo(String first, String second) {
        // A null first argument makes the StringBuilder constructor throw; a null second argument
        // is appended as the text "null".
        return new StringBuilder(first).append(second);
    }

    public static void savePreferenceBoolean(SharedPreferences prefs, String key, boolean value) {
        AppUtils.savePreferenceBoolean(prefs, key, value);
    }

    public static void applyUserPlaceholder(RequestCreator request) {
        AppUtils.applyUserPlaceholder(request);
    }
}
