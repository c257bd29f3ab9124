/*
 * Shows related wine styles as cards with a background image, a country flag, the style name and
 * the current user's rating for that style. The user's per-style ratings are fetched once, in the
 * constructor. Each bind loads the full style from the local database by its related id, picks an
 * image and then looks the style up in those ratings. Every card starts in the not-rated state and
 * switches to the rating view only when a matching entry has at least one rating.
 */
package app.elbevik.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.database.WineDatabaseHelper;
import app.evdazo.WineDetails;
import app.market.actions.WinePreferenceQueries;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import soltator.web.app.R;
import com.soltator.views.CustomCropImageView;
import com.soltator.views.ViewUtils;

import java.util.List;

public class WineStyleAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * The ratings are a snapshot taken at construction, so ratings added later show only in a new
     * adapter. The bind step tolerates this list being null.
     */
    public final List<WineDetails.WineDetailsEntry> ratings;
    public final List<WineStyleRelated> styles;

    public WineStyleAdapter(List<WineStyleRelated> styles, Context context) {
        this.styles = styles;
        this.context = context;
        this.ratings = WinePreferenceQueries.listUserWineStyles(CoreApplication.getCurrentUserId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WineStyleViewHolder wineStyleViewHolder = new WineStyleViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_styles_detail_wine_style, parent, false));
        // The listener gets the adapter and the holder, not a position, and is set once per
        // holder.
        wineStyleViewHolder.cardView.setOnClickListener(new RelatedStyleClickListener(this, wineStyleViewHolder));
        return wineStyleViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WineStyleViewHolder wineStyleViewHolder = (WineStyleViewHolder) holder;
        WineStyleRelated wineStyleRelated = styles.get(position);
        // The loaded style is used without a null check, so every related id must exist in the
        // local style table.
        WineStyle wineStyle = WineDatabaseHelper.getWineStyleDao().load(wineStyleRelated.getRelated_id());
        String backgroundImageUrl = null;
        // The style's own background image is preferred; failing that, the wine image of its local
        // region is used. If neither yields a location, the placeholder drawable is set directly.
        if (wineStyle.getBackgroundImage() != null && wineStyle.getBackgroundImage().getLocation() != null) {
            backgroundImageUrl = wineStyle.getBackgroundImage().getLocation();
        } else if (wineStyle.getLocal_region() != null && wineStyle.getLocal_region().getWineImage() != null) {
            backgroundImageUrl = wineStyle.getLocal_region().getWineImage().getLocation();
        }
        if (backgroundImageUrl != null) {
            // addScheme is applied to the location before loading, and the placeholder shows until
            // Picasso finishes.
            final com.squareup.picasso.RequestCreator load = com.squareup.picasso.Picasso.get().load(app.checkout.util.CheckoutUtils.addScheme(backgroundImageUrl));
            load.placeholder(R.drawable.placeholder);
            load.fit();
            load.centerCrop();
            load.into(wineStyleViewHolder.background, null);
        } else {
            wineStyleViewHolder.background.setImageResource(R.drawable.placeholder);
        }
        wineStyleViewHolder.flag.setImageDrawable(ViewUtils.getCountryFlagDrawable(CoreApplication.instance, wineStyle.getCountry()));
        wineStyleViewHolder.styleName.setText(wineStyle.getName());
        // The card is reset to the not-rated state first, because holders are reused and may still
        // show another style's rating.
        wineStyleViewHolder.notRatedYet.setVisibility(View.VISIBLE);
        wineStyleViewHolder.rating.setVisibility(View.GONE);
        wineStyleViewHolder.ratingsAmount.setVisibility(View.GONE);
        if (ratings != null) {
            for (WineDetails.WineDetailsEntry wineDetailsEntry : ratings) {
                // The first entry whose id matches ends the loop even when it has no ratings,
                // which leaves the card not rated.
                if (wineDetailsEntry.id == wineStyle.getId()) {
                    if (wineDetailsEntry.ratingsCount > 0) {
                        wineStyleViewHolder.notRatedYet.setVisibility(View.GONE);
                        wineStyleViewHolder.rating.setVisibility(View.VISIBLE);
                        wineStyleViewHolder.ratingsAmount.setVisibility(View.VISIBLE);
                        // For example, a rating of 3.84 shows as 3.8, and a count of 12 picks the
                        // plural string for 12. The format uses the default locale, so the decimal
                        // mark may be a comma.
                        wineStyleViewHolder.rating.setText(String.format("%.1f", wineDetailsEntry.rating));
                        wineStyleViewHolder.ratingsAmount.setText(wineStyleViewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.ratings_plural, wineDetailsEntry.ratingsCount, wineDetailsEntry.ratingsCount));
                    }
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    /**
     * Holds the card's views, looked up once at construction.
     */
    public static class WineStyleViewHolder extends RecyclerView.ViewHolder {

        public CustomCropImageView background;
        public CardView cardView;
        public ImageView flag;
        public TextView rating;
        public TextView styleName;
        public TextView ratingsAmount;
        public TextView notRatedYet;

        public WineStyleViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.background);
            flag = itemView.findViewById(R.id.flag);
            styleName = itemView.findViewById(R.id.style_name);
            notRatedYet = itemView.findViewById(R.id.not_rated_yet);
            rating = itemView.findViewById(R.id.rating);
            ratingsAmount = itemView.findViewById(R.id.ratings_amount);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
