/*
 * Shows a list of vintages in a RecyclerView, with one inflated comparison item per vintage, and
 * hands the binding of each row to CheckoutUtils.bindVintage.
 */
package app.vintage;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

import app.checkout.util.CheckoutUtils;
import soltator.web.app.R;

public class VintageComparisonAdapter extends RecyclerView.Adapter {
    public final List<Vintage> vintages;

    public VintageComparisonAdapter(List<Vintage> vintages) {
        this.vintages = vintages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vintage_comparison_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WineViewHolder wineViewHolder = (WineViewHolder) holder;
        // The item view's context must implement MerchantPriceSource, or the cast throws. It
        // supplies the current vintage id and the checkout prices that are passed with each row's
        // vintage.
        CheckoutUtils.bindVintage(((MerchantPriceSource) wineViewHolder.itemView.getContext()).getVintageId(), vintages.get(position), wineViewHolder, ((MerchantPriceSource)wineViewHolder.itemView.getContext()).getCheckoutPrices());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return vintages != null ? vintages.size() : 0;
    }
}
