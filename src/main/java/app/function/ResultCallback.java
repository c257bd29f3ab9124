/*
 * Single-method callback, so it can be written as a lambda.
 */
package app.function;

/**
 * Receives a value, such as the activity an ActivityRef still holds.
 */
public interface ResultCallback<T> {
    void call(T input);
}
