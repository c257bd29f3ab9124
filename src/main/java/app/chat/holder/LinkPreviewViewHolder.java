/*
 * Shows a link preview card with a title, description, image, url text and favicon. Each part is
 * hidden when its message field is null and faded in otherwise. Loading dots stay visible until
 * the message's read flag is set, then fade out and are removed. bind stores url, sourceUrl and
 * linkType, and the factory sets urlOpener; the card's click listener reads all four. The
 * indicator methods toggle the avatar and footer gap, and the factory builds one holder per view
 * for key 13.
 */
package app.chat.holder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.ui.R;
import com.salesforce.android.service.common.ui.views.SalesforceLoadingDots;
import com.salesforce.android.service.common.ui.views.SalesforceRoundedImageView;

import app.chat.events.RichMessage;
import sdk.android.modules.chat.ui.internal.links.UrlOpener;
import app.rendavan.feed.adapter.ChatItemBinder;
import sdk.android.modules.common.shared.ui.list.holder.LoadingViewHolder;

import java.util.Objects;

public class LinkPreviewViewHolder extends LoadingViewHolder implements MessageBindable, ChatItemBinder {
    /**
     * The url to display
     */
    public String url;

    /**
     * The url handed to the url opener
     */
    public String sourceUrl;

    /**
     * The url's type
     */
    public RichMessage.ImageSize linkType;

    /**
     * Title for the link preview
     */
    public TextView title;

    /**
     * The link preview's description
     */
    public TextView description;

    /**
     * The link to display
     */
    public TextView urlText;

    /**
     * The image resource
     */
    public SalesforceRoundedImageView image;

    /**
     * A helper for opening urls
     */
    public UrlOpener urlOpener;

    /**
     * View container for the footer
     */
    public View footer;

    /**
     * Spacer below the footer
     */
    public Space footerSpace;

    /**
     * The view container anchoring the agent's avatar
     */
    public View agentAvatarContainer;

    /**
     * Loading dots shown until the preview is loaded
     */
    public SalesforceLoadingDots loadingDots;

    /**
     * The favicon for a link preview
     */
    public SalesforceRoundedImageView favicon;

    /**
     * Default fade in/out animation length
     */
    public final int animationDuration;

    public LinkPreviewViewHolder(final View itemView, final LinkPreviewClickListener touchListener) {
        super(itemView);

        title = itemView.findViewById(R.id.salesforce_link_preview_title);
        description = itemView.findViewById(R.id.salesforce_link_preview_description);
        urlText = itemView.findViewById(R.id.salesforce_link_preview_url);
        image = itemView.findViewById(R.id.salesforce_link_preview_image);
        ImageView arrow = itemView.findViewById(R.id.salesforce_link_preview_right_arrow);
        footer = itemView.findViewById(R.id.salesforce_rich_link_preview_footer);
        footerSpace = itemView.findViewById(R.id.salesforce_rich_link_preview_footer_space);
        agentAvatarContainer = itemView.findViewById(R.id.salesforce_rich_link_agent_avatar_container);
        loadingDots = itemView.findViewById(R.id.salesforce_link_preview_loadingdots);
        favicon = itemView.findViewById(R.id.salesforce_link_preview_favicon);
        // The platform's long animation duration, in milliseconds, shared by every fade on this
        // card.
        animationDuration = itemView.getResources().getInteger(android.R.integer.config_longAnimTime);
        // Stays null until the first RichMessage is bound.
        sourceUrl = null;

        // Open the link when the card is tapped
        itemView.setOnClickListener(new LinkPreviewClickListener(this, itemView));

        // Hide the footer and keep its space by default
        footer.setVisibility(View.GONE);
        footerSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(final Object item) {
        if (item instanceof RichMessage) {
            final RichMessage richMessage = (RichMessage)item;
            url = richMessage.type;
            // Reset on every bind, so a recycled holder never keeps an earlier link type.
            linkType = RichMessage.ImageSize.DEFAULT;
            sourceUrl = richMessage.url;

            // Hide the loading dots once the preview is loaded
            if (loaded = richMessage.read) {
                // Fade out the dots
                final View loadingDots = this.loadingDots;
                // This branch runs when the read flag, just stored into the inherited loaded
                // field, is true. The dots fade to zero alpha, and the listener then sets them
                // GONE so they no longer take space.
                loadingDots.animate()
                        .alpha(0.0f)
                        .setDuration(animationDuration)
                        .setListener(new HideOnAnimationEndListener(this, loadingDots));
            } else {
                // Not yet loaded: the dots restart from transparent and fade back in.
                fadeIn(loadingDots);
            }

            // Bind the title
            if (richMessage.subtitle == null) {
                // The message fields map across: subtitle fills the title view, title fills the
                // description view, description fills the url text, avatar fills the image and
                // thumbnail fills the favicon.
                title.setVisibility(View.GONE);
            } else {
                // The text is parsed as HTML, so markup in it is rendered as styled text.
                title.setText(Html.fromHtml(richMessage.subtitle));
                fadeIn(title);
            }

            // Bind the description
            if (richMessage.title == null) {
                description.setVisibility(View.GONE);
            } else {
                description.setText(Html.fromHtml(richMessage.title));
                fadeIn(description);
            }

            // Bind the image
            if (richMessage.avatar == null) {
                image.setVisibility(View.GONE);
            } else {
                fadeIn(image);

                image.setImageBitmap(richMessage.avatar);
            }

            if (richMessage.description != null) {
                urlText.setText(richMessage.description);
                fadeIn(urlText);
            } else {
                urlText.setVisibility(View.GONE);
            }

            // Bind the favicon
            if (richMessage.thumbnail != null) {
                // Unlike the other parts, the favicon appears at once with no fade.
                favicon.setImageBitmap(richMessage.thumbnail);
                favicon.setVisibility(View.VISIBLE);
            } else {
                favicon.setVisibility(View.GONE);
            }
        }

        // Runs even for items that are not a RichMessage, forcing a redraw and a re-measure after
        // the visibility changes.
        itemView.invalidate();
        itemView.requestLayout();
    }

    /**
     * Fade the provided view in
     * @param view The view to fade in
     */
    public final void fadeIn(final View view) {
        // Starting from alpha 0 makes the fade visible even if the view was already showing.
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
        // Clearing the listener matters because an animator keeps it between animations. The
        // loading dots may still carry the hide listener, which would otherwise set them GONE at
        // the end of this fade in.
        view.animate()
                .alpha(1.0f)
                .setDuration(animationDuration)
                .setListener(null);
    }

    @Override
    public void showIndicator() {
        // Showing the indicator restores the avatar and the gap below the footer.
        agentAvatarContainer.setVisibility(View.VISIBLE);
        footerSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIndicator() {
        // INVISIBLE keeps the avatar's width so the card stays aligned, while GONE removes the
        // footer gap.
        agentAvatarContainer.setVisibility(View.INVISIBLE);
        footerSpace.setVisibility(View.GONE);
    }

    public static class LinkPreviewFactory implements HolderFactory {
        public UrlOpener opener;
        public View view;

        @Override
        public HolderFactory setView(View storedView) {
            view = storedView;
            return this;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            Objects.requireNonNull(view);
            // The constructor installs its own click listener, so no listener is passed here. The
            // opener field is copied into the holder for the click listener to use and may be null
            // if never assigned.
            LinkPreviewViewHolder holder = new LinkPreviewViewHolder(view, null);
            holder.urlOpener = opener;
            view = null;
            return holder;
        }

        @Override
        public int getLayoutId() {
            return R.layout.salesforce_rich_link_preview;
        }

        @Override
        public int getKey() {
            return 13;
        }
    }
}
