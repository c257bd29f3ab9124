/*
 * Static string helpers: UTC timestamp formatting, English ordinal suffixes, a letter check, and
 * joining a list while dropping nulls.
 */
package app.vintage;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class StringUtils {
    public static String getISO8601Date(Date received_at) {
        TimeZone tz2 = TimeZone.getTimeZone("UTC");
        // A new formatter per call means the non-thread-safe SimpleDateFormat is never shared;
        // Locale.US keeps the digits ASCII, and the trailing Z is a literal after conversion to
        // UTC.
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        df2.setTimeZone(tz2);
        return df2.format(received_at);
    }

    /**
     * Will transform 1 to 1st.
     * 2 to 2nd.
     * 42 to 42nd.
     * 1001 to 1001st.
     */
    public static String getOrdinalSuffix(int number) {
        // With a tens digit of 1, 11 to 13 (and 111 to 113) take "th" rather than "st", "nd" or
        // "rd".
        int tens = number % 100 / 10;
        int units = number % 10;
        // Negative inputs give negative remainders, so they always end in "th".
        return tens == 1 ? number + "th" : units == 1 ? number + "st" : units == 2 ? number + "nd" : units == 3 ? number + "rd" : number + "th";
    }

    public static boolean isContainsLetter(CharSequence query) {
        // query must be non-null; an empty one returns false.
        char[] queryCharArray = query.toString().toCharArray();
        for (char c : queryCharArray) {
            if (Character.isLetter(c)) {
                return true;
            }
        }
        return false;
    }

    public static String joinWithoutNulls(List<String> values) {
        try {
            // When the list is mutable, nulls are removed from the caller's list in place, e.g.
            // ["a", null, "b"] becomes ["a", "b"] and joins to "a,b".
            removeNulls(values);
        } catch (Exception e) {
            // UnsupportedOperationException occurs when list is immutable
            List<String> temp = new LinkedList<>(values);
            removeNulls(temp);
            values = temp;
        }
        return TextUtils.join(",", values);
    }

    private static void removeNulls(List<String> values) {
        values.removeAll(Collections.singleton(null));
    }
}
