/*
 * Holds the header row of a merchant list, inflating its layout and finding the merchant count and
 * sort-by text views.
 */
package app.tallelia;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import soltator.web.app.R;

public class MerchantCountViewHolder extends RecyclerView.ViewHolder {
    /**
     * Field initializers run after the super constructor, so itemView is already the inflated
     * layout here.
     */
    public final TextView merchantCount = (TextView) itemView.findViewById(R.id.merchant_count);
    public final TextView sortBy = (TextView) itemView.findViewById(R.id.sort_by);
    public final TextView sortByOption = (TextView) itemView.findViewById(R.id.sort_by_option);

    public MerchantCountViewHolder(ViewGroup viewGroup) {
        super(AppUtils.inflateLayout(viewGroup, R.layout.buying_option_merchant_count_and_sorting_option, viewGroup, false));
    }
}
