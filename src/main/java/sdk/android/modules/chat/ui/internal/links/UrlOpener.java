/*
 * Passes open on to the delegate when there is one, so openers can be chained. The opener at the
 * end of the chain, whose delegate is null, starts an ACTION_VIEW intent for the parsed URL.
 */
package sdk.android.modules.chat.ui.internal.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the links of the chat's rich messages. Knowledge links go to the delegate, if the app set
 * one; otherwise a link opens in the browser.
 */
public class UrlOpener {
    public final UrlOpener delegate;

    public UrlOpener(UrlOpener delegate) {
        this.delegate = delegate;
    }

    public void open(Context context, String url) {
        if (delegate != null) {
            delegate.open(context, url);
        } else {
            // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an activity. If
            // no app can handle the URL, startActivity throws.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
