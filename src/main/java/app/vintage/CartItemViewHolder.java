/*
 * Holds references to one cart row's child views so an adapter can fill and wire them without
 * repeating lookups on every bind. The constructor resolves each view once from the inflated row
 * by its layout id and stores it in a public field. Binding code then reads and writes those
 * fields directly. The row covers the winery and wine texts, bottle count and totals, the remove
 * and buy-again actions, and the availability notices.
 */
package app.vintage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;
import com.soltator.views.WhitneyButton;

public class CartItemViewHolder extends RecyclerView.ViewHolder{

    public final ImageView wineImage;
    public final ImageView invalidImage;
    public final TextView wineCount;
    public final TextView wineryName;
    public final TextView wineName;
    public final TextView bottleCountText;
    public final TextView bottleAmountText;
    public final TextView bottleType;
    public final TextView discountFromPrice;
    public final TextView itemTotal;
    public final TextView promoMessage;
    public final TextView removeButton;
    public final WhitneyButton bottleCount;
    public final TextView buyAgainButton;
    /**
     * The only non-final view field, so binding code may reassign it after construction.
     */
    public View contentContainer;
    public final TextView notAvailable;
    public final TextView availableAt;

    /**
     * Every lookup searches the subtree of itemView. findViewById returns null for an id the
     * inflated layout lacks, so a row layout missing one of these ids leaves that field null.
     */
    public CartItemViewHolder(View itemView) {
        super(itemView);
        contentContainer       = itemView.findViewById(R.id.content_container);
        wineImage              = itemView.findViewById(R.id.wine_image);
        invalidImage           = itemView.findViewById(R.id.image_invalid);
        wineCount              = itemView.findViewById(R.id.wine_count);
        wineryName             = itemView.findViewById(R.id.winery_name);
        wineName               = itemView.findViewById(R.id.wine_name);
        bottleCountText        = itemView.findViewById(R.id.bottle_count_text_view);
        bottleAmountText       = itemView.findViewById(R.id.bottle_amount_text_view);
        bottleType             = itemView.findViewById(R.id.bottle_type);
        discountFromPrice      = itemView.findViewById(R.id.discount_from_price);
        itemTotal              = itemView.findViewById(R.id.item_total);
        promoMessage           = itemView.findViewById(R.id.promo_message);
        removeButton           = itemView.findViewById(R.id.remove);
        bottleCount            = itemView.findViewById(R.id.bottle_count);
        buyAgainButton         = itemView.findViewById(R.id.buy_again_button);
        itemView.findViewById(R.id.not_available_container);
        notAvailable = itemView.findViewById(R.id.not_available);
        availableAt = itemView.findViewById(R.id.available_at);
    }
}
