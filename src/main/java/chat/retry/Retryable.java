/*
 * Declares an interface with no methods.
 */
package chat.retry;

public interface Retryable {

}
