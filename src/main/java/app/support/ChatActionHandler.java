package app.support;

import android.app.Activity;

/**
 * Opens the chat form on the stored activity.
 */
public final class ChatActionHandler
        implements SupportUtils.ConfigCallback {
    public final Activity activity;

    public ChatActionHandler(Activity a) {
        this.activity = a;
    }

    @Override
    public final void onConfig(
            d.a.a.e.b.g chatForm) {
        chatForm.e(this.activity);
    }
}
