/*
 * Metric timeout in milliseconds; null or non-positive values disable it.
 */
package app.state.machine;

public interface TimeoutProvider {

    Integer getTimeout();
}
