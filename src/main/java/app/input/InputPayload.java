/*
 * Empty marker type with no methods to implement.
 */
package app.input;

@SuppressWarnings({"unused"})
public interface InputPayload {
}
