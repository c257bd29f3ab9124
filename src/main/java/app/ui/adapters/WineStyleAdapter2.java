/*
 * Shows a user's wine styles as list rows. Each bind first resets the row to an empty, not-tried
 * state. It then fills in the style's name, shows the average rating with a star only when it is
 * above zero, and sets the progress to the ratings count.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

import app.tallelia.WineStyleViewHolder;
import soltator.web.app.R;

public class WineStyleAdapter2 extends ArrayAdapter<UserWineStyle> {
    public final static String TAG = WineStyleAdapter2.class.getSimpleName();

    public WineStyleAdapter2(Context context, List<UserWineStyle> wineStyles) {
        // The ArrayAdapter base inflates wine_style_item and writes each item's toString into the
        // view with id name.
        super(context, R.layout.wine_style_item, R.id.name, wineStyles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        WineStyleViewHolder holder;

        // A view without a tag has no holder, so it is rebuilt instead of being cast.
        if (convertView == null || convertView.getTag() == null) {
            // Passing null makes the base class inflate a new row rather than reuse one.
            convertView = super.getView(position, null, parent);
            holder = new WineStyleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WineStyleViewHolder) convertView.getTag();
        }

        // Every field is reset first because a recycled row still shows the previous style. A null
        // item keeps these defaults.
        holder.levelView.setVisibility(View.GONE);
        holder.nameView.setText("");
        holder.starView.setVisibility(View.GONE);
        holder.ratingView.setVisibility(View.GONE);
        holder.yourRatingView.setText(R.string.you_have_not_tried_this_style_yet);
        holder.progressView.setProgress(0, false);


        UserWineStyle style = getItem(position);
        if (style != null) {
            holder.bind(style);

            WineStyle wineStyle = style.getWineStyle();
            if (wineStyle != null) {
                holder.nameView.setText(wineStyle.getName());
            }
            // Only an average above zero shows the rating. For example, 3.8 shows "3.8" with the
            // star, while 0 keeps the not-tried text.
            if (style.getRatings_average() > 0) {
                holder.starView.setVisibility(View.VISIBLE);
                holder.ratingView.setVisibility(View.VISIBLE);
                holder.ratingView.setText(String.valueOf(style.getRatings_average()));
                holder.yourRatingView.setText(R.string.your_average_rating);
            }

            // The progress shows the number of ratings, not the average.
            holder.progressView.setProgress(style.getRatings_count(), false);
        }

        return convertView;
    }

}
