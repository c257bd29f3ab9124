/*
 * Click handler that starts the chat pre-form with no order id, casting the view's context to
 * Activity and passing a new ChatSetupHandler.
 */
package app.support;

import android.app.Activity;
import android.view.View;

public final class ChatClickListener implements View.OnClickListener {
    public final View view;

    public ChatClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        SupportUtils.openChatForm(null, (Activity) view.getContext(), new ChatSetupHandler());
    }
}
