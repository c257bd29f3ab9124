package app.ui.adapters;

import rx.functions.Func1;

/**
 * A single shared handler that turns any error into a null result.
 */
public final class NoOpErrorHandler implements Func1 {
    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    // Swallows the error and maps it to null.
    @Override
    public final Object call(Object throwable) {
        return null;
    }
}
