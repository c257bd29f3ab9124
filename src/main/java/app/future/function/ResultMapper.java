/*
 * One abstract method, so a lambda or method reference can implement it.
 */
package app.future.function;

/**
 * Turns the result of one promise into the value (or the next promise) of another.
 */
public interface ResultMapper<T, R> {
    R apply(T input);
}
