/*
 * Holds the views of one shipping option row in a RecyclerView list, looking each one up once when
 * the holder is created so binding code can set them without further searches.
 */
package app.checkout.shipping2;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class ShippingOptionViewHolder
        extends RecyclerView.ViewHolder {

    public final RadioButton radioButton;
    public final TextView carrierNameView;
    public final TextView deliveryView;
    public final TextView priceView;

    public ShippingOptionViewHolder(View view) {
        super(view);
        // Each reference is null if the row layout lacks that id.
        this.radioButton = (RadioButton) view.findViewById(R.id.shipping_option_radio_button);
        this.carrierNameView = (TextView) view.findViewById(R.id.shipping_option_carrier_name);
        this.deliveryView = (TextView) view.findViewById(R.id.shipping_option_carrier_delivery);
        this.priceView = (TextView) view.findViewById(R.id.shipping_option_price);
    }

}
