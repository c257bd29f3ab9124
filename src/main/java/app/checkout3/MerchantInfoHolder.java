/*
 * Fills a merchant info panel from a cart: the logo, the name, the country with its flag, and
 * links for the impressum, the terms and the producer or importer addresses. The constructor only
 * looks up the child views, so bindMerchant must be called before any data shows. bindMerchant
 * first resets the logo, the name and the links, so a reused panel does not keep the previous
 * merchant's values there. The link views get click listeners that hold this holder and read its
 * cart when clicked.
 */
package app.checkout3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.Iterator;

import app.checkout.util.CheckoutUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MerchantInfoHolder {
    public Context context;
    public CartBackend cart;
    public TextView countryView;
    public TextView impressumView;
    public TextView addressesView;
    public ImageView logoView;
    public TextView nameView;
    public View root;
    public TextView termsView;

    /**
     * view is the panel's root, which bindMerchant hides or shows as a whole; it must contain the
     * child ids looked up below.
     */
    public MerchantInfoHolder(Context context, CartBackend cartBackend, View view) {
        this.context = context;
        this.cart = cartBackend;
        this.root = view;
        this.logoView = (ImageView) view.findViewById(R.id.merchant_logo);
        this.nameView = (TextView) view.findViewById(R.id.merchant_name);
        this.countryView = (TextView) view.findViewById(R.id.merchant_country);
        TextView textView = (TextView) view.findViewById(R.id.licensed_seller_of_alcohol);
        this.impressumView = (TextView) view.findViewById(R.id.merchant_impressum);
        this.termsView = (TextView) view.findViewById(R.id.merchant_terms_and_conditions);
        this.addressesView = (TextView) view.findViewById(R.id.producer_and_importer_addresses);
    }

    public void bindMerchant() {
        // Reset step: a placeholder logo, an empty name and hidden links. Anything the current
        // merchant lacks then stays blank instead of showing older values.
        int placeholderRes = R.drawable.thumbnail_placeholder_square;
        this.logoView.setImageResource(placeholderRes);
        this.nameView.setText(null);
        this.impressumView.setVisibility(View.GONE);
        this.termsView.setVisibility(View.GONE);
        this.addressesView.setVisibility(View.GONE);
        // A missing or hidden merchant hides the whole panel; the reset above has already run by
        // then.
        if (this.cart.merchant == null || this.cart.merchant.hidden) {
            this.root.setVisibility(View.GONE);
            return;
        }
        this.root.setVisibility(View.VISIBLE);
        // The logo loads only when the medium_square variation exists. Picasso shows the
        // placeholder while loading and on error, fits and centre-crops the image to the view, and
        // applies the profile image transformation.
        if (!(this.cart.merchant.image == null || this.cart.merchant.image.variations == null || this.cart.merchant.image.variations.medium_square == null)) {
            RequestCreator request = Picasso.get().load(this.cart.merchant.image.variations.medium_square);
            request.placeholder(placeholderRes);
            request.error(placeholderRes);
            request.noFade();
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.profileImageTransformation);
            request.into(this.logoView, null);
        }
        if (!TextUtils.isEmpty(this.cart.merchant.getName())) {
            this.nameView.setText(this.cart.merchant.getName());
        }
        // The impressum and terms links appear only when their URL is present, and each listener
        // reads that URL from this holder's cart.
        if (this.cart.merchant.impressum_url != null) {
            this.impressumView.setVisibility(View.VISIBLE);
            this.impressumView.setOnClickListener(new ImpressumClickListener(this));
        }
        if (this.cart.merchant.tos_url != null) {
            this.termsView.setVisibility(View.VISIBLE);
            this.termsView.setOnClickListener(new OpenTermsClickListener(this));
        }
        // The country name and flag both come from the same country value; when there is none, the
        // country view is not touched.
        if (this.cart.merchant.getCountry() != null) {
            this.countryView.setText(CheckoutUtils.getCountryName(this.cart.merchant.getCountry()));
            this.countryView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(this.context, this.cart.merchant.getCountry()), null, null, null);
        }
        // One item whose price has a non-empty importer or producer address is enough to show the
        // addresses link. The loop returns at the first such item, so the listener is set only
        // once.
        if (this.cart.items != null) {
            Iterator it = this.cart.items.iterator();
            while (it.hasNext()) {
                CartItemBackend cartItemBackend = (CartItemBackend) it.next();
                if (cartItemBackend.price != null && (!TextUtils.isEmpty(cartItemBackend.price.importer_address) || !TextUtils.isEmpty(cartItemBackend.price.producer_address))) {
                    this.addressesView.setVisibility(View.VISIBLE);
                    this.addressesView.setOnClickListener(new OpenAddressesClickListener(this));
                    return;
                }
            }
        }
    }
}
