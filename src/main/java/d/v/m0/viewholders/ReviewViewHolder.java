/*
 * Caches every view of a review card row so the adapter can bind a card without repeated lookups.
 * It holds image views for background, mood, wine and profile, and text views for the wine,
 * winery, ratings, review, country and offer details. It also holds price views, grouped sections
 * and a wishlist toggle. All lookups run once in the constructor, and every field is final, so
 * each holder keeps the same views for its whole life.
 */
package d.v.m0.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.views.FancyPriceView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.ShimmerView;

public class ReviewViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fields typed as plain View need no cast, so their ids may refer to any view type in the
     * layout.
     */
    public final View reviewMargin;
    public final View bottomDivider;

    public final View cardInfo;

    public final ViewGroup discountBadgeContainer;

    public final ImageView backgroundImage;
    public final ImageView moodImage;
    public final ImageView wineImage;
    public final ImageView wineImagePerfectBottle;
    public final ImageView profileImage;
    public final TextView title;
    public final TextView headline;
    public final TextView vintageRating;
    public final TextView ratingCount;
    public final TextView wineryName;
    public final TextView wineName;
    public final TextView review;
    public final TextView alias;
    public final TextView footerText;
    public final TextView offerOldPrice;
    public final TextView offerTimer;
    public final IndicatorRatingBar starRating;
    public final TextView reviewRating;
    /**
     * FancyPriceView, IndicatorRatingBar and ShimmerView are the app's own view classes, and the
     * layout must use exactly these classes at their ids or the casts below fail.
     */
    public final FancyPriceView buyButton;
    /**
     * ConstraintLayout Group fields set the visibility of all the views they reference at once, so
     * a whole section, such as the perfect bottle, footer, review, wine editor or average price,
     * can be shown or hidden with one call.
     */
    public final Group perfectBottleGroup;
    public final View timerGroup;
    public final ImageView badge;
    public final View footerBackground;
    public final Group footerGroup;
    public final Group reviewGroup;
    public final Group wineEditorGroup;
    public final TextView wineEditor;
    public final ImageView countryFlag;
    public final TextView country;
    public final View toning;
    public final TextView signal;
    public final ShimmerView reviewShimmer;
    public final FancyPriceView avgPrice;
    public final TextView avgPriceTitle;
    public final Group avgPriceGroup;
    /**
     * A ToggleButton keeps its checked state, so a recycled holder shows the previous card's
     * wishlist state until binding sets it again.
     */
    public final ToggleButton wishlist;
    public final View noteView;

    public ReviewViewHolder(View itemView) {
        super(itemView);
        // Every lookup searches only inside itemView; an id absent from the inflated layout yields
        // null, and a view of another type throws ClassCastException on its cast, so the layout
        // and this holder must change together.
        reviewMargin = itemView.findViewById(R.id.review_margin);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
        cardInfo = itemView.findViewById(R.id.card_info);
        // Casting to ViewGroup means the discount badge container id must refer to a layout
        // container, so children can be added or removed there, not to a leaf view.
        discountBadgeContainer = (ViewGroup) itemView.findViewById(R.id.discount_badge_container);
        backgroundImage = (ImageView) itemView.findViewById(R.id.background_image);
        moodImage = (ImageView) itemView.findViewById(R.id.mood_image);
        wineImage = (ImageView) itemView.findViewById(R.id.wine_image);
        wineImagePerfectBottle = (ImageView) itemView.findViewById(R.id.wine_image_perfect_bottle);
        profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
        title = (TextView) itemView.findViewById(R.id.title);
        headline = (TextView) itemView.findViewById(R.id.headline);
        vintageRating = (TextView) itemView.findViewById(R.id.vintage_rating);
        ratingCount = (TextView) itemView.findViewById(R.id.rating_count);
        wineryName = (TextView) itemView.findViewById(R.id.winery_name);
        wineName = (TextView) itemView.findViewById(R.id.wine_name);
        review = (TextView) itemView.findViewById(R.id.review);
        alias = (TextView) itemView.findViewById(R.id.alias);
        footerText = (TextView) itemView.findViewById(R.id.footer_text);
        offerOldPrice = (TextView) itemView.findViewById(R.id.offer_old_price);
        offerTimer = (TextView) itemView.findViewById(R.id.offer_timer);
        starRating = (IndicatorRatingBar) itemView.findViewById(R.id.star_rating);
        reviewRating = (TextView) itemView.findViewById(R.id.review_rating);
        buyButton = (FancyPriceView) itemView.findViewById(R.id.buy_button);
        perfectBottleGroup = (Group) itemView.findViewById(R.id.perfect_bottle_group);
        timerGroup = itemView.findViewById(R.id.timer_group);
        badge = (ImageView) itemView.findViewById(R.id.badge);
        footerBackground = itemView.findViewById(R.id.footer_background);
        footerGroup = (Group) itemView.findViewById(R.id.footer_group);
        reviewGroup = (Group) itemView.findViewById(R.id.review_group);
        wineEditorGroup = (Group) itemView.findViewById(R.id.wine_editor_group);
        wineEditor = (TextView) itemView.findViewById(R.id.wine_editor);
        countryFlag = (ImageView) itemView.findViewById(R.id.country_flag);
        country = (TextView) itemView.findViewById(R.id.country);
        toning = itemView.findViewById(R.id.toning);
        signal = (TextView) itemView.findViewById(R.id.signal);
        reviewShimmer = (ShimmerView) itemView.findViewById(R.id.review_shimmer);
        avgPrice = (FancyPriceView) itemView.findViewById(R.id.avg_price);
        avgPriceTitle = (TextView) itemView.findViewById(R.id.avg_price_title);
        avgPriceGroup = (Group) itemView.findViewById(R.id.avg_price_group);
        wishlist = (ToggleButton) itemView.findViewById(R.id.wishlist);
        noteView = itemView.findViewById(R.id.note_view);
    }
}
