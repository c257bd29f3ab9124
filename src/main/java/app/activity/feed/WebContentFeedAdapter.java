/*
 * Binds feed rows that show a web article: a headline, a relative time, an optional background
 * image, a title, an excerpt, and like and comment counts from the item's statistics. createHolder
 * hides the wishlist control and shows the share control once per holder. onBindViewHolder runs
 * the base binding first, fills the article fields only for a WebContent with a non-zero id, and
 * makes the whole row clickable only when the article has a URL.
 */
package app.activity.feed;

import com.squareup.picasso.Picasso;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.WebContent;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import app.checkout.util.CheckoutUtils;
import app.recycler.binding.AdapterConfig;


public class WebContentFeedAdapter extends ActivityFeedAdapter<WebContentFeedAdapter.WebContentViewHolder> {
    public static final String TAG = "b1";

    public WebContentFeedAdapter(AdapterConfig adapterConfig, FragmentActivity activity) {
        super(adapterConfig, activity);
    }

    @Override
    public WebContentViewHolder createHolder(ViewGroup parent, View itemView) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_web_content, parent, true);
        WebContentViewHolder holder = new WebContentViewHolder(itemView);
        // INVISIBLE hides the wishlist control while keeping its space in the layout.
        holder.wishlistButton.setVisibility(View.INVISIBLE);
        holder.shareView.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(WebContentViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ActivityItem activityItem = getItem(position);

        Resources resources = holder.itemView.getContext().getResources();

        // Cleared before binding so a recycled holder does not keep an earlier article's click
        // listener when this item has no URL or no usable content.
        holder.itemView.setOnClickListener(null);

        WebContent webContent = (WebContent) activityItem.getObject();
        // A null object or an id of 0 skips every article field and the row click.
        if (webContent != null && webContent.getId() != 0) {
            holder.heading.setText(webContent.getHeadline());

            // The occurrence time is turned into a string in the default locale and then placed
            // into the time_text_12 format.
            String timeString = com.soltator.views.TextUtils.getTime(activityItem.occurred_at, MainApplication.defaultLocale2, activity);

            holder.time.setText(String.format(resources.getString(R.string.time_text_12), timeString));

            String image = webContent.getImage();
            if (!android.text.TextUtils.isEmpty(image)) {
                // The image is only loaded when present; otherwise the background is cleared.
                Picasso.get().load(CheckoutUtils.avatarUri(image)).into(holder.background, null);
            } else {
                // Cancelling stops a pending load for the recycled view, so an earlier article's
                // image cannot arrive after the drawable is cleared.
                Picasso.get().cancelRequest(holder.background);
                holder.background.setImageDrawable(null);
            }
            holder.title.setText(webContent.getTitle());
            holder.description.setText(webContent.getExcerpt());

            String url = webContent.getUrl();
            if (!android.text.TextUtils.isEmpty(url)) {
                // A new listener per bind captures this row's content and item.
                holder.itemView.setOnClickListener(new WebContentClickListener(this, webContent, activityItem));
            }
        }

        ActivityStatistics statistics = activityItem.statistics;
        // Both lines are shown when either count is positive. For example, 3 likes and 0 comments
        // shows both, with the comment line using the plural form for 0.
        if (statistics != null && (statistics.getLikes_count() > 0 || statistics.getComments_count() > 0)) {
            holder.likes.setVisibility(View.VISIBLE);
            holder.comments.setVisibility(View.VISIBLE);

            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            holder.likes.setText(resources.getQuantityString(R.plurals.like_plural, statistics.getLikes_count(), statistics.getLikes_count()));
            holder.comments.setText(resources.getQuantityString(R.plurals.comment_plural, statistics.getComments_count(), statistics.getComments_count()));
        } else {
            holder.likes.setVisibility(View.GONE);
            holder.comments.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the article row's views once, when the holder is created, so each bind can set them
     * without further lookups.
     */
    public static class WebContentViewHolder extends FeedViewHolder {
        public final TextView heading;
        public final SpannableTextView time;
        public final ImageView background;
        public final TextView title;
        public final TextView description;
        public final TextView likes;
        public final TextView comments;

        public WebContentViewHolder(View itemView) {
            super(itemView);
            heading = (TextView) itemView.findViewById(R.id.heading);
            time = (SpannableTextView) itemView.findViewById(R.id.time);
            background = (ImageView) itemView.findViewById(R.id.background);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            likes = (TextView) itemView.findViewById(R.id.likes);
            comments = (TextView) itemView.findViewById(R.id.comments);
        }
    }
}
