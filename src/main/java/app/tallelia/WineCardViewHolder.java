/*
 * Caches the views of a wine card so binding code can fill them through fields. These are the
 * wine's text, rating and image views, plus two matching sections for expert and food items.
 */
package app.tallelia;

import com.soltator.databasemanager.vivinomodels.QuickCompare;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class WineCardViewHolder extends RecyclerView.ViewHolder {
    /** The compared wine shown on the card, set when the card is bound. */
    public QuickCompare model;

    public final CardView card;
    public final ImageView wineImage;
    public final TextView wineryName;
    public final TextView wineName;
    public final TextView avgPrice;
    public final TextView rateText;
    public final RatingBar ratingBar;
    public final TextView regionCountry;
    public final TextView ratingCount;
    public final ImageView wishListedImage;
    public final ImageView overflowButton;

    /**
     * Each section pairs a plain View divider with a LinearLayout for its rows and a title text.
     */
    public final View expertDivider;
    public final LinearLayout expertItems;
    public final TextView expertTitle;

    public final View foodDivider;
    public final LinearLayout foodItems;
    public final TextView foodTitle;

    /**
     * All lookups run once here against item_view. A cast throws ClassCastException if an id names
     * a different view type, and a missing id leaves the field null.
     */
    public WineCardViewHolder(View item_view) {
        super(item_view);
        // The card, wine_imageview and overflow ids are the same ones ScanMatchViewHolder looks
        // up.
        card = (CardView) item_view.findViewById(R.id.card);
        wineImage = (ImageView) item_view.findViewById(R.id.wine_imageview);
        wineryName = (TextView) item_view.findViewById(R.id.winery_name_textView);
        wineName = (TextView) item_view.findViewById(R.id.wine_name_textView);
        avgPrice = (TextView) item_view.findViewById(R.id.avgprice_textView);
        rateText = (TextView) item_view.findViewById(R.id.rate_text_textView);
        ratingBar = (RatingBar) item_view.findViewById(R.id.rating_bar);
        regionCountry = (TextView) item_view.findViewById(R.id.region_country_textView);
        ratingCount = (TextView) item_view.findViewById(R.id.rating_count);

        // Lookup order has no effect, because each findViewById is independent of the others.
        expertDivider = item_view.findViewById(R.id.expert_divider);
        expertItems = (LinearLayout) item_view.findViewById(R.id.expert_items);
        expertTitle = (TextView) item_view.findViewById(R.id.expert_title);

        foodDivider = item_view.findViewById(R.id.food_divider);
        foodItems = (LinearLayout) item_view.findViewById(R.id.food_items);
        foodTitle = (TextView) item_view.findViewById(R.id.food_title);

        wishListedImage = (ImageView) item_view.findViewById(R.id.wish_listed_imageview);
        overflowButton = (ImageView) item_view.findViewById(R.id.overflow);
    }
}
