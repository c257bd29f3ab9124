/*
 * Closes the web view screen on click through supportFinishAfterTransition, which plays any
 * shared-element return transition before finishing.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.WebViewActivity;

public final class WebViewCloseListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewCloseListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.supportFinishAfterTransition();
    }
}
