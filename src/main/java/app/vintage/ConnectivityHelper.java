/*
 * Holds a single-use permit: tryAcquire returns true once, atomically, until reset makes it
 * available again.
 */
package app.vintage;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectivityHelper {
    public AtomicBoolean flag = new AtomicBoolean(true);

    public void reset() {
        flag.set(true);
    }

    public boolean tryAcquire() {
        return flag.compareAndSet(true, false);
    }
}
