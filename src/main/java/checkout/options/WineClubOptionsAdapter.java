/*
 * Shows wine club maximum price options, each row holding an up-to label and a price. The
 * one-argument constructor gives a display-only list. With isPersonalize true, the label and price
 * are colored and start hidden, and a tap handled by ThrottledOptionClickListener moves
 * selectedPosition. Binding then animates the label and price in on the selected row and out on
 * the other rows.
 */
package checkout.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.views.AnimationUtils;
import com.soltator.views.FancyPriceView;

import java.util.List;

public class WineClubOptionsAdapter extends RecyclerView.Adapter {

    public final List<WineClubOptions> options;
    public final boolean showPrices;
    /**
     * When set, it must be a RecyclerAnimationCallback, because the click listener casts it to
     * that type.
     */
    public final WineClubOptionListener listener;
    /**
     * Starts at 0, so the first row is treated as selected until another row is tapped.
     */
    public int selectedPosition;

    public interface WineClubOptionListener {
    }

    public WineClubOptionsAdapter(List<WineClubOptions> options) {
        this.options = options;
        this.showPrices = false;
        this.listener = null;
    }

    public WineClubOptionsAdapter(List<WineClubOptions> options, boolean isPersonalize, WineClubOptionListener listener) {
        this.options = options;
        this.showPrices = isPersonalize;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WineClubOptionViewHolder viewHolder = (WineClubOptionViewHolder) holder;
        WineClubOptions option = this.options.get(position);

        viewHolder.priceView.setPrice(option.price, option.currencyCode);

        if (showPrices) {
            // Only the up-to label's visibility is checked, and the animation runs only when that
            // visibility disagrees with the selection, so rebinding a row that is already in the
            // right state leaves it unchanged.
            if (viewHolder.upToView.getVisibility() == View.VISIBLE && selectedPosition != position) {
                AnimationUtils.hideView(viewHolder.upToView, viewHolder.priceView);
            } else if (viewHolder.upToView.getVisibility() != View.VISIBLE && selectedPosition == position) {
                AnimationUtils.showView(viewHolder.upToView, viewHolder.priceView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WineClubOptionViewHolder viewHolder = new WineClubOptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_maximum_price, parent, false));
        if (showPrices) {
            viewHolder.upToView.setTextColor(CoreApplication.appContext.getColor(R.color.cash_bold));
            viewHolder.priceView.setTextColor(CoreApplication.appContext.getColor(R.color.cash_bold));
            viewHolder.upToView.setVisibility(View.GONE);
            viewHolder.priceView.setVisibility(View.GONE);
            // Clicks are set up only in this mode, so the display-only list ignores taps.
            viewHolder.itemView.setOnClickListener(new ThrottledOptionClickListener(this, 500L, viewHolder));
        }
        return viewHolder;
    }

    public static class WineClubOptionViewHolder extends RecyclerView.ViewHolder {

        public final TextView upToView;
        public final FancyPriceView priceView;

        public WineClubOptionViewHolder(View itemView) {
            super(itemView);
            this.upToView = itemView.findViewById(R.id.up_to);
            this.priceView = itemView.findViewById(R.id.price);
        }
    }
}
