/*
 * Holds pending states in a thread-safe deque that StateProcessor reads from the front, along with
 * the handler that runs processing and is cleared when the final state arrives.
 */
package app.state.machine;

import android.os.Handler;

import app.logging.Logger;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class StateStack<S extends Enum<S> & StateProvider<M>, M extends Enum<M> & TimeoutProvider> {

    public final BlockingDeque<S> states = new LinkedBlockingDeque<>();
    public final Handler handler;
    public final Logger logger;

    public StateStack(final Handler handler, final Logger logger) {
        this.handler = handler;
        this.logger = logger;
    }
}
