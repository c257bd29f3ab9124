/*
 * View holder for a vintage row that looks up each child view once in its constructor, so binding
 * code can reuse these fields without searching the row again; every id comes from
 * com.soltator.views.R.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soltator.views.R;

public class VintageRowViewHolder extends WineItemViewHolder
{
    public final ImageView bottleImage;
    /**
     * Found through the perfect_bottle_shot_container id.
     */
    public final View bottleShotContainer;
    public final RatingBar starRating;
    public final TextView ratingCount;
    public final TextView wineName;
    public final TextView wineryName;
    public final TextView vintageRating;
    public final View ratingInfo;
    public final View addToCartButton;
    public final View discountBadge;
    public final View promoGroup;
    public final View promoContainer;
    public final ImageView promoArrow;
    public final TextView promoTitle;
    /**
     * The row's clickable_view, kept separately from the root view.
     */
    public final View clickTarget;
    /**
     * Held as a plain View, so callers cast it themselves if they need text methods.
     */
    public final View rankText;

    /**
     * findViewById returns null for an id the layout lacks, so a field is null in layouts without
     * that view. The casts throw ClassCastException if an id names a different widget type.
     */
    public VintageRowViewHolder(View view)
    {
        super(view);
        bottleImage = (ImageView)view.findViewById(R.id.bottle);
        vintageRating = (TextView)view.findViewById(R.id.vintage_rating);
        starRating = (RatingBar)view.findViewById(R.id.star_rating);
        ratingCount = (TextView)view.findViewById(R.id.rating_count);
        wineName = (TextView)view.findViewById(R.id.wine_name);
        wineryName = (TextView)view.findViewById(R.id.winery_name);
        bottleShotContainer = view.findViewById(R.id.perfect_bottle_shot_container);
        ratingInfo = view.findViewById(R.id.rating_info);
        addToCartButton = view.findViewById(R.id.add_to_cart);
        discountBadge = view.findViewById(R.id.discount_badge);
        promoGroup = view.findViewById(R.id.promo_group);
        promoContainer = view.findViewById(R.id.promo);
        promoArrow = (ImageView) view.findViewById(R.id.promo_arrow);
        promoTitle = (TextView) view.findViewById(R.id.promo_title);
        clickTarget = view.findViewById(R.id.clickable_view);
        rankText = view.findViewById(R.id.rank_text);
    }
}
