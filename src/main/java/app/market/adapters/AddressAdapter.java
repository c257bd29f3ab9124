/*
 * Shows one row of an order history list with the order's shipping address and, only when it
 * differs, its billing address. As a ListItem attached to an OrderHistoryAdapter, it reports a
 * single item and inflates the shipping item layout into an AddressViewHolder. On bind it fills
 * that holder from the shipping and billing objects given to the constructor. The holder finds its
 * views once, so binding only sets text and visibility.
 */
package app.market.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.Shipping;
import soltator.web.app.R;
import com.soltator.views.TextUtils;
import com.soltator.views.WhitneyTextView;

import recycler.sections.ListItem;

public class AddressAdapter extends ListItem {

    /**
     * Shipping address belonging to the order.
     */
    public final Shipping shipping;
    /**
     * Billing details belonging to the order.
     */
    public final Billing billing;

    /**
     * Neither shipping nor billing is checked for null here, but onBindViewHolder reads
     * shipping.address and billing.address, so both objects and their addresses must exist before
     * the row is bound.
     */
    public AddressAdapter( OrderHistoryAdapter orderHistoryAdapter, Shipping shipping, Billing billing ) {
        super( orderHistoryAdapter );
        this.shipping = shipping;
        this.billing = billing;
    }

    @Override
    public int getItemCount() {
        // Always one row, however much address data there is.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent ) {
        LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
        View itemView = inflater.inflate( R.layout.order_history_shipping_item, parent, false );
        return new AddressViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        AddressViewHolder addressHolder = (AddressViewHolder) holder;
        // card information is not shown
        addressHolder.cardInfoContainer.setVisibility( View.GONE );
        addressHolder.nameAndAddress.setText( TextUtils.getFormattedAddress(
                shipping.address ) );

        // if billing information not same as shipping address then show it
        boolean isEqual = android.text.TextUtils.equals( shipping.address.name, billing.address.name )
                && android.text.TextUtils.equals( shipping.address.street, billing.address.street )
                && android.text.TextUtils.equals( shipping.address.street2, billing.address.street2 )
                && android.text.TextUtils.equals( shipping.address.state, billing.address.state )
                && android.text.TextUtils.equals( shipping.address.city, billing.address.city )
                && android.text.TextUtils.equals( shipping.address.zip, billing.address.zip );
        // Each of the six fields is compared with TextUtils.equals, which counts two nulls as
        // equal. A billing address matching on all six fields, for example both without street2,
        // hides the payment section, while any one difference shows it with the formatted billing
        // address.
        if ( !isEqual ) {
            addressHolder.paymentInfoContainer.setVisibility( View.VISIBLE );
            addressHolder.paymentAddressContainer.setVisibility( View.VISIBLE );
            addressHolder.paymentAddress.setText( TextUtils.getFormattedAddress(
                    billing.address ) );
        } else {
            // Both containers are hidden on purpose, because a recycled holder may still show them
            // from an earlier bind.
            addressHolder.paymentInfoContainer.setVisibility( View.GONE );
            addressHolder.paymentAddressContainer.setVisibility( View.GONE );
        }
    }

    /**
     * Holds the views of one address row, each found by id once in the constructor.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout    cardInfoContainer;
        public LinearLayout    paymentInfoContainer;
        public LinearLayout    paymentAddressContainer;
        public WhitneyTextView nameAndAddress;
        public WhitneyTextView paymentAddress;

        public AddressViewHolder( View itemView ) {
            super( itemView );
            cardInfoContainer = itemView.findViewById( R.id.card_information_container );
            paymentInfoContainer = itemView.findViewById( R.id.payment_information_container );
            paymentAddressContainer = itemView.findViewById( R.id.container_payment_address );
            nameAndAddress = itemView.findViewById( R.id.nameAndAddress );
            paymentAddress = itemView.findViewById( R.id.payment_address );
        }
    }

}
