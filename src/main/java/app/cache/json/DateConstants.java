/*
 * Holds one shared Date; the private constructor keeps the class from being instantiated.
 */
package app.cache.json;

import java.util.Date;

/**
 * Dates shared by the cached JSON models.
 */
public final class DateConstants {

    /** Stands for "never": the epoch, older than any real date. */
    public static final Date DEFAULT_DATE = new Date(0L);

    private DateConstants() {
    }
}
