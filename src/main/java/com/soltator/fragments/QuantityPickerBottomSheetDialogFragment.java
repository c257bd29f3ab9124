/*
 * Shows a bottom sheet where the user chooses how many bottles of one wine price to buy, and
 * optionally a different bottle size, then adds them to the cart. The factory methods pack their
 * inputs into the argument Bundle, and onCreate unpacks them and settles the shipping country,
 * state and starting price. setupDialog binds the views, then either fetches merchant offers to
 * choose a price or goes straight to loadSubtotal. loadSubtotal asks the server for the first
 * subtotal, builds the size picker and logs a buy event. Each later count change goes through
 * changeBottleCount, whose requests report back to this fragment's own onResponse and onFailure;
 * previousBottleCount lets a failed change roll the count back. The static addToCart posts the
 * chosen item and opens the upselling screen.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.Subtotal;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.R;

import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.soltator.jobs.events.CartChangedEvent;
import app.jobs.events.LabelValue;
import app.soltator.listeners.AddToCartClickListener;
import app.soltator.listeners.DecreaseQuantityClickListener;
import app.fragment.listeners.QuantityClickListener;
import app.fragment.listeners.QuantityPickerCartCallback;
import app.fragment.listeners.QuantityPickerClickListener;
import app.fragment.listeners.QuantityPickerToggleListener;
import app.fragment.listeners.QuantityValueChangeListener;
import app.fragment.listeners.ShowVolumeRunnable;
import app.vintage.CartManager;
import app.vintage.FeatureFlag;
import app.vintage.MerchantOffersLoader;
import app.vintage.RemoteConfigManager;
import app.vintage.TrackingPage;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;

import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuantityPickerBottomSheetDialogFragment extends BottomSheetDialogFragment implements Callback<Subtotal> {

    /**
     * Log tag, equal to the class's simple name.
     */
    public static final String TAG = QuantityPickerBottomSheetDialogFragment.class.getSimpleName();

    /**
     * Size picker, filled by loadSubtotal only when the subtotal lists other bottle sizes; its
     * volumeFrame stays in its layout state otherwise.
     */
    public NumberPicker bottleTypesPicker;

    public View fetchingCheckoutPriceView;
    public View plusButton;
    public View minusButton;
    public View progressBar;
    public TextView pricePerBottleText;
    public TextView bottleTypeLabel;
    public TextView numBottlesText;
    public TextView errorMessageText;
    public TextView minimumOrderText;
    public View divider;
    public TextView subTotalAmountText;
    public View bottleWarningBubble;
    public TextView bottleVolumeText;

    /**
     * The latest subtotal call made for a count change. changeBottleCount cancels it before it
     * starts a new one, and its replies arrive at this class's onResponse and onFailure.
     */
    public Call<Subtotal> subtotalRequest;
    /**
     * Null unless the arguments carry a merchant, or a merchant-offer lookup in setupDialog fills
     * it from the first merchant that has prices.
     */
    public Long merchantId;
    /**
     * Count held before the latest change. onFailure and the 400 and 404 branches of onResponse
     * restore it, and a successful onResponse sets it back to null.
     */
    public Integer previousBottleCount;

    /**
     * Bottles added or removed per step. It starts at 1 and is replaced by the server's increment
     * once the first subtotal arrives.
     */
    public Integer increment = 1;
    /**
     * Current bottle count. It stays 0 until a bottle_count argument or the first subtotal sets
     * it.
     */
    public int bottleCount;
    public int minimumBottleCount;
    public Volume volume;
    public CheckoutPriceBackend checkoutPrice = null;

    /**
     * Subtotals keyed by bottle count, filled on each successful onResponse, so that
     * changeBottleCount can return to a count already priced without another request.
     */
    public final SparseArray<Subtotal> subtotalCache = new SparseArray<>();
    public String sourceString;
    /** The deep link the picker was opened from. */
    public String sourceUri;
    public TrackingSource fromScreen;
    public long vintageId;
    /**
     * Starts unbounded and is lowered to the count held before a request that failed with
     * not_enough_inventory.
     */
    public Integer inventoryLimit = Integer.MAX_VALUE;
    public String errorMessage;
    /**
     * Optional host hooks. setupDialog reads them, so they must be set before the dialog is built.
     */
    public QuantityPickerActions actionsListener;
    public CartBackend cartBackend;
    public CartItemBackend cartItemBackend;
    public String shippingCountry;
    public String shippingState;
    public String pendingText;
    public ViewGroup volumeFrame;
    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * Dismisses the fragment when the sheet is dragged to the hidden state. The isAdded check
     * skips dismiss once the fragment has left its host.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View view, int i) {
            if (i == BottomSheetBehavior.STATE_HIDDEN && isAdded()) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View view, float v) {

        }
    };

    /**
     * Host callbacks that decide whether the add button is hidden and whether the change button is
     * shown. onChange receives the cart item, the price and the bottle count picked.
     */
    public interface QuantityPickerActions {
        void onChange(CartItemBackend cartItemBackend, CheckoutPriceBackend checkoutPriceBackend, int bottleCount);

        boolean isAddHidden();

        boolean isChangeVisible();
    }

    /**
     * Shortcut for an existing cart item, with no cart, price, starting count or tracking screen.
     */
    public static QuantityPickerBottomSheetDialogFragment newInstance(CartItemBackend cartItemBackend, long vintageId, long seenVintageId, Long merchantId, String sourceString) {
        return newInstance(null, cartItemBackend, null, vintageId, seenVintageId, merchantId, null, sourceString, null);
    }

    /**
     * Writes the nullable inputs to the Bundle only when they are set, so the containsKey checks
     * in onCreate and loadSubtotal can tell a missing value from a given one. from_screen is
     * stored even when null.
     */
    public static QuantityPickerBottomSheetDialogFragment newInstance(CartBackend cartBackend, CartItemBackend cartItemBackend, CheckoutPriceBackend checkoutPrice, long vintageId, long seenVintageId, Long merchantId, Integer bottleCount, String sourceString, final TrackingSource fromScreen) {
        QuantityPickerBottomSheetDialogFragment fragment = new QuantityPickerBottomSheetDialogFragment();


        // Inputs travel in the arguments Bundle, which the fragment framework keeps when it
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putLong("vintage_id", vintageId);
        args.putLong("requested_vintage_id", seenVintageId);
        args.putString("source_string", sourceString);
        args.putSerializable("from_screen", fromScreen);
        if (checkoutPrice != null) {
            args.putSerializable("checkout_price", checkoutPrice);
        }
        if (merchantId != null) {
            args.putLong("merchant", merchantId);
        }
        if (bottleCount != null) {
            args.putInt("bottle_count", bottleCount);
        }

        if (cartBackend != null) {
            args.putSerializable("cart_backend", cartBackend);
        }

        if (cartItemBackend != null) {
            args.putSerializable("cart_item_backend", cartItemBackend);
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the page's trackingName as the source string and gives no tracking screen.
     */
    public static QuantityPickerBottomSheetDialogFragment createFromPage(CheckoutPriceBackend checkoutPrice, long vintageId, long seenVintageId, Long merchantId, TrackingPage fromPage) {
        return QuantityPickerBottomSheetDialogFragment.createForPrice(checkoutPrice, vintageId, seenVintageId, merchantId, fromPage.trackingName, null);
    }

    /**
     * Same as createFromPage, but takes the source string directly.
     */
    public static QuantityPickerBottomSheetDialogFragment createFromSource(CheckoutPriceBackend checkoutPrice, long vintageId, long seenVintageId, Long merchantId, String sourceString) {
        return QuantityPickerBottomSheetDialogFragment.createForPrice(checkoutPrice, vintageId, seenVintageId, merchantId, sourceString, null);
    }

    /**
     * Entry point used by both shortcuts above. It gives no cart, cart item or starting count, so
     * the first count comes from the server.
     */
    public static QuantityPickerBottomSheetDialogFragment createForPrice(CheckoutPriceBackend checkoutPrice, long vintageId, long seenVintageId, Long merchantId, String sourceString, final TrackingSource fromScreen) {
        return QuantityPickerBottomSheetDialogFragment.newInstance(null, null, checkoutPrice, vintageId, seenVintageId, merchantId, null, sourceString, fromScreen);
    }

    /**
     * The upsell screen is addressed by class name, so this file holds no reference to that class.
     * It passes the cart id and the bottle count just added.
     */
    public static Intent createUpsellingIntent(Activity activity, CartBackend cartBackend, CartAddArgs args) {
        Intent i = new Intent();
        i.setClassName(activity, "com.soltator.elbevik.activities.UpsellingActivity");
        i.putExtra("ARG_SHOPPING_CART_ID", cartBackend.id);
        i.putExtra("ARG_BOTTLE_ADDED_TO_CART", args.bottleCount);
        return i;
    }

    /**
     * Starts the activity only while the host is not finishing. Any exception from starting it is
     * swallowed. The dialog is dismissed either way, and with no dialog the host activity is
     * finished instead.
     */
    public static void startActivityAndDismiss(final Intent intent, final Activity activity, final DialogFragment dialogFragment, final boolean offerMerchant) {
        try {
            if (!activity.isFinishing()) {
                intent.putExtra("ARG_OFFER_MERCHANT", offerMerchant);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        } catch (Exception ex) {

        }

        if (dialogFragment != null) {
            dialogFragment.dismiss();
        } else {
            activity.finish();
        }
    }

    /**
     * Static, so it can run from this sheet or from a screen with no dialog. The progress view
     * shows while the request runs. On success the cart is refreshed, merchant offers load before
     * the upsell screen opens, and a cart-changed event is posted. An error shows a dialog when
     * the server sent a message and a toast otherwise.
     */
    public static void addToCart(final AppCompatActivity activity, final DialogFragment dialogFragment, final View progressView,
                                 final CartAddArgs args) {
        CoreApplication.instance.logEventWithPayload(Analytics.Event.QUANTITY_PICKER_BUTTON_ADD_TO_CART, new Serializable[]{"Merchant id", args.merchantId});

        // The vintage is loaded only to reach its label image when no image URL was passed.
        final Vintage vintage = WineDatabaseHelper.getVintageDao().load(args.vintageId);

        // Image choice: args.imageUrl when not empty, else the vintage label URI, else null.
        String image = null;
        if (!TextUtils.isEmpty(args.imageUrl)) {
            image = args.imageUrl;
        } else {
            Uri labelImageUri = VintageHelper.getLabelImageUri(vintage);
            if (labelImageUri != null) {
                image = labelImageUri.toString();
            }
        }

        final PostCartBody requestBody = new PostCartBody(args.checkoutPrice.id, image, args.vintageId, args.bottleCount);
        // When offline, no request is sent and only a toast is shown.
        if (CheckoutUtils.isOnline()) {
            progressView.setVisibility(View.VISIBLE);
            ApiClient.getInstance().getApi().addItemToCart(requestBody, args.shippingCountry, args.shippingState, args.zipCode, args.sourceDetail).enqueue(new Callback<CartBackend>() {
                @Override
                public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                    // When a dialog was given but is no longer added, the reply is dropped and its
                    // views are left untouched. With no dialog, handling goes on.
                    if (dialogFragment != null && !dialogFragment.isAdded()) {
                        return;
                    }

                    progressView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        final CartBackend cartBackend = response.body();

                        // The cart store is updated before the upsell navigation and the event
                        // below, so both see the new cart.
                        CartManager.updateCart(cartBackend);
                        // With a dialog, its current activity builds the intent. If the dialog has
                        // lost its activity, it is just dismissed and no upsell screen opens.
                        if (dialogFragment != null) {
                            FragmentActivity currentActivity = dialogFragment.getActivity();
                            if (currentActivity != null) {
                                final Intent i = createUpsellingIntent(currentActivity, cartBackend, args);
                                MerchantOffersLoader.loadMerchantOffers(new QuantityPickerCartCallback(currentActivity, i, dialogFragment, cartBackend));
                            } else {
                                dialogFragment.dismiss();
                            }
                        } else if (activity != null) {
                            final Intent i = createUpsellingIntent(activity, cartBackend, args);
                            MerchantOffersLoader.loadMerchantOffers(new QuantityPickerCartCallback(activity, i, dialogFragment, cartBackend));
                        }

                        // Posted on every successful add, whichever navigation branch ran above.
                        EventBus.getDefault().post(new CartChangedEvent(cartBackend.merchant_id));
                        CoreApplication.instance.onRecordEvent(requestBody.seen_vintage_id, requestBody.bottle_count, requestBody.price_id);
                    } else if (response.errorBody() != null) {
                        // The server's error message is shown in a dialog tagged quoteErrorDialog,
                        // which replaces any earlier dialog with that tag. With no message, a
                        // generic error toast is shown.
                        ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
                        String errorMessage = null;
                        if (errorResponse != null && errorResponse.getError() != null) {
                            errorMessage = errorResponse.getError().getMessage();
                        }
                        if (!TextUtils.isEmpty(errorMessage)) {
                            FragmentManager fragmentManager = null;
                            if (dialogFragment != null) {
                                fragmentManager = dialogFragment.getFragmentManager();
                            } else if (activity != null) {
                                fragmentManager = activity.getSupportFragmentManager();
                            }

                            if (fragmentManager != null) {
                                final FragmentTransaction ft = fragmentManager.beginTransaction();
                                Fragment prev = fragmentManager.findFragmentByTag("quoteErrorDialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                // The dialog is put on the back stack, so Back removes it.
                                ft.addToBackStack(null);
                                NotificationDialogFragment dialog = NotificationDialogFragment.newInstance(CoreApplication.instance.getString(R.string.error), errorMessage, 1);
                                dialog.show(ft, "quoteErrorDialog");
                            }
                        } else {
                            MainApplication.showToast(R.string.error);
                        }
                    } else {
                        MainApplication.showToast(R.string.error);
                    }
                }

                @Override
                public void onFailure(Call<CartBackend> call, Throwable t) {
                    if (dialogFragment != null && !dialogFragment.isAdded()) {
                        return;
                    }
                    progressView.setVisibility(View.GONE);
                    MainApplication.showToast(R.string.error);
                }
            });
        } else {
            MainApplication.showToast(R.string.no_internet_connection);
        }
    }

    /**
     * Remote value used only when it lies in 1 to 3. For example 2 gives 2, while 0 or 5 gives
     * null, which is passed on to the subtotal calls.
     */
    public final Integer getBottleCountPreference() {
        Integer bottleCountPreference = RemoteConfigManager.getInstance().getIntValue(FeatureFlag.quantity_picker_bottle_count);
        bottleCountPreference = bottleCountPreference >= 1 && bottleCountPreference <= 3 ? bottleCountPreference : null;
        return bottleCountPreference;
    }

    /**
     * Sends a price-click event only when a checkoutPrice exists, and ignores the reply. It then
     * requests the first subtotal. The callback below hides the loading view, sets the volume,
     * minimum and increment, builds the size picker, logs analytics and enables the count buttons.
     */
    public final void loadSubtotal(final long priceId) {
        if (checkoutPrice != null) {
            ApiClient.getInstance().getApi().sendPriceClickEvent(priceId, new HashMap<>()).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                }
            });
        }

        // The assignment inside the ternary also sets the field. For example, a bottle_count
        // argument of 6 sets bottleCount to 6 and asks for 6, while a missing argument sends null
        // and leaves the count at 0.
        final Integer bottleCountArg =
                getArguments().containsKey("bottle_count") ?
                (bottleCount = getArguments().getInt("bottle_count")) :
                null;
        ApiClient.getInstance().getApi().subtotal(priceId, bottleCountArg, getBottleCountPreference(), shippingCountry, shippingState).enqueue(new Callback<Subtotal>() {
            @Override
            public void onResponse(Call<Subtotal> call, Response<Subtotal> response) {
                if (!isAdded()) {
                    return;
                }
                // The loading view is hidden on success and on error alike.
                fetchingCheckoutPriceView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    final Subtotal subtotal = response.body();
                    // updateSubtotal and the picker read the volume name, so a size not found in
                    // the local database dismisses the sheet.
                    volume = WineDatabaseHelper.getVolumeDao().load(subtotal.bottleTypeId);
                    if (volume == null) {
                        Log.w(TAG, "volume is null");
                        dismiss();
                    } else {
                        bottleTypeLabel.setText(volume.getName());
                        minimumBottleCount = subtotal.minimumBottleCount;
                        increment = subtotal.increment;
                        // bc keeps the count from before updateSubtotal replaces it with the
                        // server's count. When it is nonzero, for example after a bottle_count
                        // argument, a second request asks for exactly that count.
                        // previousBottleCount then holds the server's count, so a failure rolls
                        // back to it.
                        int bc = bottleCount;
                        updateSubtotal(subtotal);
                        if (bc != 0) {
                            previousBottleCount = bottleCount;
                            bottleCount = bc;
                            // The follow-up request uses the price id the server echoed back, not
                            // checkoutPrice.id.
                            subtotalRequest = ApiClient.getInstance().getApi().subtotal(subtotal.requestedPriceId, bottleCount, getBottleCountPreference(), shippingCountry, shippingState);
                            subtotalRequest.enqueue(QuantityPickerBottomSheetDialogFragment.this);
                            progressBar.animate().alpha(1);
                        }
                        // The picker exists only when the server lists other sizes, and tapping
                        // the size label toggles it.
                        if (!subtotal.otherSizes.isEmpty()) {
                            volumeFrame.setVisibility(View.VISIBLE);
                            bottleTypeLabel.setOnClickListener(new QuantityPickerToggleListener(QuantityPickerBottomSheetDialogFragment.this));
                            // Index 0 is the current size and price, and the others follow. Sizes
                            // whose Volume is missing locally are skipped, which leaves null
                            // entries at the tail of both arrays, and the picker's max value
                            // excludes them.
                            final CheckoutPriceBackend[] values = new CheckoutPriceBackend[subtotal.otherSizes.size() + 1];
                            final String[] names = new String[subtotal.otherSizes.size() + 1];
                            names[0] = volume.getName();
                            values[0] = checkoutPrice;
                            int i = 1;
                            for (final CheckoutPriceBackend otherSize : subtotal.otherSizes) {
                                Volume v = WineDatabaseHelper.getVolumeDao().load(otherSize.bottle_type_id);
                                if (v != null) {
                                    names[i] = v.getName();
                                    values[i++] = otherSize;
                                }
                            }
                            // names has at least i entries, so the range 0 to i - 1 set next never
                            // goes past the displayed values.
                            bottleTypesPicker.setDisplayedValues(names);
                            bottleTypesPicker.setMinValue(0);
                            bottleTypesPicker.setMaxValue(i - 1);
                            bottleTypesPicker.setOnValueChangedListener(new QuantityValueChangeListener(QuantityPickerBottomSheetDialogFragment.this, values, names, subtotal));

                            bottleTypesPicker.setOnClickListener(new QuantityPickerClickListener(QuantityPickerBottomSheetDialogFragment.this));
                        }
                    }

                    // region ANALYTICS
                    Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
                    // Analytics run only when the vintage is stored locally. Missing winery,
                    // statistics, price data, region or style leave empty strings or zeros in
                    // their place.
                    if (vintage != null) {
                        String prefix = "";
                        String wine_name = vintage.getLocal_wine().getName();
                        String winery_name = "";
                        if (vintage.getLocal_wine().getLocal_winery() != null) {
                            winery_name = vintage.getLocal_wine().getLocal_winery().getName();
                        }
                        String vintage_name = vintage.getName();
                        Float avg_rate = 0f;
                        Integer total_rating = 0;
                        if (vintage.getLocal_statistics() != null) {
                            avg_rate = vintage.getLocal_statistics().getRatings_average();
                            total_rating = vintage.getLocal_statistics().getRatings_count();
                        }
                        String avg_price = "";
                        String currency = "";
                        PriceAvailability priceAvailability = vintage.getPriceAvailability();
                        if (priceAvailability != null && priceAvailability.getCurrency() != null && priceAvailability.getMedian() != null) {
                            avg_price = com.soltator.views.TextUtils.avgPriceFormatter(priceAvailability.getMedian().getAmount(), priceAvailability.getCurrency(), MainApplication.defaultLocale2);
                            currency = priceAvailability.getCurrency().getCurrencyCode();
                        }
                        // prefix is empty, so type is just the wine type id rendered as text.
                        String type = prefix + vintage.getLocal_wine().getType_id();
                        QueryBuilder<Review> queryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
                        WhereCondition vintageCondition = AppUtils.resolveVintage(vintage, ReviewDao.Properties.VintageId);
                        queryBuilder.where(vintageCondition);
                        // latest review of this vintage
                        Review user_rate = (Review) AppUtils.callWithArgs(queryBuilder, " DESC", new Property[]{ReviewDao.Properties.Created_at}, 1);
                        // A rating of 0 is logged when the user has no review for this vintage.
                        float rate = user_rate != null ? user_rate.getRating() : 0.0f;

                        final String region;
                        if (vintage.getLocal_wine().getLocal_region() != null) {
                            region = vintage.getLocal_wine().getLocal_region().getName();
                        } else {
                            region = "";
                        }

                        final String country = VintageHelper.getCountry2(vintage);
                        final String wineStyle;
                        if (vintage.getLocal_wine().getWineStyle() != null) {
                            wineStyle = vintage.getLocal_wine().getWineStyle().getName();
                        } else {
                            wineStyle = "";
                        }

                        String retailer_name = "";
                        long retailer_id = 0;
                        // Any exception from the merchant lookup is swallowed, leaving id 0 and an
                        // empty name.
                        if (merchantId != null) {
                            try {
                                Merchant merchant = WineDatabaseHelper.getMerchantDao().load(merchantId);
                                retailer_id = merchant.getId();
                                retailer_name = merchant.getName();
                            } catch (Exception ex) {

                            }
                        }
                        double retailer_price = 0d;
                        String retailer_price_currency = "";
                        // A missing price or currency throws here. The exception is logged and the
                        // defaults of 0 and "" stay.
                        try {
                            retailer_price = checkoutPrice.amount;
                            retailer_price_currency = checkoutPrice.currency.getCurrencyCode();
                        } catch (Exception ex) {
                            Log.e(TAG, "Exception", ex);
                        }
                        // The payload alternates keys and values.
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_BUTTON_BUY, new Serializable[]{"wine_name", wine_name, "winery_name", winery_name, "vintage_name", vintage_name, "avg_rate", avg_rate, "avg_price", avg_price, "currency", currency, "total_rating", total_rating, "type", type, "user_rate", rate,
                                         "region", region, "country", country, "winestyle", wineStyle,
                                         "retailer_id", retailer_id, "retailer_name", retailer_name, "retailer_price", retailer_price, "retailer_price_currency", retailer_price_currency, "Source", sourceString, "Merchant id", merchantId});

                        EventBus.getDefault().post(new LabelValue("Event occurrences Wine - Button -  Buy", 1.0));
                    }
                    // endregion
                    if (QuantityPickerBottomSheetDialogFragment.this.bottleCount > 1) {
                        minusButton.setEnabled(true);
                    }
                    plusButton.setEnabled(true);
                } else if (response.errorBody() != null) {
                    ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
                    if (errorResponse != null && errorResponse.getError() != null) {
                        if ("not_enough_inventory".equals(errorResponse.getError().getCode())) {
                            CoreApplication.showSnackbar(getActivity(), errorResponse.getError().getMessage());
                            QuantityPickerBottomSheetDialogFragment.this.dismiss();
                        } else if ("no_shipping_state".equals(errorResponse.getError().getCode())) {
                            CoreApplication.showSnackbar(getActivity(), errorResponse.getError().getMessage());
                            QuantityPickerBottomSheetDialogFragment.this.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Subtotal> call, Throwable t) {
                // Failure only hides the loading view, so the plus and minus buttons stay
                // disabled.
                if (!isAdded()) {
                    return;
                }
                fetchingCheckoutPriceView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Turns the arguments into fields before setupDialog runs, since setupDialog relies on
     * checkoutPrice, the shipping fields and merchantId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Untitled dialog with the transparent-background bottom sheet style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);

        final Bundle args = getArguments();

        sourceString = args.getString("source_string");
        fromScreen = (TrackingSource)args.getSerializable("from_screen");

        vintageId = args.getLong("vintage_id");
        if (args.containsKey("checkout_price")) {
            checkoutPrice = (CheckoutPriceBackend) args.getSerializable("checkout_price");
        }
        if (args.containsKey("merchant")) {
            merchantId = args.getLong("merchant");
        }
        if (args.containsKey("cart_backend")) {
            cartBackend = (CartBackend) args.getSerializable("cart_backend");
        }
        if (args.containsKey("cart_item_backend")) {
            cartItemBackend = (CartItemBackend) args.getSerializable("cart_item_backend");
        }

        // A cart in the arguments supplies its own shipping country and state. Otherwise the app's
        // country code is used, with the state taken from the saved state preference.
        if (cartBackend != null) {
            shippingCountry = cartBackend.shipping_country;
            shippingState = cartBackend.shipping_state;
        } else {
            shippingCountry = ApiClient.getCountryCode();
            shippingState = Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), getContext());
        }

        if (checkoutPrice == null) {
            // fall back to the market price stored for this vintage
            PriceAvailability priceAvailability = WineDatabaseHelper.getPriceAvailabilityDao().load(vintageId);
            // Builds a price only when a market price id is stored. Its currency, amount and id
            // come from that stored record.
            if (priceAvailability != null && priceAvailability.getMarket_price_id() != null) {
                checkoutPrice = new CheckoutPriceBackend();
                checkoutPrice.currency = priceAvailability.getCurrency();
                checkoutPrice.amount = priceAvailability.getMarketPrice().getAmount();
                checkoutPrice.id = priceAvailability.getMarket_price_id();
            }
        }

        // Offline, it shows the no-internet snackbar and dismisses straight away.
        if (!CheckoutUtils.isOnline()) {
            CoreApplication.showNoInternetSnackbar(getActivity());
            dismiss();
        }
    }

    /**
     * Inflates the sheet, binds the view fields, wires the buttons and picks the route to the
     * first subtotal. The lint suppression covers overriding setupDialog.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        final View contentView = View.inflate(getContext(), R.layout.quantity_picker_bottom_sheet, null);
        dialog.setContentView(contentView);

        TextView addToCartButton = (TextView) contentView.findViewById(R.id.add_to_cart);
        TextView change = (TextView) contentView.findViewById(R.id.change);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.cancel);

        fetchingCheckoutPriceView = contentView.findViewById(R.id.fetching_checkout_price_data);

        plusButton = contentView.findViewById(R.id.plus);
        minusButton = contentView.findViewById(R.id.minus);
        progressBar = contentView.findViewById(R.id.progressBar);
        pricePerBottleText = (TextView) contentView.findViewById(R.id.price_per_bottle);
        bottleTypeLabel = (TextView) contentView.findViewById(R.id.bottle_type);
        numBottlesText = (TextView) contentView.findViewById(R.id.num_bottles);
        errorMessageText = (TextView) contentView.findViewById(R.id.error_message);
        minimumOrderText = (TextView) contentView.findViewById(R.id.minimum_order);
        divider = contentView.findViewById(R.id.divider);
        bottleTypesPicker = (NumberPicker) contentView.findViewById(R.id.bottle_types);
        volumeFrame = (ViewGroup) contentView.findViewById(R.id.volume_frame);
        subTotalAmountText = (TextView) contentView.findViewById(R.id.sub_total_amount);
        bottleWarningBubble = contentView.findViewById(R.id.bottle_warning_bubble);
        bottleVolumeText = (TextView) contentView.findViewById(R.id.bottle_volume);

        // The change button shows only when the host asks for it. It passes the cart item, price
        // and current count to the host, then closes the sheet.
        if (actionsListener != null) {
            if (actionsListener.isAddHidden()) {
                addToCartButton.setVisibility(View.GONE);
            }

            if (actionsListener.isChangeVisible()) {
                change.setVisibility(View.VISIBLE);
                change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionsListener.onChange(cartItemBackend, checkoutPrice, bottleCount);
                        dismiss();
                    }
                });
            }
        }

        // Snapshot of the price settled in onCreate, taken before the callback below can change
        // checkoutPrice.
        CheckoutPrice price = checkoutPrice;
        if (price == null) {
            // we do not have checkout price - load merchant prices from API
            addToCartButton.setEnabled(false);
            // The add button stays disabled until this lookup yields a price and the subtotal load
            // begins.
            ApiClient.getInstance().getApi().getMerchantCheckoutPricesAndAvailability(QuantityPickerBottomSheetDialogFragment.this.vintageId, shippingCountry, shippingState).enqueue(new Callback<MerchantCheckoutPricesAndAvailability>() {
                @Override
                public void onResponse(Call<MerchantCheckoutPricesAndAvailability> call, Response<MerchantCheckoutPricesAndAvailability> response) {
                    if (!isAdded()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        final MerchantCheckoutPricesAndAvailability result = response.body();
                        if (result != null && result.merchants_with_prices != null) {
                            // For any source except "WE results", it takes the first price of the
                            // first merchant whose price list is not empty. It fills merchantId
                            // only if none was given and stores that merchant.
                            if (!"WE results".equals(sourceString)) {
                                for (MerchantWithCheckoutPrices mwp : result.merchants_with_prices) {
                                    if (mwp.prices != null && !mwp.prices.isEmpty()) {
                                        checkoutPrice = mwp.prices.get(0);
                                        if (merchantId == null) {
                                            merchantId = mwp.merchant.getId();
                                        }
                                        CheckoutUtils.saveMerchant(mwp.merchant);
                                        break;
                                    }
                                }
                            } else {
                                // WE results: pick the cheapest price among merchants with status 3
                                CheckoutPriceBackend cheapest = new CheckoutPriceBackend();
                                // Seeds the search with a sentinel above any real price, so the
                                // first priced offer from a status-3 merchant replaces it. If no
                                // status-3 merchant has prices, the placeholder is not used, so
                                // checkoutPrice stays null and the sheet is dismissed below.
                                cheapest.amount = 2.1474836E09F;
                                // Only merchants with status 3 count. For example, prices of 12.5
                                // and 9.9 across them leave 9.9. merchantId is not changed on this
                                // path.
                                for (MerchantWithCheckoutPrices mwp : result.merchants_with_prices) {
                                    if (mwp.merchant.getStatus() == 3) {
                                        if (mwp.prices != null && !mwp.prices.isEmpty()) {
                                            for (CheckoutPriceBackend candidate : mwp.prices) {
                                                if (candidate.amount < cheapest.amount) {
                                                    cheapest = candidate;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (cheapest.amount < 2.1474836E09F) {
                                    checkoutPrice = cheapest;
                                }
                            }
                        }
                        // With no price found the sheet closes. An unsuccessful response leaves it
                        // open with the add button disabled.
                        if (checkoutPrice == null) {
                            QuantityPickerBottomSheetDialogFragment.this.dismiss();
                        } else {
                            loadSubtotal(checkoutPrice.id);
                            addToCartButton.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    // Network failure of the lookup closes the sheet.
                    QuantityPickerBottomSheetDialogFragment.this.dismiss();
                }
            });
        } else {
            // With a price known already, the subtotal loads at once.
            loadSubtotal(price.id);
        }

        // Set after the requests are enqueued. Their callbacks arrive later on the main thread and
        // hide this view again.
        fetchingCheckoutPriceView.setVisibility(View.VISIBLE);

        // Both count buttons start disabled, and the first subtotal's callback enables them.
        plusButton.setEnabled(false);
        plusButton.setOnClickListener(new QuantityClickListener(QuantityPickerBottomSheetDialogFragment.this));
        minusButton.setEnabled(false);
        minusButton.setOnClickListener(new DecreaseQuantityClickListener(QuantityPickerBottomSheetDialogFragment.this));
        addToCartButton.setOnClickListener(new AddToCartClickListener(this));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.QUANTITY_PICKER_BUTTON_CANCEL, new Serializable[0]);
                QuantityPickerBottomSheetDialogFragment.this.dismiss();
            }
        });

        // dismiss the dialog once the sheet is hidden
        try {
            // The content view's parent is the sheet container. BottomSheetBehavior.from throws
            // when that view has no bottom sheet behavior, and the exception is reported instead
            // of crashing.
            bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
            bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        } catch (Exception e){
            CoreApplication.instance.reportError(e);
        }
    }

    /**
     * Draws one subtotal: price per bottle with the volume short name, an optional per-litre
     * price, the bottle count, promo text and total. It also sets the minus button state and the
     * volume bubble. It needs volume to be set, and it records the old count in
     * previousBottleCount before taking the server's count.
     */
    public final void updateSubtotal(Subtotal subtotal) {
        if (!isAdded()) {
            return;
        }
        progressBar.animate().alpha(0);
        previousBottleCount = bottleCount;
        bottleCount = subtotal.bottleCount;
        pricePerBottleText.setText(String.format("%s / %s", com.soltator.views.TextUtils.avgPriceFormatter(subtotal.pricePerBottle, subtotal.currency, MainApplication.defaultLocale2), volume.getShort_name()));
        // The per-litre price is appended only for shipping country "de" and a positive value.
        if ("de".equals(shippingCountry) && subtotal.pricePerLiter != null && subtotal.pricePerLiter > 0.0f) {
            pricePerBottleText.append(" ");
            pricePerBottleText.append(getString(R.string.price_x_per_liter, com.soltator.views.TextUtils.avgPriceFormatter(subtotal.pricePerLiter.floatValue(), subtotal.currency, MainApplication.defaultLocale2)));
        }
        // The count is passed twice, once to choose the plural form and once as the format
        // argument.
        numBottlesText.setText(getResources().getQuantityString(R.plurals.num_bottles, subtotal.bottleCount, subtotal.bottleCount));
        errorMessageText.setVisibility(View.GONE);
        // The promo message reuses the minimum-order view and shows the divider with it.
        if (!TextUtils.isEmpty(subtotal.promoMessage)) {
            divider.setVisibility(View.VISIBLE);
            minimumOrderText.setVisibility(View.VISIBLE);
            minimumOrderText.setText(subtotal.promoMessage);
        } else {
            divider.setVisibility(View.GONE);
            minimumOrderText.setVisibility(View.GONE);
        }
        subTotalAmountText.setText(getString(R.string.total_price, com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(subtotal.subtotalAmount.doubleValue(), subtotal.currency, MainApplication.defaultLocale2)));

        // Minus is active only when the count is at least the minimum and above one. For example,
        // with a minimum of 3, a count of 3 enables it, 2 disables it, and a count of 1 disables
        // it whatever the minimum.
        if (bottleCount >= subtotal.minimumBottleCount && bottleCount > 1) {
            minusButton.setEnabled(true);
            minusButton.setAlpha(1.0f);
        } else {
            minusButton.setEnabled(false);
            minusButton.setAlpha(0.5f);
        }
        minimumOrderText.animate().alpha(1);
        // Volume ids above 1 show the warning bubble through a posted runnable, so it runs after
        // the current layout pass. Otherwise the bubble is hidden.
        if (volume.getId() > 1) {
            bottleWarningBubble.post(new ShowVolumeRunnable(QuantityPickerBottomSheetDialogFragment.this));
        } else {
            bottleWarningBubble.setVisibility(View.GONE);
        }
    }

    /**
     * val is scaled by increment. For example, increment 6, val -1 and a count of 12 give 6. A
     * cached subtotal redraws at once. Otherwise the new count shows straight away while a request
     * prices it, with the progress bar shown and the promo text dimmed.
     */
    public final void changeBottleCount(int val) {
        // Any pending count request is cancelled before the next one is sent.
        if (subtotalRequest != null) {
            subtotalRequest.cancel();
        }
        previousBottleCount = bottleCount;
        bottleCount = bottleCount + increment * val;
        if (subtotalCache.get(bottleCount) != null) {
            updateSubtotal(subtotalCache.get(bottleCount));
        } else {
            numBottlesText.setText(getResources().getQuantityString(R.plurals.num_bottles, bottleCount, bottleCount));
            subtotalRequest = ApiClient.getInstance().getApi().subtotal(checkoutPrice.id, bottleCount, getBottleCountPreference(), shippingCountry, shippingState);
            subtotalRequest.enqueue(QuantityPickerBottomSheetDialogFragment.this);
            progressBar.animate().alpha(1);
            minimumOrderText.animate().alpha(0.2f);
        }
    }

    /**
     * Receives failures of the count requests from loadSubtotal and changeBottleCount.
     */
    @Override
    public void onFailure(Call<Subtotal> call, Throwable throwable) {
        if (!isAdded()) {
            return;
        }
        progressBar.animate().alpha(0);
        // A failed request rolls back to the last confirmed count, and the label is refreshed to
        // show it.
        if (previousBottleCount != null) {
            bottleCount = previousBottleCount;
        }
        numBottlesText.setText(getResources().getQuantityString(R.plurals.num_bottles, bottleCount, bottleCount));
    }

    /**
     * A success caches the subtotal under the server's count, redraws, and clears
     * previousBottleCount, so no later rollback returns to an old count.
     */
    @Override
    public void onResponse(Call<Subtotal> call, Response<Subtotal> response) {
        if (!isAdded()) {
            return;
        }
        if (response.isSuccessful()) {
            final Subtotal body = response.body();
            subtotalCache.put(body.bottleCount, body);
            updateSubtotal(body);
            previousBottleCount = null;
        } else if (response.code() == 400 /* BAD REQUEST */) {
            ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
            String errorMessage = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : getString(R.string.error);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("quoteErrorDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            if (errorResponse != null && errorResponse.getError() != null && "not_enough_inventory".equals(errorResponse.getError().getCode())) {
                inventoryLimit = previousBottleCount;
                this.errorMessage = errorMessage;
                divider.setVisibility(View.VISIBLE);
                errorMessageText.setText(this.errorMessage);
                errorMessageText.setVisibility(View.VISIBLE);
            } else {
                NotificationDialogFragment dialog = NotificationDialogFragment.newInstance(getString(R.string.error), errorMessage, 1);
                dialog.show(ft, "quoteErrorDialog");
            }
            progressBar.animate().alpha(0);
            if (previousBottleCount != null) {
                bottleCount = previousBottleCount;
            }
        } else if (response.code() == 404 /* NOT FOUND */) {
            ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
            String errorMessage = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : getString(R.string.error);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("quoteErrorDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            NotificationDialogFragment dialog = NotificationDialogFragment.newInstance(getString(R.string.error), errorMessage, 2);
            dialog.show(ft, "quoteErrorDialog");
            progressBar.animate().alpha(0);
            if (previousBottleCount != null) {
                bottleCount = previousBottleCount;
            }
        }
        // Runs for every outcome, including status codes not handled above, so the label always
        // shows the count that is now held.
        numBottlesText.setText(getResources().getQuantityString(R.plurals.num_bottles, bottleCount, bottleCount));
    }

    /**
     * Serializable bundle of what addToCart needs. shippingState and zipCode can be changed after
     * construction, while the other fields are final.
     */
    public static class CartAddArgs implements Serializable {
        public final String shippingCountry;
        public final long vintageId;
        public final String imageUrl;
        public final CheckoutPriceBackend checkoutPrice;
        public final int bottleCount;
        public String shippingState;
        public String zipCode;
        public final String sourceDetail;
        public final Long merchantId;

        public CartAddArgs(CartBackend cartBackend, long vintageId, String imageUrl, CheckoutPriceBackend checkoutPrice, int bottleCount, String shippingCountry, String shippingState, String zipCode, String sourceDetail, Long merchantId) {
            this.vintageId = vintageId;
            this.imageUrl = imageUrl;
            this.checkoutPrice = checkoutPrice;
            this.bottleCount = bottleCount;
            this.shippingCountry = shippingCountry;
            this.shippingState = shippingState;
            this.zipCode = zipCode;
            this.sourceDetail = sourceDetail;
            this.merchantId = merchantId;
        }
    }
}
