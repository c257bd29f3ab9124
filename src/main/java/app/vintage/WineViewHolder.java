/*
 * Holds one wine row's name, price, shop and rating views, found by id once when the holder is
 * created, so RecyclerView can rebind a reused row without repeating the lookups.
 */
package app.vintage;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class WineViewHolder extends RecyclerView.ViewHolder {

    public final TextView vintageName;
    public final View priceContainer;
    public final View shopView;
    public final TextView symbolLeft;
    public final TextView price;
    public final TextView symbolRight;
    public final View starView;
    public final TextView averageRating;
    public final TextView totalRating;
    public final View ratingContainer;

    /**
     * findViewById returns null for an id that is absent from the inflated layout, so a field is
     * null when the row layout lacks that view.
     */
    public WineViewHolder(View itemView) {
        super(itemView);

        vintageName = itemView.findViewById(R.id.vintage);
        priceContainer = itemView.findViewById(R.id.price_container);
        shopView = itemView.findViewById(R.id.shop);
        symbolLeft = itemView.findViewById(R.id.symbol_left);
        price = itemView.findViewById(R.id.price);
        symbolRight = itemView.findViewById(R.id.symbol_right);
        ratingContainer = itemView.findViewById(R.id.rating_container);
        starView = itemView.findViewById(R.id.star);
        averageRating = itemView.findViewById(R.id.average_rating);
        totalRating = itemView.findViewById(R.id.total_rating);
    }
}
