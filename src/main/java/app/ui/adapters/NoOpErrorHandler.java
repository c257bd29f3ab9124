package app.ui.adapters;

import y.h.e;

/**
 * A single shared handler that turns any error into a null result.
 */
public final class NoOpErrorHandler implements e {
    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    // Swallows the error and maps it to null.
    @Override
    public final Object a(Object throwable) {
        return null;
    }
}
