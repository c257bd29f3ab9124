/*
 * Builds an upsell banner offering a mixed case when the cart holds exactly one item. load
 * resolves that item's wine to its style through the local wine database, asks the API for the
 * user's mixed cases of that style and price, and keeps the first case; every other path ends in
 * an error report. Binding then fills a six-bottle banner from the case. The MixedCaseHelper state
 * makes the show event fire once and the slide-up animation run once after the holder is created.
 */
package app.market.bands;

import app.recycler.binding.AdapterConfig;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Wine;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.TextUtils;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.loader.LoadCallback;
import app.market.actions.MixedCaseBannerClickListener;
import app.market.actions.MixedCaseHelper;
import app.market.band.VintageListSection;
import d.v.m0.viewholders.BottlesViewHolder;
import retrofit2.Response;

import java.io.IOException;
import java.io.Serializable;

/**
 * A band which suggests a mixed case based on the single item in the cart.
 */
public class MixedCaseBand extends VintageListSection {

    /**
     * Holds the banner's display flags: enabled marks the show event as logged, pending is set
     * when a holder is created, and expanded marks the animation as done.
     */
    public MixedCaseHelper bannerState = new MixedCaseHelper();
    /** True while the cart holds the mixed case (set by MixedCaseHelper.updateItemState). */
    public boolean expanded;

    public CartBackend cart;
    /**
     * hasMixedCase and loaded are set by load; loaded becomes true on both success and failure,
     * hasMixedCase only on success.
     */
    public boolean hasMixedCase;
    public boolean loaded;

    public MixedCase mixedCase;

    public MixedCaseBand(@NonNull AdapterConfig builder, FragmentActivity activity, CartBackend cart) {
        super(builder);
        this.activity = activity;
        this.cart = cart;
    }

    @Override
    public void load(LoadCallback callback) throws IOException {
        canceled = false;
        this.callback = callback;

        // Set only when a case is found; it decides whether the error path below runs, so one load
        // never reports both success and error.
        boolean success = false;

        // Example: a cart with two items, or with none, skips the request entirely and ends in
        // notifyError.
        if(cart!= null && cart.items != null && cart.items.size() == 1) {
            final CartItemBackend item = cart.items.get(0);
            if(item != null && item.vintage != null && item.vintage.wine != null) {
                // The style id comes from the locally stored Wine, not from the cart item, so a
                // wine missing from the database also leads to the error path.
                Wine wine = WineDatabaseHelper.getWineDao().load(item.vintage.wine.getId());
                if(wine != null && wine.getStyle_id() != null) {
                    // Runs synchronously on the calling thread, passing the user id, the wine's
                    // style, the cart item's price id and the state code. An IOException
                    // propagates out of load without notifyError being called.
                    Response<MixedCases> response = ApiClient.getInstance().getApi().getUserMixedCases(CoreApplication.getCurrentUserId(),
                        wine.getStyle_id(), null, item.price_id, null, null, null, null, null, null, null, null, null, null, null,  ApiClient.getStateCode()).execute();

                    if (response != null && response.isSuccessful()) {
                        MixedCases mixedCases = response.body();
                        MixedCase mixedCase = MixedCaseHelper.getFirstCase(mixedCases);
                        if (mixedCase != null) {
                            success = true;
                            this.mixedCase = mixedCase;
                            this.loaded = true;
                            this.hasMixedCase = true;

                            notifySuccess();
                        }
                    }
                }
            }
        }

        if (!success) {
            loaded = true;
            notifyError();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BottlesViewHolder bottlesHolder = (BottlesViewHolder) holder;
        Context context = activity;
        MixedCase mixedCase = this.mixedCase;
        // Nothing is bound when no case is loaded or the case is empty.
        if (mixedCase != null && !mixedCase.contents.isEmpty()) {
            // The show event is logged only the first time the banner is bound with a case.
            if (!bannerState.enabled) {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.App_Banner_Show,
                        new Serializable[]{"Banner", "mixed_case_upselling"});
                bannerState.enabled = true;
            }
            MixedCaseItem firstItem = mixedCase.contents.get(0).item;
            if (firstItem != null) {
                PriceAvailabilityResponse.Price price = firstItem.price;
                if (price != null) {
                    // The banner shows the case's total price, formatted with the currency of the
                    // first item's price.
                    bottlesHolder.price.setText(TextUtils.avgPriceFormatter(mixedCase.totalPrice, price.currency, MainApplication.currentLocale));
                }
            }
            // Case entries 0, 1 and 2 each supply the image for a pair of bottles.
            bannerState.postImage(mixedCase, 0, bottlesHolder.bottle1);
            bannerState.postImage(mixedCase, 0, bottlesHolder.bottle2);
            bannerState.postImage(mixedCase, 1, bottlesHolder.bottle3);
            bannerState.postImage(mixedCase, 1, bottlesHolder.bottle4);
            bannerState.postImage(mixedCase, 2, bottlesHolder.bottle5);
            bannerState.postImage(mixedCase, 2, bottlesHolder.bottle6);
            bottlesHolder.itemView.setOnClickListener(new MixedCaseBannerClickListener("mixed_case_upselling", context, mixedCase));
            if (!bannerState.expanded) {
                // Bottles start half a bottle lower and slide up (and fan out) once after the holder was created
                float offset = context.getResources().getDimension(R.dimen.mixed_case_banner_bottle_height) / 2.0F;
                bottlesHolder.bottle1.setTranslationY(offset);
                bottlesHolder.bottle2.setTranslationY(offset);
                bottlesHolder.bottle3.setTranslationY(offset);
                bottlesHolder.bottle4.setTranslationY(offset);
                bottlesHolder.bottle5.setTranslationY(offset);
                bottlesHolder.bottle6.setTranslationY(offset);
                // Runs the animation only on the first bind after a holder was created; it then
                // marks expanded so that later binds take the else branch and place the bottles at
                // rest directly.
                if (bannerState.pending) {
                    bottlesHolder.bottle3.animate().translationY(0.0F).setDuration(500L);
                    bottlesHolder.bottle4.animate().translationY(0.0F).setDuration(500L);
                    bottlesHolder.bottle1.setRotation(0.0F);
                    bottlesHolder.bottle6.setRotation(0.0F);
                    bottlesHolder.bottle2.setRotation(0.0F);
                    bottlesHolder.bottle5.setRotation(0.0F);
                    // The outer bottles tilt by 4 degrees and the next ones by 2, mirrored left
                    // and right, while the middle pair only rises.
                    bottlesHolder.bottle1.animate().translationY(0.0F).rotation(-4.0F).setDuration(500L);
                    bottlesHolder.bottle6.animate().translationY(0.0F).rotation(4.0F).setDuration(500L);
                    bottlesHolder.bottle2.animate().translationY(0.0F).rotation(-2.0F).setDuration(500L);
                    bottlesHolder.bottle5.animate().translationY(0.0F).rotation(2.0F).setDuration(500L);
                    bannerState.pending = false;
                    bannerState.expanded = true;
                }
            } else {
                bottlesHolder.bottle1.setTranslationY(0.0F);
                bottlesHolder.bottle2.setTranslationY(0.0F);
                bottlesHolder.bottle3.setTranslationY(0.0F);
                bottlesHolder.bottle4.setTranslationY(0.0F);
                bottlesHolder.bottle5.setTranslationY(0.0F);
                bottlesHolder.bottle6.setTranslationY(0.0F);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Arms the one-time animation for the next bind of this new view.
        bannerState.pending = true;
        return new BottlesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mixed_case_banner_binder, parent, false));
    }
}
