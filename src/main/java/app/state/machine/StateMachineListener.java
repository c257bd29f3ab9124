/*
 * Callbacks for each processed state, with its predecessor, and for metric timeouts.
 */
package app.state.machine;

public interface StateMachineListener<S extends Enum<S> & StateProvider<M>, M extends Enum<M> & TimeoutProvider> {

    void onStateChanged(S newState, S oldState);

    void onTimeout(M metric);
}
