/*
 * Parses UTC timestamps made of yyyy-MM-dd'T'HH:mm:ss.SSS and a literal Z into Date, and returns
 * null instead of throwing. One template format is set up once, and each thread parses with its
 * own clone of it.
 */
package d.a.a.b.a.e.dates;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {

    public static final DateFormat ISO_FORMAT
        = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

    static {
        // This runs during class setup, before any clone can be taken, so every per-thread copy
        // parses in UTC.
        ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static final ThreadLocal<DateFormat> THREAD_FORMAT =
        new ThreadLocal<DateFormat>() {
            @Override
            public DateFormat initialValue() {
                // SimpleDateFormat is not thread-safe, so each thread works on its own copy
                return (DateFormat) ISO_FORMAT.clone();
            }
        };

    /**
     * Null input, or text whose start does not fit the pattern, gives null.
     */
    public static Date parseDate(String iso) {
        if (iso != null) {
            try {
                return THREAD_FORMAT.get().parse(iso);
            } catch (ParseException e) {
                // nothing to do
            }
        }
        return null;
    }
}
