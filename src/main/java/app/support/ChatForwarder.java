/*
 * Passes a resolved promise value on to a config callback; the value must be a CaseFormBuilder, or
 * the cast throws ClassCastException.
 */
package app.support;

import app.ui.scene.CaseFormBuilder;
import app.future.Promise;

public final class ChatForwarder
        implements Promise.ResultListener<Object> {
    public final SupportUtils.ConfigCallback listener;

    public ChatForwarder(SupportUtils.ConfigCallback standard) {
        this.listener = standard;
    }

    @Override
    public final void onResult(Promise<?> source, Object chatFormBuilder) {
        this.listener.onConfig((CaseFormBuilder) chatFormBuilder);
    }
}
