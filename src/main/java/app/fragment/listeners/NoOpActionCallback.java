/*
 * Provides one shared, stateless mask listener that ignores every text change, for masked input
 * fields that need a ValueListener but react to nothing.
 */
package app.fragment.listeners;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

public final class NoOpActionCallback implements MaskedTextChangedListener.ValueListener {
    public static final NoOpActionCallback INSTANCE = new NoOpActionCallback();

    @Override
    public final void onTextChanged(final boolean maskFilled, final String extractedValue, final String formattedValue) {
    }
}
