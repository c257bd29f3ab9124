/*
 * Reacts to a ready case form by showing its scene in the activity given at construction, passing
 * null as the second argument.
 */
package app.support;

import app.ui.scene.CaseFormBuilder;
import android.app.Activity;

public final class ChatActionHandler
        implements SupportUtils.ConfigCallback {
    public final Activity activity;

    public ChatActionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfig(
            CaseFormBuilder chatForm) {
        chatForm.showScene(this.activity, null);
    }
}
