/*
 * Shows a single browse-more link for the cart's merchant, and MerchantBrowseClickListener handles
 * the click. load succeeds immediately because the cart is supplied up front. Each bind sets the
 * link text from the merchant name and attaches a new click listener.
 */
package app.market.bands;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.recycler.binding.AdapterConfig;
import app.loader.LoadCallback;
import app.market.band.VintageListSection;

public class MerchantBrowseBinder extends VintageListSection {
    public final FragmentActivity hostActivity;
    /**
     * The listener reads this at click time, so replacing the cart changes which merchant id is
     * opened.
     */
    public CartBackend cart;

    public static class MerchantViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public MerchantViewHolder(View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.browse_more_from_this_merchant);
        }
    }

    public MerchantBrowseBinder(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, CartBackend cartBackend) {
        super(adapterConfig);
        this.hostActivity = fragmentActivity;
        this.cart = cartBackend;
    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.canceled = false;
        this.callback = loadCallback;
        notifySuccess();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MerchantViewHolder merchantViewHolder = (MerchantViewHolder) viewHolder;
        // Text is set only when the merchant and its name are both present; otherwise the text
        // from the inflated layout stays.
        if (!(this.cart.merchant == null || TextUtils.isEmpty(this.cart.merchant.getName()))) {
            merchantViewHolder.text.setText(this.hostActivity.getString(R.string.more_wines_from_merchant, new Object[]{this.cart.merchant.getName()}));
        }
        // A fresh listener is created on every bind; it holds this binder rather than a copy of
        // the cart.
        merchantViewHolder.text.setOnClickListener(new MerchantBrowseClickListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new MerchantViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.browse_more_from_this_merchant_binder, viewGroup, false));
    }
}
