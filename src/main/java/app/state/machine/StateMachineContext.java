/*
 * Per-run state shared by timeout tasks and the state processor: the handler holding pending
 * timeouts, a logger, and the finished flag that stops later timeouts.
 */
package app.state.machine;

import android.os.Handler;

import app.logging.Logger;

public class StateMachineContext<S extends Enum<S> & StateProvider<M>, M extends Enum<M> & TimeoutProvider> {

    public final Handler handler;
    public final Logger logger;

    public boolean finished;

    public StateMachineContext(final Handler handler, final Logger logger) {
        this.handler = handler;
        this.logger = logger;
    }
}
