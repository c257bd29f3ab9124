package app.checkout.handlers;

/**
 * Shared stateless callback that does nothing with the result.
 */
public final class NoOpAddressCallback
        implements d.o.a.a_2.a_3 {
    public static final NoOpAddressCallback INSTANCE = new NoOpAddressCallback();

    @Override
    public final void a(boolean result, String message, String details) {
        // The result is intentionally ignored.
    }
}
