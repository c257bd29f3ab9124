/*
 * Wraps a list of Long ids, storing the given list reference.
 */
package app.jobs.events;

import java.util.List;

public class LongIdList {

    public final List<Long> ids;

    public LongIdList(List<Long> ids) {
        this.ids = ids;
    }
}
