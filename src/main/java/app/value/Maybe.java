/*
 * Holds a possibly null value; ifPresent runs the callback only when it is non-null, so a Maybe of
 * null acts like EMPTY.
 */
package app.value;

/**
 * A value that may be missing: EMPTY holds none.
 */
public class Maybe<T> {
    public static final Maybe EMPTY = new Maybe<>(null);

    public final T value;

    public Maybe(T value) {
        this.value = value;
    }

    /** Hands the value to the callback when there is one. */
    public void ifPresent(ResultCallback<? super T> callback) {
        if (value != null) {
            callback.accept(value);
        }
    }
}
