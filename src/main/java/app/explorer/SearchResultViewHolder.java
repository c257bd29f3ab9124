package app.explorer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;

import soltator.web.app.R;

/**
 * Caches the child views of one search result row. The name fields are SpannableTextViews so
 * highlight markup can be rendered. Price, rating and image views are looked up here for other
 * binders; this adapter sets only the two names.
 */
public class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public final RatingBar avg_rating_bar;
    public final TextView complexPrice;
    public final TextView avgRatingsText;
    public final View average_price_container;
    public final FancyPriceView vc_buy_button;
    public final TextView leftCurrencyLabel;
    public final TextView txt_red;
    public final TextView txt_location;
    public final TextView txt_total_ratings;
    public final SpannableTextView txt_wineName;
    public final SpannableTextView txt_wineryName;
    public final TextView simplePrice;
    public final ImageView wineimage;

    public SearchResultViewHolder(View view) {
        super(view);
        this.txt_wineName = (SpannableTextView) view.findViewById(R.id.winename_textView);
        this.txt_wineryName = (SpannableTextView) view.findViewById(R.id.wineryname_textView);
        this.wineimage = (ImageView) view.findViewById(R.id.wineimage);
        this.txt_red = (TextView) view.findViewById(R.id.txt_red);
        this.txt_location = (TextView) view.findViewById(R.id.winelocation_textView);
        this.avgRatingsText = (TextView) view.findViewById(R.id.search_AvgRatings_txt);
        this.txt_total_ratings = (TextView) view.findViewById(R.id.total_ratingText);
        this.avg_rating_bar = (RatingBar) view.findViewById(R.id.avg_rating_bar);
        this.vc_buy_button = (FancyPriceView) view.findViewById(R.id.vc_buy_button);
        this.average_price_container = view.findViewById(R.id.average_price_container);
        this.leftCurrencyLabel = (TextView) view.findViewById(R.id.symbol_left);
        this.complexPrice = (TextView) view.findViewById(R.id.symbol_right);
        this.simplePrice = (TextView) view.findViewById(R.id.price);
    }
}
