/*
 * Lets a state enum list the metrics whose timeouts start when that state is entered.
 */
package app.state.machine;

public interface StateProvider<M extends Enum<M> & TimeoutProvider> {

    M[] getStates();
}
