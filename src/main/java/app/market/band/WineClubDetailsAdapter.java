/*
 * Section with one row that shows a club membership's delivery address, maximum price, payment
 * card and cancel action, and wires each of them to its click listener. The address is laid out
 * from the address format's shipping display groups, one line per group with its fields joined by
 * commas. formatAddressField turns one stored field into text: it upper-cases the state and maps
 * the country value through the format's country list. Views are filled when the holder is
 * created; on bind only the price text is refreshed.
 */
package app.market.band;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Group;
import soltator.web.app.R;
import com.soltator.views.TextInputLayoutWithEditText;

import app.checkout2.CardBrandIcons;
import app.market.adapters.ClubSubscriptionAdapter;
import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WineClubDetailsAdapter extends ListItem {

    public AddressFormat addressFormat;
    public final WineClub wineClub;
    /**
     * Not final: onBindViewHolder reads it again, so a replaced value updates the price line on
     * the next bind, while the address and card lines keep what was set at creation.
     */
    public WineClubSubscriptionInfo subscriptionInfo;
    public final AppCompatActivity activity;
    /**
     * WineClubCancelClickListener casts this to WineClubSubscriptionManagementActivity, so the
     * cancel button works only if the listener is that activity.
     */
    public final ClubSubscriptionAdapter.ActionListener flowListener;


    public WineClubDetailsAdapter(AdapterConfig config, final AppCompatActivity activity, AddressFormat addressFormat, WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo, ClubSubscriptionAdapter.ActionListener flowListener) {
        super(config);
        this.activity = activity;
        this.addressFormat = addressFormat;
        this.wineClub = wineClub;
        this.subscriptionInfo = subscriptionInfo;
        this.flowListener = flowListener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        DetailsViewHolder viewHolder = new DetailsViewHolder(LayoutInflater.from(activity).inflate(R.layout.binder_deliver_to_and_payment_options, viewGroup, false));

        StringBuilder address = new StringBuilder("");
        if(subscriptionInfo.shippingAddress != null) {
            for (Map.Entry<String, String> entry : subscriptionInfo.shippingAddress.entrySet()) {
                if(entry.getValue() != null) {
                    address.append(entry.getValue());
                    address.append("\n");
                }
            }
        }

        String formattedAddress = null;

        // Formatting needs a non-empty address and a complete shipping display group chain. If any
        // link is null, formattedAddress stays null and the address views are hidden.
        // addressFormat itself is dereferenced here, so it must not be null whenever
        // shippingAddress has entries.
        if(subscriptionInfo.shippingAddress != null && !subscriptionInfo.shippingAddress.isEmpty() && addressFormat.display_fields != null && addressFormat.display_fields.shipping != null && addressFormat.display_fields.shipping.groups != null) {
            StringBuilder formattedAddressBuilder = new StringBuilder("");

            for(Group group: addressFormat.display_fields.shipping.groups) {
                String formattedGroup = "";
                // Only groups of type "fields" with at least one field produce text; any other
                // group gives an empty string and adds no line.
                if("fields".equals(group.type) && group.fields != null && !group.fields.isEmpty()) {
                    // With several fields, the non-empty values are joined with ", ": fields city
                    // and zip with values Lyon and 69001 give "Lyon, 69001". A lone field is used
                    // as it is, and null becomes an empty string.
                    if(group.fields.size() != 1) {
                        List<String> fields = new ArrayList<>();
                        for (int i = 0; i < group.fields.size(); i++) {
                            String formattedfield = formatAddressField(subscriptionInfo.shippingAddress, group.fields.get(i));
                            if(!TextUtils.isEmpty(formattedfield)) {
                                fields.add(formattedfield);
                            }
                        }
                        formattedGroup = TextUtils.join(", ", fields);
                    } else {
                        formattedGroup = formatAddressField(subscriptionInfo.shippingAddress, group.fields.get(0));
                        if(TextUtils.isEmpty(formattedGroup)) {
                            formattedGroup = "";
                        }
                    }
                }

                // Empty groups are skipped so no blank lines appear, and the trim below drops the
                // final newline.
                if(!TextUtils.isEmpty(formattedGroup)) {
                    formattedAddressBuilder.append(formattedGroup);
                    formattedAddressBuilder.append("\n");
                }
            }

            formattedAddress = formattedAddressBuilder.toString().trim();
        }

        if(!TextUtils.isEmpty(formattedAddress)) {
            viewHolder.shippingAddress.getEditText().setText(formattedAddress);
            viewHolder.deliverTo.setVisibility(View.VISIBLE);
            viewHolder.shippingAddress.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deliverTo.setVisibility(View.GONE);
            viewHolder.shippingAddress.setVisibility(View.GONE);
        }

        // The payment block hides only when there is neither a priced selected option with a
        // currency nor a card with its last four digits and brand; either one makes it visible.
        boolean paymentOptionsHidden = false;

        if(subscriptionInfo.selectedOption != null && subscriptionInfo.selectedOption.price != null && subscriptionInfo.selectedOption.currencyCode != null) {
            viewHolder.upTo.setText(activity.getString(R.string.up_to_x, com.soltator.views.TextUtils.avgPriceFormatter(subscriptionInfo.selectedOption.price.doubleValue(), subscriptionInfo.selectedOption.currencyCode, MainApplication.defaultLocale)));
            // Stops typed input in the edit text, so the price changes only through the picker
            // opened by the click listener.
            viewHolder.upTo.getEditText().setKeyListener(null);
            viewHolder.upTo.setOnClickListener(new MaxPricePickerClickListener(this));
        } else {
            paymentOptionsHidden = true;
        }

        if(subscriptionInfo.payment != null && !TextUtils.isEmpty(subscriptionInfo.payment.last4) && !TextUtils.isEmpty(subscriptionInfo.payment.brand)) {
            viewHolder.creditCardInfo.setText(activity.getString(R.string.ending_in, subscriptionInfo.payment.last4));
            viewHolder.creditCardInfo.setCompoundDrawableLeft(CardBrandIcons.getCardBrandDrawableByName(subscriptionInfo.payment.brand));
            paymentOptionsHidden = false;
        }

        viewHolder.paymentOptions.setVisibility(paymentOptionsHidden ? View.GONE : View.VISIBLE);

        // Listeners are set once per holder and hold this adapter, so they read its fields at the
        // time of the click.
        viewHolder.shippingAddress.setOnClickListener(new SubscriptionManagementClickListener(this));
        viewHolder.creditCardInfo.setOnClickListener(new SubscriptionSettingsClickListener(this));
        viewHolder.cancelMembership.setOnClickListener(new WineClubCancelClickListener(this));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DetailsViewHolder detailsViewHolder = (DetailsViewHolder)viewHolder;

        // If the selected option is now missing, the price text set earlier stays as it was.
        if(subscriptionInfo.selectedOption != null && subscriptionInfo.selectedOption.price != null && subscriptionInfo.selectedOption.currencyCode != null) {
            detailsViewHolder.upTo.setText(activity.getString(R.string.up_to_x, com.soltator.views.TextUtils.avgPriceFormatter(subscriptionInfo.selectedOption.price.doubleValue(), subscriptionInfo.selectedOption.currencyCode, MainApplication.defaultLocale)));
        }
    }

    /**
     * Returns the display text of one address field, or null when the key is missing or its value
     * is null or empty. Non-country values are returned as stored, with the state upper-cased:
     * "ny" becomes "NY". For country, the stored value is looked up as a key in each entry map of
     * the format's country list, in order, and the first match's value is returned. With no match,
     * or no country list, the result is null.
     */
    public final String formatAddressField(Map<String, String> shippingAddress, String field) {
        String formattedField = null;
        if(shippingAddress.containsKey(field) && shippingAddress.get(field) != null && !TextUtils.isEmpty(shippingAddress.get(field))) {
            if(!"country".equals(field)) {
                if(!TextUtils.isEmpty(shippingAddress.get(field))) {
                    formattedField = shippingAddress.get(field);
                    if ("state".equals(field)) {
                        formattedField = formattedField.toUpperCase();
                    }
                }
            } else if(addressFormat.fields != null && addressFormat.fields.containsKey("country") && addressFormat.fields.get("country").list != null && addressFormat.fields.get("country").list.entries != null) {
                List<HashMap<String, String>> entries = addressFormat.fields.get("country").list.entries;
                Iterator<HashMap<String, String>> e = entries.iterator();
                while(e.hasNext()) {
                    Map<String, String> entry = e.next();
                    if(entry.containsKey(shippingAddress.get(field))) {
                        formattedField = entry.get(shippingAddress.get(field));
                        break;
                    }
                }

            }
        }

        return formattedField;
    }

    /**
     * Finds the views once per inflated row, so later filling needs no further lookups.
     */
    public static class DetailsViewHolder
            extends RecyclerView.ViewHolder {
        public final View cancelMembership;
        public final TextInputLayoutWithEditText creditCardInfo;
        public final View deliverTo;
        public final View paymentOptions;
        public final TextInputLayoutWithEditText shippingAddress;
        public final TextInputLayoutWithEditText upTo;

        public DetailsViewHolder(View view) {
            super(view);
            this.deliverTo = view.findViewById(R.id.deliver_to);
            this.shippingAddress = (TextInputLayoutWithEditText) view.findViewById(R.id.shipping_address);
            this.paymentOptions = view.findViewById(R.id.payment_options);
            this.upTo = (TextInputLayoutWithEditText) view.findViewById(R.id.up_to);
            this.creditCardInfo = (TextInputLayoutWithEditText) view.findViewById(R.id.credit_card_info);
            this.cancelMembership = view.findViewById(R.id.cancel_membership);
        }
    }
}
