/*
 * Upsell step for a shopping cart. It reads the cart id, looks the cart up, logs a cart show event
 * and, when online, loads the address format for the cart's shipping country. If that format has a
 * ship_to, it places an UpsellingFragment with the cart id, the offer-merchant flag and the
 * ship_to. Back presses can show a leave warning once per process, gated by a remote flag. Each
 * instance subscribes to FinishEvent on EventBus and posts one when destroyed, so every upselling
 * screen still registered closes along with it.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import app.checkout.util.CheckoutUtils;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import app.analytics.Analytics;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import app.vintage.CartManager;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;
import app.market.listeners.UpsellCancelListener;
import app.market.listeners.UpsellLeaveClickListener;
import app.market.listeners.UpsellStayClickListener;
import soltator.web.app.R;
import com.soltator.elbevik.UpsellingFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpsellingActivity extends BaseActivity {
	public View progressBar;
	public UpsellingFragment fragment;
	/**
	 * Static and never reset in this code, so the warning appears at most once for the life of the
	 * process, across all instances.
	 */
	public static boolean leaveWarningShown = false;

	@Override
	public void onBackPressed() {
		if (shouldShowLeaveWarning()) {
			showLeaveWarningDialog();
		} else {
			super.onBackPressed();
		}
	}

	public boolean shouldShowLeaveWarning() {
		// The warning is shown only when the remote value is exactly 1. Any other value lets back
		// act normally.
		return !leaveWarningShown
				&& RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.upselling_warning) == 1L;
	}

	public String merchantName;

	public void showLeaveWarningDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
		// merchantName is set only in onCreate's cart branch. It is an empty string when the cart
		// has no merchant or the merchant's name is empty.
		builder.setTitle(getString(R.string.leaving_cart_warning_title, merchantName));
		builder.setMessage(R.string.leaving_cart_warning_message);
		builder.setNegativeButton(R.string.stay, UpsellStayClickListener.instance);
		builder.setPositiveButton(R.string.leave, new UpsellLeaveClickListener(this));
		builder.setOnCancelListener(new UpsellCancelListener(this));
		builder.create().show();
		// Set as soon as the dialog is shown, so a later back press goes straight through
		// whichever button is chosen.
		leaveWarningShown = true;
		CoreApplication.instance.logEventWithPayload(Analytics.Event.CART_UPSELL_BAND,
				new Serializable[]{
						"Band type", "Warning dialog",
						"Action", "Show"});
	}

	public static class FinishEvent {
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upselling);

		// EventBus throws if the same subscriber registers twice, so registration is checked
		// first.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		progressBar = findViewById(R.id.progress_bar);

		final long cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
		// A missing extra defaults to 0. Any id of 0 or below closes the screen without loading
		// anything.
		if (cartId > 0) {
			// The returned cart is dereferenced directly, so the id must belong to a cart that
			// CartManager knows.
			final CartBackend cart = CartManager.getCartById(cartId);
			merchantName = (cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getName())) ? cart.merchant.getName() : "";
			CoreApplication.instance.logEventWithPayload(Analytics.Event.CART_SCREEN_SHOW,
					new Serializable[]{
							"Source", "Add to cart",
							"Cart ID", cartId,
							"Merchant id", cart.merchant_id});
			final boolean offerMerchant = getIntent().getBooleanExtra("ARG_OFFER_MERCHANT", false);
			progressBar.setVisibility(View.VISIBLE);
			if (CheckoutUtils.isOnline()) {
				CartManager.loadAddressFormat(this, cart.shipping_country, new CartManager.AddressCallback() {
					@Override
					public void onAddressFormat(AddressFormat resource) {
						progressBar.setVisibility(View.GONE);
						// A null format or a missing ship_to shows a generic error, and no
						// fragment is placed.
						final ShipTo shipTo = resource != null ? resource.ship_to : null;
						if (shipTo != null) {
							Bundle arguments = new Bundle();
							arguments.putLong("ARG_SHOPPING_CART_ID", cart.id);
							arguments.putBoolean("ARG_OFFER_MERCHANT", offerMerchant);
							arguments.putSerializable("ARG_SHIP_TO", shipTo);
							UpsellingFragment upsellingFragment = new UpsellingFragment();
							upsellingFragment.setArguments(arguments);
							fragment = upsellingFragment;
							final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
							ft.replace(R.id.fragment_container, fragment, null);
							// The address callback can arrive after the state has been saved.
							// commit() would throw in that case, whereas this commit proceeds and
							// accepts losing the change.
							ft.commitAllowingStateLoss();
						} else {
							CoreApplication.showSnackbar(UpsellingActivity.this, getString(R.string.something_went_wrong_please_try_again_later));
						}
					}

					@Override
					public void onAddressError(final String error, final String message) {
						progressBar.setVisibility(View.GONE);
						CoreApplication.showSnackbar(UpsellingActivity.this, message);
					}
				});
			} else {
				progressBar.setVisibility(View.GONE);
				CoreApplication.showNoInternetSnackbar(this);
			}
		} else {
			supportFinishAfterTransition();
		}
	}

	@Override
	public void onDestroy() {
		// Posted while this instance is still registered. Every registered upselling screen
		// receives it and finishes.
		EventBus.getDefault().post(new FinishEvent());

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FinishEvent event) {
		supportFinishAfterTransition();
	}

	@Override
	public void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent calls see the new extras. The existing fragment keeps its original
		// arguments and is only told to resume.
		setIntent(intent);
		if (fragment != null) {
			fragment.onResume();
		}
	}
}
