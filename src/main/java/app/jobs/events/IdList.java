/*
 * Wraps a list of Long ids, storing the given list reference.
 */
package app.jobs.events;

import java.util.List;

public class IdList {

    public final List<Long> ids;

    public IdList(List<Long> ids) {
        this.ids = ids;
    }
}
