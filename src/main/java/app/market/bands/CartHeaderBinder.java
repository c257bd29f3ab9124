/*
 * Builds the header row of a cart list. The row is a ViewAnimator that holds up to two pages: one
 * says how many bottles were just added, read from the hosting activity's launch intent, and one
 * shows the cart's merchant logo, name and bottle total. loadData does no fetching and reports
 * success at once, because the cart arrives through the constructor. onCreateViewHolder inflates
 * the row. onBindViewHolder rebuilds the pages from scratch on each bind and, when both pages
 * exist, schedules one flip from the first page to the second.
 */
package app.market.bands;

import app.recycler.binding.AdapterConfig;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.PicassoHelper;

import app.market.band.VintageListSection;
import app.loader.LoadCallback;

import com.squareup.picasso.RequestCreator;

import java.io.IOException;

public class CartHeaderBinder extends VintageListSection {

    /**
     * Cart whose merchant and total_bottle_count feed the merchant page; it is read again on every
     * bind.
     */
    public CartBackend cart;

    public CartHeaderBinder(AdapterConfig config, FragmentActivity activity, CartBackend cart) {
        super(config);
        this.activity = activity;
        this.cart = cart;
    }

    /**
     * Reads the count from the activity's launch intent extra and defaults to 0 when the extra is
     * absent or the activity has no intent; any result of 0 or less suppresses the bottles-added
     * page.
     */
    public final int getBottlesAddedCount() {
        int bottleAddedCount = 0;
        if (activity.getIntent() != null) {
            bottleAddedCount = activity.getIntent().getIntExtra("ARG_BOTTLE_ADDED_TO_CART", 0);
        }
        return bottleAddedCount;
    }


    @Override
    public void loadData(LoadCallback callback) throws IOException {
        // The cart is already in hand, so loading only resets the cancel flag, keeps the callback
        // and signals success right away.
        canceled = false;

        this.callback = callback;

        notifySuccess();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upselling_header, parent, false);
        return new HeaderViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

        // Holders are recycled, so earlier pages are removed first; without this each bind would
        // stack more pages into the animator.
        viewHolder.flipper.removeAllViews();

        if (getBottlesAddedCount() > 0) {
            ConstraintLayout addedToCartView = (ConstraintLayout) View.inflate(activity, R.layout.item_bottles_added, null);
            TextView bottlesAddedTextView = addedToCartView.findViewById(R.id.bottles_added);
            int bottlesAddedCount = getBottlesAddedCount();
            // getQuantityString uses the count both to choose the plural form and as the format
            // argument, so a count of 3 selects the plural entry and prints 3.
            bottlesAddedTextView.setText(
                    activity.getResources().getQuantityString(
                            R.plurals.bottles_added_to_cart,
                            bottlesAddedCount,
                            bottlesAddedCount
                    )
            );

            InactiveCircleAnimationView iinactiveSpinner = addedToCartView.findViewById(R.id.inactive_spinner);
            iinactiveSpinner.show();
            iinactiveSpinner.setForegroundTintList(activity.getColorStateList(R.color.cash));
            viewHolder.flipper.addView(addedToCartView);
        }
        // The merchant page is skipped when the cart has no merchant or the merchant is flagged
        // hidden.
        if (cart.merchant != null && !cart.merchant.hidden) {
            ConstraintLayout merchantAndTotalView = (ConstraintLayout) View.inflate(activity, R.layout.item_merchant_and_total, null);
            ImageView merchantLogo = merchantAndTotalView.findViewById(R.id.merchant_logo);
            TextView merchantName = merchantAndTotalView.findViewById(R.id.merchant_name);
            TextView cartItemsTotal = merchantAndTotalView.findViewById(R.id.cart_items_total);
            // When the whole image, variations and medium_square chain is present, the merchant's
            // image is loaded, with the square placeholder shown while loading and on failure.
            // Otherwise the placeholder itself is loaded with the same fit, crop and profile
            // transformation, so both paths look alike.
            if (cart.merchant.image != null &&
                    cart.merchant.image.variations != null &&
                    cart.merchant.image.variations.medium_square != null) {
                RequestCreator request = com.squareup.picasso.Picasso.get().load(cart.merchant.image.variations.medium_square);
                request.placeholder(R.drawable.thumbnail_placeholder_square);
                request.error(R.drawable.thumbnail_placeholder_square);
                request.noFade();
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.profileImageTransformation);
                request.into(merchantLogo, null);
            } else {
                RequestCreator request = com.squareup.picasso.Picasso.get().load(R.drawable.thumbnail_placeholder_square);
                request.noFade();
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.profileImageTransformation);
                request.into(merchantLogo, null);
            }

            merchantName.setText(cart.merchant.getName());
            // total_bottle_count both selects the plural form and fills the number in the text.
            cartItemsTotal.setText(
                    activity.getResources().getQuantityString(
                            R.plurals.wines_in_cart,
                            cart.total_bottle_count,
                            cart.total_bottle_count
                    )
            );
            viewHolder.flipper.addView(merchantAndTotalView);
        }

        // A flip is scheduled only when both pages exist: after 5000 ms the animator moves from
        // the bottles-added page to the merchant page.
        if (viewHolder.flipper.getChildCount() > 1) {
            viewHolder.flipper.postDelayed(() -> {
                viewHolder.flipper.showNext();
            }, 5000);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final ViewAnimator flipper;

        public HeaderViewHolder(View view) {
            super(view);
            // ViewAnimator inside the inflated header layout; it receives the pages built in
            // onBindViewHolder.
            flipper = (ViewAnimator) itemView.findViewById(R.id.cart_info);
        }
    }
}
