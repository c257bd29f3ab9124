/*
 * Shows a list of preset searches as cards, each with an image, a name, an optional minimum-rating
 * line and an optional price range. Every bound row gets a PopularSearchClickListener that holds
 * this adapter. Through the adapter, the click listener reads the origin enum, which picks its
 * analytics event, and maxVisible, which it sends as the band's position. The item list and the
 * flags are public fields that callers may replace after construction.
 */
package app.garvodex.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.util.CheckoutUtils;
import app.garvodex.model.PopularSearch;
import app.wine.filter.CameraPrefKeys;

import com.soltator.MainApplication;
import soltator.web.app.R;

import java.util.List;

public class PopularSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Despite its name, this field is not a callback: it records which screen hosts the list, and
     * PopularSearchClickListener switches on it.
     */
    public PopularSearchOrigin listener;

    /**
     * When false, the rating view is left INVISIBLE, so it keeps its space in the layout.
     */
    public boolean showRatings = true;

    public List<PopularSearch> items;

    /**
     * This adapter never reads it; PopularSearchClickListener logs it as "Position of the band"
     * for the MARKET origin.
     */
    public Integer maxVisible;

    public PopularSearchAdapter(List<PopularSearch> items, PopularSearchOrigin listener, Integer maxVisible) {
        this.items = items;
        this.listener = listener;
        this.maxVisible = maxVisible;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PopularSearchViewHolder popularSearchViewHolder = (PopularSearchViewHolder) holder;
        PopularSearch item = items.get(position);
        popularSearchViewHolder.image.setImageResource(item.imageRes);
        popularSearchViewHolder.name.setText(item.name);
        // With no average rating the text is empty. With showRatings still true, the view is then
        // visible but blank.
        String rating = item.search.getAverage_rating() != null ? popularSearchViewHolder.itemView.getContext().getString(R.string.average_rating_above, item.search.getAverage_rating()) : "";
        // The view is reset on every bind because holders are recycled, and a row that hid the
        // rating must not pass its state on to another.
        popularSearchViewHolder.averageRating.setVisibility(View.INVISIBLE);
        if (showRatings) {
            popularSearchViewHolder.averageRating.setVisibility(View.VISIBLE);
            popularSearchViewHolder.averageRating.setText(rating);
        }
        String price="";
        // A price range is shown only when the currency and both bounds are present; otherwise the
        // price text is set to "" so a recycled row loses its old range. Both bounds are formatted
        // the same way and joined with " - ".
        if(item.search.getCurrency()!=null&&item.search.getPrice_range_minimum()!=null&&item.search.getPrice_range_maximum()!=null) {
            price = CheckoutUtils.formatPrice(item.search.getPrice_range_minimum().floatValue(), item.search.getCurrency(), MainApplication.defaultLocale2, CameraPrefKeys.priceFormatOption()) + " - " +
                    CheckoutUtils.formatPrice(item.search.getPrice_range_maximum().floatValue(), item.search.getCurrency(), MainApplication.defaultLocale2, CameraPrefKeys.priceFormatOption());

        }
        popularSearchViewHolder.price.setText(price);
        // A new listener is attached on every bind, so it always refers to the item now shown in
        // this holder.
        popularSearchViewHolder.itemView.setOnClickListener(new PopularSearchClickListener(this, item, popularSearchViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopularSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_search, parent, false));
    }

    public static class PopularSearchViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView price;
        public TextView averageRating;
        public ImageView image;

        public PopularSearchViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            price = (TextView) itemView.findViewById(R.id.price);
            averageRating = (TextView) itemView.findViewById(R.id.average_rating);
        }
    }

    public enum PopularSearchOrigin {
        HOME_FEED, EXPLORE_FRAGMENT, VC_LANDING, MARKET
    }
}
