/*
 * Fills and wires the ice pack option row for one cart; it is not itself a RecyclerView adapter.
 * createViewHolder inflates the row and attaches the listeners once. bindViewHolder reads the cart
 * by cartId on every call, so the row shows the cart's current price label and switch state. The
 * toggle callback and context are shared with the listeners built in setListeners.
 */
package app.checkout3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;
import com.soltator.views.TextUtils;

import app.util.AppUtils;
import app.vintage.CartManager;
import app.vintage.LocationPermissionCallback;

public class IcePackAdapter {
    public long cartId;

    public final LocationPermissionCallback toggleListener;

    public final Context context;

    public IcePackAdapter(Context context, long cartId, LocationPermissionCallback toggleListener) {
        this.cartId = cartId;
        this.context = context;
        this.toggleListener = toggleListener;
    }

    /**
     * The layout must contain the four ids that IcePackViewHolder looks up.
     */
    public IcePackViewHolder createViewHolder(ViewGroup parent, int layout) {
        View view = AppUtils.inflateLayout(parent, layout, parent, false);
        IcePackViewHolder holder = new IcePackViewHolder(view);

        setListeners(holder);

        return holder;
    }

    public void bindViewHolder(IcePackViewHolder holder) {
        // The cart is fetched again on each bind, so a change to cartId or to the cart's data
        // shows up on the next bind.
        CartBackend cartBackend = CartManager.getCartById(cartId);
        // When the cart doesn't support ice packs, nothing is changed and the holder keeps
        // whatever it showed before.
        if (cartBackend.supportsIcePack()) {
            // The label is cleared first, so a paid option with a null or zero amount shows no
            // price. For example, PAID with amount 4.5 shows "+ " and then 4.5 formatted in the
            // cart currency.
            holder.price.setText("");
            if (IcePacksBackend.Support.FREE.equals(cartBackend.getIcePackSupportValue())) {
                holder.price.setText(R.string.free);
                holder.price.setTextColor(context.getColor(R.color.cash_bold));
            } else if (IcePacksBackend.Support.PAID.equals(cartBackend.getIcePackSupportValue()) && cartBackend.ice_pack_option_amount != null && cartBackend.ice_pack_option_amount.doubleValue() > 0) {
                holder.price.setText(
                        AppUtils.newBuilderWith("+ ")
                                .append(TextUtils.avgPriceFormatterWithZeroes(cartBackend.ice_pack_option_amount.doubleValue(), cartBackend.currency, MainApplication.defaultLocale))
                                .toString()
                );

                holder.price.setTextColor(context.getColor(R.color.dark_text));
            }

            // setChecked notifies the listener attached in setListeners whenever the value
            // changes, so binding can trigger the toggle handling.
            holder.switchView.setChecked(cartBackend.ice_pack);
        }
    }

    public void setListeners(IcePackViewHolder holder) {
        holder.background.setOnClickListener(new CheckboxClickListener(this, holder));
        holder.switchView.setOnCheckedChangeListener(new CheckedChangeListener(this));
        holder.info.setOnClickListener(new ActionClickListener(this));
    }

    public static class IcePackViewHolder extends RecyclerView.ViewHolder {
        public final ImageView info;

        public final TextView price;

        public final SwitchCompat switchView;

        public final View background;

        public IcePackViewHolder(View itemView) {
            super(itemView);
            info = itemView.findViewById(R.id.ice_pack_info);
            price = itemView.findViewById(R.id.ice_pack_price);
            switchView = itemView.findViewById(R.id.ice_pack_switch);
            background = itemView.findViewById(R.id.ice_pack_background);
        }
    }
}
