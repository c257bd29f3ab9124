/*
 * A one-method callback that receives a value, as Maybe.ifPresent calls it.
 */
package app.value;

/**
 * Receives a value.
 */
public interface ResultCallback<T> {
    void accept(T value);
}
