/*
 * Forwards tab selection and reselection on a TabLayout to CheckoutUtils.openUpsellBand, using the
 * activity and cart backend captured at construction; unselecting a tab does nothing.
 */
package app.market.actions;

import androidx.fragment.app.FragmentActivity;

import app.checkout.util.CheckoutUtils;

import com.google.android.material.tabs.TabLayout;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class CartTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final FragmentActivity activity;
    public final CartBackend backend;

    public CartTabSelectedListener(FragmentActivity activity, CartBackend backend) {
        this.activity = activity;
        this.backend = backend;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        CheckoutUtils.openUpsellBand(activity, backend, tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the tab that is already selected opens the band again, just as a fresh selection
        // does.
        CheckoutUtils.openUpsellBand(activity, backend, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
