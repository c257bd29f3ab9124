/*
 * Adapts a list of Rank entries to ListView rows. Entries of view type 0 become ranking rows
 * showing the user's photo, name, description text, formatted rank, featured badge and trend
 * arrow; every other entry becomes a plain show_next_20_layout row. The current user's id, given
 * at construction, chooses the row background and disables clicks on that user's row. Ranking rows
 * reuse recycled views through a RankViewHolder stored as the view tag.
 */
package app.ui.adapters;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.jsonModels.Rank;
import com.soltator.views.PicassoHelper;

import app.util.AppUtils;
import app.vintage.UserUtils;




import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public class RankAdapter extends ArrayAdapter<Rank> {
    public final String logTag = RankAdapter.class.getSimpleName();

    public DecimalFormat numberFormat;
    public LayoutInflater inflater;
    public long currentUserId;

    public RankAdapter(Context context, List<Rank> objects,
            long userId) {
        super(context, R.layout.rank_item, objects);
        // Groups digits with commas using English symbols whatever the device locale; example:
        // 1234567 formats as "1,234,567".
        this.numberFormat = new DecimalFormat("###,###,###,###");
        this.numberFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentUserId = userId;
    }

    /**
     * Three types are declared even though getView draws types 1 and 2 the same way.
     */
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Maps item_view_type 0 and 1 to themselves and any other value to 2.
     */
    public int getItemViewType(int position) {
        Rank rank = getItem(position);
        if (rank.item_view_type == 0)
            return 0;
        else if (rank.item_view_type == 1)
            return 1;
        else
            return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RankViewHolder holder;
        if (getItemViewType(position) == 0) {
            // Rows of the other types are inflated without a tag, so a recycled view with no
            // holder is not reused and a fresh ranking row is inflated instead.
            if (convertView == null || convertView.getTag() == null) {
                view = inflater.inflate(R.layout.rank_item, parent, false);

                holder = new RankViewHolder();
                holder.photo = view.findViewById(R.id.imgUserPhoto);
                holder.photo.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
                holder.featuredBadge = view.findViewById(R.id.userType_ImageView);
                holder.userName = view.findViewById(R.id.txtUserName);
                holder.scans = view.findViewById(R.id.txtScans);
                holder.rank = view.findViewById(R.id.txtRank);
                holder.rankImage = view.findViewById(R.id.imgForRank_1);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (RankViewHolder) convertView.getTag();
            }

            Rank rank = getItem(position);
            if (rank != null) {
                // The background is chosen on every bind because views are recycled:
                // white_background for the current user's row, white_red_background for the
                // others.
                if (rank.user.getId() == currentUserId) {
                    view.setBackgroundResource(R.drawable.white_background);
                } else {
                    view.setBackgroundResource(R.drawable.white_red_background);
                }

                holder.featuredBadge.setVisibility(View.GONE);

                // Without image variations, the placeholder is set directly so a recycled row does
                // not keep the previous user's photo.
                if (rank.user.image != null && rank.user.image.variations != null) {
                    Uri imageUri = rank.user.image.variations.small_square;
                    RequestCreator iBuilder = Picasso.get().load(imageUri);

                    iBuilder.fit();

                    AppUtils.applyUserPlaceholder(iBuilder);
                    iBuilder.transform(PicassoHelper.profileImageTransformation);
                    iBuilder.into(holder.photo, null);
                } else {
                    holder.photo.setImageDrawable(PicassoHelper.getUserPlaceholderImage());

                }
                holder.userName.setText(rank.user.getAlias());
                holder.scans.setText(rank.description);
                try {
                    if (rank.rank != null) {
                        // A formatting failure leaves the rank blank and is logged, so the row is
                        // still drawn.
                        holder.rank.setText(numberFormat.format(rank.rank));
                    } else {
                        holder.rank.setText("");
                    }
                } catch (Exception e) {
                    holder.rank.setText("");
                    Log.e(logTag, "Exception: ", e);
                }

                boolean is_featured = rank.user.getIs_featured();

                // The badge is hidden first and shown only for featured users, so a recycled row
                // never keeps a stale badge.
                holder.featuredBadge.setVisibility(View.GONE);
                if (is_featured) {
                    holder.featuredBadge.setVisibility(View.VISIBLE);
                    holder.featuredBadge.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);


                }

                // The trend arrow compares the current rank with previous_rank.
                UserUtils.setTrendArrow(holder.rankImage, rank.rank, rank.previous_rank);
            }
        } else {
            // Non-ranking rows are inflated anew on each call, with no parent and no recycling.
            view = inflater.inflate(R.layout.show_next_20_layout, null);
        }

        return view;
    }

    /**
     * Disables the current user's own row, so the ListView ignores taps on it.
     */
    @Override
    public boolean isEnabled(int position) {
        Rank rank = getItem(position);
        return rank.user.getId() != currentUserId;
    }

    /**
     * Returning false makes the ListView check isEnabled row by row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * The row index doubles as the id, so ids shift when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the child views of a ranking row and is stored as that row's tag.
     */
    public static class RankViewHolder {
        public ImageView photo;
        public ImageView featuredBadge;
        public TextView userName;
        public TextView scans;
        public TextView rank;
        public ImageView rankImage;
    }
}
