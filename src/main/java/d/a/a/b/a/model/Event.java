/*
 * An event gives its actor, as a Selectable, and the time it happened.
 */
package d.a.a.b.a.model;

import java.util.Date;

public interface Event {
    Selectable getActor();
    Date getTimestamp();
}
