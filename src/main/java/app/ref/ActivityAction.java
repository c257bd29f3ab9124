package app.ref;

import java.util.function.Consumer;

/**
 * An action run against the activity (or screen) that an ActivityRef holds, if it still holds one.
 */
public interface ActivityAction extends Consumer<Object> {
}
