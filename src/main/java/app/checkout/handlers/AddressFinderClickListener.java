/*
 * Opens the address finder screen from the checkout landing page when the view is clicked. The
 * intent carries the id of the first cart in CartManager.carts. It also carries an autocomplete
 * descriptor with a fixed logo link and a fixed service name, which the finder screen receives as
 * its autocomplete provider.
 */
package app.checkout.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.CheckoutLandingpage;
import com.soltator.jsonModels.address.AutocompleteFinder;

import app.vintage.CartManager;

import java.util.Objects;

public final class AddressFinderClickListener implements View.OnClickListener {

    public final CheckoutLandingpage activity;

    public AddressFinderClickListener(CheckoutLandingpage checkoutLandingpage) {
        this.activity = checkoutLandingpage;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, AddressFinderActivity.class);
        // Reads the first cart without checking the list, so with no carts get(0) throws
        // IndexOutOfBoundsException.
        intent.putExtra("ARG_SHOPPING_CART_ID", CartManager.carts.get(0).id);
        AutocompleteFinder autocompleteFinder = new AutocompleteFinder();
        autocompleteFinder.service_logo = "https://images.g2crowd.com/uploads/product/image/large_detail/large_detail_862419d87d2cf707ef72606418b048f9/easypost.png";
        autocompleteFinder.service = "Test Service";
        intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", autocompleteFinder);
        activity.startActivity(intent);
    }
}
