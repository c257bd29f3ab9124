package app.fragment.listeners;

/**
 * Shared singleton callback that ignores every result.
 */
public final class NoOpActionCallback implements d.o.a.a_2.a_3 {
    public static final NoOpActionCallback INSTANCE = new NoOpActionCallback();

    @Override
    public final void a(final boolean b, final String s, final String s2) {
    }
}
