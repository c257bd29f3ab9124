/*
 * Opens the link behind a preview card when the card is tapped, reading url, sourceUrl, linkType
 * and urlOpener from the LinkPreviewViewHolder. When the link type is KB and the opener has a
 * delegate, the delegate opens sourceUrl. Otherwise an ACTION_VIEW intent for url goes to whatever
 * app handles it. If no app handles the intent, a short toast shows the error instead.
 */
package app.chat.holder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.chat.events.RichMessage;
import sdk.android.modules.chat.ui.internal.links.UrlOpener;

/**
 * Handle clicking on a link preview card
 */
public class LinkPreviewClickListener implements View.OnClickListener {
    /**
     * The current view to populate
     */
    public final View view;

    /**
     * The link preview
     */
    public final LinkPreviewViewHolder holder;

    public LinkPreviewClickListener(final LinkPreviewViewHolder holder, final View itemView) {
        this.holder = holder;
        view = itemView;
    }

    /**
     * Open the link
     * @param v - The clicked on view
     */
    @Override
    public void onClick(final View v) {
        try {
            boolean displayed = false;
            if (holder.linkType.equals(RichMessage.ImageSize.KB)) {
                final UrlOpener opener = holder.urlOpener;
                final Context context = v.getContext();
                final String sourceUrl = holder.sourceUrl;
                // Without a delegate the displayed flag stays false and the intent path below
                // runs.
                final UrlOpener delegate = opener.delegate;
                if (delegate != null) {
                    delegate.open(context, sourceUrl);
                    displayed = true;
                }
            }

            // Fallback to the user agent
            if (!displayed) {
                // Uses the holder's url field, which bind fills from the message's type field, not
                // from sourceUrl.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.url));
                v.getContext().startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // The toast uses the card view stored at construction rather than the clicked view.
            Toast.makeText(view.getContext(), "Unable to process click: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
