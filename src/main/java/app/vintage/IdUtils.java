/*
 * Joins a list of Longs into a comma-separated string, skipping nulls.
 */
package app.vintage;

import java.util.List;

/**
 * Helpers for lists of server ids.
 */
public class IdUtils {

    /** The ids joined with commas, nulls left out; empty when there are none. */
    public static String joinWithoutNulls(List<Long> ids) {
        StringBuilder joined = new StringBuilder();
        for (Long id : ids) {
            if (id == null) {
                continue;
            }
            // A comma precedes each id after the first kept one, so skipped nulls leave no empty
            // slots: [1, null, 3] gives "1,3".
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(id);
        }
        return joined.toString();
    }
}
