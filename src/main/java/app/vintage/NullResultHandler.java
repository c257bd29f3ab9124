/*
 * Markwon span factory whose getSpans always returns null, so the matched markup adds no styling.
 */
package app.vintage;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

/**
 * A span factory that produces no spans.
 */
public final class NullResultHandler implements SpanFactory {
    /**
     * Shared instance; the class holds no state.
     */
    public static final NullResultHandler INSTANCE = new NullResultHandler();

    @Override
    public Object getSpans(MarkwonConfiguration p, RenderProps ctx) {
        return null;
    }
}
