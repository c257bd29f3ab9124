package app.vintage;

/**
 * Implements the interface with no behaviour, for places that need a listener that does nothing.
 */
public final class NoOpListener implements m.a.a.v.n.a_2.b {}
