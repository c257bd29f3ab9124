/*
 * Holds the child views of one search result row, looked up once when the holder is created so
 * binders can reach them through fields instead of searching the layout on each bind.
 */
package app.explorer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;

import soltator.web.app.R;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public final RatingBar ratingBar;
    public final TextView currencyRight;
    public final TextView avgRatingsText;
    public final View averagePriceContainer;
    public final FancyPriceView buyButton;
    public final TextView currencyLeft;
    public final TextView typeLabel;
    public final TextView locationText;
    public final TextView totalRatingText;
    /**
     * SearchResultAdapter writes plain names or <xml>-wrapped semibold markup into these two
     * SpannableTextView fields.
     */
    public final SpannableTextView txt_wineName;
    public final SpannableTextView txt_wineryName;
    public final TextView priceText;
    public final ImageView wineImage;

    /**
     * Each cast assumes the inflated layout holds a view of that type under that id. A view of
     * another type fails the cast here, and an id that is not found leaves the field null.
     */
    public SearchResultViewHolder(View view) {
        super(view);
        this.txt_wineName = (SpannableTextView) view.findViewById(R.id.winename_textView);
        this.txt_wineryName = (SpannableTextView) view.findViewById(R.id.wineryname_textView);
        this.wineImage = (ImageView) view.findViewById(R.id.wineimage);
        this.typeLabel = (TextView) view.findViewById(R.id.txt_red);
        this.locationText = (TextView) view.findViewById(R.id.winelocation_textView);
        this.avgRatingsText = (TextView) view.findViewById(R.id.search_AvgRatings_txt);
        this.totalRatingText = (TextView) view.findViewById(R.id.total_ratingText);
        this.ratingBar = (RatingBar) view.findViewById(R.id.avg_rating_bar);
        this.buyButton = (FancyPriceView) view.findViewById(R.id.vc_buy_button);
        this.averagePriceContainer = view.findViewById(R.id.average_price_container);
        this.currencyLeft = (TextView) view.findViewById(R.id.symbol_left);
        this.currencyRight = (TextView) view.findViewById(R.id.symbol_right);
        this.priceText = (TextView) view.findViewById(R.id.price);
    }
}
