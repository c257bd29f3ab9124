/*
 * Builds a row for one user wine style: its name, its average rating with a star, and a progress
 * bar set to the rating count. It uses the external WineStyleViewHolder, created from the view and
 * stored in its tag. Each bind first resets the holder to the "not tried yet" state and lets the
 * holder bind the style. A tap opens the style detail screen for the style's id.
 */
package app.listitems;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.activities.StylePageDetailActivity;

import app.tallelia.WineStyleViewHolder;

import java.lang.ref.WeakReference;

import soltator.web.app.R;

public class WineStyleItem implements ListRowItem, View.OnClickListener {
    public WeakReference<AllWinesStylesActivity> activityRef;
    public UserWineStyle userWineStyle;

    public WineStyleItem(AllWinesStylesActivity activity, UserWineStyle userWineStyle) {
        activityRef = new WeakReference<>(activity);
        this.userWineStyle = userWineStyle;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        WineStyleViewHolder holder;

        // A view with no tag is inflated again, with no parent. A non-null tag is cast to
        // WineStyleViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.wine_style_item, null);
            holder = new WineStyleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WineStyleViewHolder) convertView.getTag();
        }

        // These defaults are applied before binding, because a reused view may still show another
        // style. They are also what a row with no style data keeps.
        holder.levelView.setText("");
        holder.nameView.setText("");
        holder.starView.setVisibility(View.GONE);
        holder.ratingView.setVisibility(View.GONE);
        holder.yourRatingView.setText(R.string.you_have_not_tried_this_style_yet);
        holder.progressView.setProgress(0, false);

        if (this.userWineStyle != null) {

            WineStyle wineStyle = userWineStyle.getWineStyle();

            // The holder's own bind runs first. The name, rating and progress below are then set
            // after it.
            holder.bind(userWineStyle);

            if (wineStyle != null) {
                holder.nameView.setText(wineStyle.getName());
            }

            // The rating is shown only for an average above zero. For example, an average of 3.7
            // shows the star, the text "3.7" and the "your average rating" label. An average of 0
            // keeps the "not tried" text.
            if (userWineStyle.getRatings_average() > 0 ||
                    userWineStyle.getRatings_average() > 0d) {
                holder.starView.setVisibility(View.VISIBLE);
                holder.ratingView.setVisibility(View.VISIBLE);
                holder.ratingView.setText(String.valueOf(userWineStyle.getRatings_average()));
                holder.yourRatingView.setText(R.string.your_average_rating);
            }
            // A count of zero leaves the progress at the 0 set above. Passing false sets it
            // without animation.
            if (userWineStyle.getRatings_count() != 0) {
                holder.progressView.setProgress(userWineStyle.getRatings_count(), false);
            }
        }
        // The listener is re-set each bind, so a reused row opens this item's style.
        convertView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (activityRef != null && activityRef.get() != null && this.userWineStyle != null) {
            AllWinesStylesActivity activity = activityRef.get();
            // Only reached with style data; rows built without it ignore taps, as getView
            // tolerates null.
            UserWineStyle userWineStyle = this.userWineStyle;
            Intent i = new Intent(activity, StylePageDetailActivity.class);
            // The detail screen receives the style id under "object_id" and the simple name
            // "AllWinesStylesActivity" under "from".
            i.putExtra("object_id", userWineStyle.getStyle_id());
            i.putExtra("from", AllWinesStylesActivity.class.getSimpleName());
            activity.startActivity(i);
        }
    }

    @Override
    public int getViewType() {
        // View type 2; the adapter uses this number to pick a recycled view for the row.
        return 2;
    }

    @Override
    public boolean isEnabled() {
        // Not enabled as a list item, so taps reach onClick only through the view's own listener.
        return false;
    }
}
