/*
 * Shows a ship-to header above a list, based on the address format of the country stored under
 * pref_key_country. bindShipTo loads that format asynchronously; if its ship_to fields include
 * state it fills a state label, otherwise if they include zip it fills a zip label from the user's
 * stored zip, and with neither it shows nothing. Both paths hide the header first, reveal it only
 * when there is a value, and register a scroll listener given the header view and its click
 * listener.
 */
package app.vintage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.views.WhitneyTextView;

import java.util.HashMap;
import java.util.Iterator;

public class ShipToHelper {
    /**
     * Built once by setZipCodeText and reused on later zip bindings, keeping the first view and
     * click listener it was given.
     */
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * False when shipTo or its fields are null, so callers need no null check; hasZipField below
     * behaves the same way.
     */
    public static boolean hasStateField(@androidx.annotation.Nullable ShipTo shipTo) {
        return shipTo != null && shipTo.fields != null && shipTo.fields.contains("state");
    }

    public static boolean hasZipField(@androidx.annotation.Nullable ShipTo shipTo) {
        return shipTo != null && shipTo.fields != null && shipTo.fields.contains("zip");
    }

    /**
     * An Activity context starts the picker for a result with request code 6000; any other context
     * starts it without a result.
     */
    public static void openShippingDestination(Context context, TrackingSource fromScreen, String source, String countryCode, boolean fromPill, QuantityPickerBottomSheetDialogFragment.CartAddArgs model, Long shoppingChartId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.SelectShippingDestinationActivity");
        intent.putExtra("countryCode",countryCode);
        intent.putExtra("FROM_SCREEN",fromScreen);
        intent.putExtra("source", source);
        intent.putExtra("ARG_FROM_PILL" , fromPill);
        // The cart id is put only when given, so the receiving screen sees the key as absent
        // rather than as a default value.
        if(shoppingChartId !=null)
            intent.putExtra("ARG_SHOPPING_CART_ID", shoppingChartId.longValue());
        intent.putExtra("arg_model",model);
        if(context instanceof Activity)
        {
            ((Activity) context).startActivityForResult(intent,6000);
        } else
        {
            context.startActivity(intent);
        }

    }

    public void bindShipTo(TrackingSource tracking, Activity context, RecyclerView recyclerView, View shipToContainer, float scrollMargin) {

        // The country defaults to an empty string, and the header is filled only inside the
        // callback once the format arrives.
        CartManager.loadAddressFormat(context,CoreApplication.instance.getWineListPreferences().getString("pref_key_country",""),new CartManager.AddressCallback() {
            @Override
            public void onAddressFormat(AddressFormat format) {
                ShipTo shipTo = format != null ? format.ship_to : null;
                // State takes precedence: a format listing both state and zip shows only the state
                // label.
                if(hasStateField(shipTo))
                {
                    setShipToText(tracking,context, recyclerView,shipToContainer,scrollMargin,format);
                } else if(hasZipField(shipTo))
                {
                    setZipCodeText(context,recyclerView,shipToContainer,scrollMargin,format);
                }
            }

            @Override
            public void onAddressError(String countryCode, String postal_code) {

            }
        });
    }

    /**
     * Does nothing when shipToContainer is null; zipCode here holds the stored country value,
     * which picks the flag drawable and goes to the click listener.
     */
    private void setZipCodeText(Activity context, RecyclerView recyclerView, @androidx.annotation.Nullable View shipToContainer, final float scrollMargin, AddressFormat addressFormat) {
        if (shipToContainer != null) {
            String zipCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
            String zip = MainApplication.getUserZip();
            WhitneyTextView shipTo = (WhitneyTextView) shipToContainer.findViewById(R.id.zip_code);
            // Hidden first so that an empty stored zip leaves the label off even if an earlier
            // bind showed it.
            shipTo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(zip)) {
                shipTo.setVisibility(View.VISIBLE);
                shipTo.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(context, zipCode), null, null, null);
                shipTo.setText(zip);

                ZipCodeClickListener2 clickListener = new ZipCodeClickListener2(zipCode,context);
                shipTo.setOnClickListener(clickListener);
                ImageView flagImage = (ImageView) shipToContainer.findViewById(R.id.flag);
                flagImage.setImageDrawable(ViewUtils.getCountryFlagDrawable(CoreApplication.instance, zipCode));
                // Only the first call that has a zip builds the listener; its margin, label and
                // click listener stay fixed after that.
                if(scrollListener == null) {
                    scrollListener = new ShipToScrollListener(this, context, scrollMargin, shipTo, clickListener);
                }

            }
            if(scrollListener != null)
            {
                // Removing before adding keeps a single registration when binding repeats; this
                // also runs when the zip is empty, as long as a listener exists from before.
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }
    /**
     * Reads the state from pref_key_state, normalizes it against the format's state list, and
     * shows it upper-cased in the ship_to text.
     */
    private void setShipToText(TrackingSource tracking, Context context, RecyclerView recyclerView, @androidx.annotation.Nullable View shipToContainer,  float scrollMargin, AddressFormat addressFormat) {
        if (shipToContainer != null) {
            View shipTo = shipToContainer.findViewById(R.id.ship_to_container);
            shipTo.setVisibility(View.GONE);
            String zipCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
            String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
            // Replace a full state name with its code, matching only the first entry of each map
            if(!TextUtils.isEmpty(state) && state.length()!=2 && addressFormat!=null && addressFormat.fields!=null && addressFormat.fields.containsKey("state")) {
                // For example, a stored state of "Oregon" with an entry whose first key is "or"
                // and whose value is "oregon" becomes "or", shown as "OR"; a two-letter stored
                // value skips the scan, and a name with no match is kept as it is.
                Field listField = addressFormat.fields.get("state");
                if(listField!=null && listField.list!=null && listField.list.entries!=null)
                {
                    for(HashMap<String, String> item : listField.list.entries)
                    {
                        Iterator<String> keys = item.keySet().iterator();
                        if(keys.hasNext())
                        {
                            String key = keys.next();
                            // Both sides are lower-cased, so case is ignored; an entry whose first
                            // key maps to null is skipped.
                            if(item.get(key)!=null && state.toLowerCase().equals(item.get(key).toLowerCase())) {
                                state = key;
                                break;
                            }
                        }
                    }
                }
            }
            if(!TextUtils.isEmpty(state)) {
                shipTo.setVisibility(View.VISIBLE);

                ShipToClickListener clickListener =  new ShipToClickListener(context,tracking,zipCode);
                shipTo.setOnClickListener(clickListener);
                ImageView flagImage = (ImageView) shipToContainer.findViewById(R.id.flag);
                // The flag image always uses the "us" flag here, whatever country is stored.
                flagImage.setImageDrawable(ViewUtils.getCountryFlagDrawable(CoreApplication.instance, "us"));
                SpannableTextView shipToText = (SpannableTextView) shipToContainer.findViewById(R.id.ship_to);
                shipToText.setText(context.getString(R.string.ship_to_x, state.toUpperCase()));

                recyclerView.addOnScrollListener(new ScrollFadeListener(this, context, scrollMargin, shipTo,clickListener));
            }
        }
    }
}
