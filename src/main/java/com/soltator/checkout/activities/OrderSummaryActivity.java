/*
 * Runs the review-order step of checkout. It loads the cart named in its launch extras, binds the
 * summary, merchant, shipping-option and payment-method views, and places the order. Before
 * payment, validateShippingAddress compares the entered state, zip and country with the cart. When
 * they differ, it pushes a cart update through ShippingAddressCallback and
 * CartUpdateResponseCallback, which report back through ValidationCallback. A PurchaseHolder event
 * starts validateAndCheckout, which rechecks the address and calls checkoutCart. The server then
 * returns an order for the confirmation screen, or a payment URL whose deep link comes back
 * through onNewIntent.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import soltator.web.app.R;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.core.geo.AddressField;
import app.analytics.AnalyticsCategory;
import app.analytics.AnalyticsParam;
import app.analytics.Analytics.Event;
import app.vintage.UpdateCartTask;
import app.vintage.CartCallback;
import app.vintage.CartManager;
import app.vintage.LocationPermissionCallback;
import app.vintage.RemoteConfigManager;
import app.vintage.ShipToHelper;
import app.api.ApiClient;
import app.jobs.events.PurchaseHolder;
import app.checkout3.AddressFormController;
import app.checkout3.AddressInfoBinder;
import app.checkout3.GooglePayHelper;
import app.checkout3.MerchantInfoHolder;
import app.checkout3.OrderSummaryPresenter;
import app.checkout.model.CheckoutFormData;
import app.checkout.controller.CreditCardPaymentMethod;
import app.checkout.controller.GooglePayPaymentMethod;
import app.checkout.controller.IdealPaymentMethod;
import app.checkout.controller.PayPalPaymentMethod;
import app.checkout.controller.PaymentFlow;
import checkout.options.ShippingOptionsSectionsAdapter;
import app.checkout.shipping.ShippingOptionsAdapter;
import app.checkout.handlers.OrderSummaryAnswerHandler;
import app.checkout.handlers.OrderSummaryCancelListener;
import app.checkout.handlers.OrderSummaryCartClickListener;
import app.checkout.handlers.OrderSummaryDialogListener;
import app.checkout.handlers.OrderSummaryDismissListener2;
import app.checkout.handlers.OrderSummaryNavigator;
import app.checkout.handlers.OrderSummarySuccessListener;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own cart, presenter, location-permission and instructions listener, so the
 * helpers it builds receive it as their callback target.
 */
public class OrderSummaryActivity extends OrderSummaryBaseActivity implements CartCallback, OrderSummaryPresenter.Listener, LocationPermissionCallback, AddDeliveryInstructionsDialogFragment.InstructionsListener {
   public static final String LOG_TAG = OrderSummaryActivity.class.getSimpleName();

   public RecyclerView shippingOptionsRecycler;
   /**
    * Current cart. refreshCart2, onCartLoaded and request 564 replace it from CartManager. Many
    * methods dereference it without a null check, so they rely on restoreState having loaded it.
    */
   public CartBackend cart;
   public ShippingOptionsSectionsAdapter shippingOptionsAdapter;
   public MerchantInfoHolder merchantSectionPresenter;
   public OrderSummaryPresenter summaryPresenter;
   /**
    * Order returned by checkoutCart. It is saved and restored across recreation so that the
    * payment deep link in onNewIntent can still hand it to the selected flow.
    */
   public PurchaseOrderFull placedOrder;
   /**
    * Cart ID from the launch extras. It is used to reload the cart and is passed to the
    * confirmation and ice pack screens.
    */
   public long shoppingCartId;

   /**
    * While true, both back and up open the feedback dialog instead of leaving. showFeedbackDialog
    * resets it.
    */
   public boolean showingReview;
   public FancyPriceView orderTotalView;
   public NestedScrollView scrollView;
   /**
    * PayPal entry, created only when setupPaymentList finds payment method 2 on the cart;
    * otherwise it stays null.
    */
   public PayPalPaymentMethod optionalItem;

   /**
    * Set only when the Google Pay readiness check succeeds. It is reported in the review,
    * place-order analytics events.
    */
   public boolean googlePayEnabled;

   /**
    * Shows the error, marks the address field and restores the continue button.
    */
   public static void handleCheckoutError(OrderSummaryActivity activity, ValidationCallback callback, String message) {
      CheckoutUtils.showSnackbar(activity, message);
      AddressInfoBinder binder = activity.layoutBinding;
      AddressFormController.showError(activity, binder.addressInfoField, message);
      // Scrolls the delivery and payment container into view so the marked address field is
      // visible.
      activity.scrollTo(activity.deliveryPaymentContainer.getTop());
      // Restores the continue button's label, built from the selected method's lowercased payment
      // type, and its normal click listener so the user can try again. A selected method must
      // exist here.
      activity.continueButton.setText(activity.getString(R.string.continue_with_,
         activity.getString(activity.paymentMethodAdapter.getSelectedMethod().paymentType).toLowerCase()));
      activity.continueButton.setOnClickListener(activity.continueClickListener);
      // Ends the validation with a failure; onSuccess is not called on this path.
      callback.onResult(false);
   }

   @Override
   public void onConsentChanged(final boolean legalChecked) {
      // Resends the cart built from the current UI with the new consent value; this activity fills
      // two argument positions.
      CheckoutUtils.updateCartFromUi(this, this, cart, legalChecked);
   }

   /**
    * Validate shipping details and update the cart if they changed
    */
   public final void validateShippingAddress(final ValidationCallback callback) {
      //Check if the state/zip/country are changed, and update the shipping data
      final String state = getAddressField("state");
      final String zip = getAddressField("zip");
      final String country = getAddressField("country");
      // A field counts as changed only when both the entered and the cart value are non-empty and
      // they differ case-sensitively. For example, entered zip 10115 against cart zip 10117
      // triggers an update, while an empty entered zip never does.
      boolean needToValidate =
         !TextUtils.isEmpty(state) && !TextUtils.isEmpty(this.cart.shipping_state) && !state.equals(this.cart.shipping_state) ||
            !TextUtils.isEmpty(zip) && !TextUtils.isEmpty(this.cart.shipping_zip) && !zip.equals(this.cart.shipping_zip) ||
            !TextUtils.isEmpty(country) && !TextUtils.isEmpty(this.cart.shipping_country) && !country.equals(this.cart.shipping_country);

      if (needToValidate) {
         // Offline, no update is attempted and the callback receives onResult(false).
         if (CheckoutUtils.isOnline()) {
            // Every later path of ShippingAddressCallback and CartUpdateResponseCallback ends in
            // onCartRefreshFailed, which pairs with this call.
            onCartCleared();
            // The format is loaded for the cart's current country, not the entered one.
            // ShippingAddressCallback then decides which entered values to send.
            CartManager.loadAddressFormat(this, this.cart.shipping_country,
               new ShippingAddressCallback(this, country, state, zip, callback));
         } else {
            CheckoutUtils.showSnackbar(this, getString(R.string.no_internet_connection));
            callback.onResult(false);
         }
      } else {
         // Nothing changed, so any earlier address error is cleared and the callback succeeds at
         // once, without a network call.
         layoutBinding.addressInfoField.getEditText().setError(null);
         layoutBinding.addressInfoField.setSmokeColor();
         callback.onSuccess();
      }
   }

   /**
    * Try to checkout current cart with the provided PO
    *
    * @param cartId        Cart ID
    * @param purchaseOrder PO
    */
   public final void checkoutCart(long cartId, PurchaseOrderBody purchaseOrder) {
      // Delivery instructions are kept in addressInput.phone, as onActivityResult and
      // onInstructionsEntered show, so that field becomes the order's shipping instructions.
      purchaseOrder.shipping_instructions = addressInput.phone;
      ApiClient.getInstance().getApi().checkoutCart(cartId, purchaseOrder).enqueue(new Callback<PurchaseOrderFull>() {

         @Override
         public void onFailure(Call<PurchaseOrderFull> call, Throwable t) {
            // A network failure only calls onCartRefreshFailed: no message is shown and
            // placedOrder keeps its old value.
            OrderSummaryActivity.this.onCartRefreshFailed();
         }

         @Override
         public void onResponse(Call<PurchaseOrderFull> call, Response<PurchaseOrderFull> response) {
            if (response.isSuccessful()) {
               PurchaseOrderFull order = response.body();
               // Stored before branching, because both onNewIntent and navigateToConfirmation read
               // the order from this field.
               placedOrder = order;
               // The constant is the receiver of equals, so a null status is not an error and
               // leads to navigateToConfirmation.
               if (Status.Awaiting_Payment_Auth.equals(order.status)) {
                  //If awaiting payment show the web intent for the user to validate it
                  Uri uri = Uri.parse(placedOrder.pay_confirm_url);
                  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                  startActivity(intent);
                  // Marks the payment as pending so onResume skips refreshCart2 while the user is
                  // at the confirmation URL.
                  paymentPending.set(true);
                  return;
               } else {
                  navigateToConfirmation(placedOrder.id);
               }
            } else {
               onCartRefreshFailed();
               ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
               // Falls back to oops_error when no error object can be parsed. A parsed error's
               // message is shown unchanged.
               showErrorDialog((errorResponse == null || errorResponse.getError() == null ? getString(R.string.oops_error) : errorResponse.getError().getMessage()));
            }
         }
      });
   }

   @Override
   public int getLayoutId() {
      return R.layout.content_order_summary;
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventMainThread(PurchaseHolder purchaseHolder) throws Throwable {
      if (purchaseHolder.id == null) {
         return;
      }
      validateAndCheckout(purchaseHolder.id, purchaseHolder.body);
      this.purchaseOrder = purchaseHolder.body;
   }

   @Override
   public CartBackend getCartBackend() {
      return cart;
   }

   @Override
   public void initViews() {
      // Validates the address once the views exist. Both callbacks are empty, so only side effects
      // such as the cart update or the error display remain.
      validateShippingAddress(new ValidationCallback() {
         @Override
         public void onSuccess() {

         }

         @Override
         public void onResult(boolean success) {
         }
      });
   }

   @Override
   public synchronized void onResult(PaymentFlow paymentFlow, boolean selected) {
      // After the base class handles the payment-flow result, the address is revalidated and the
      // outcome ignored.
      super.onResult(paymentFlow, selected);
      validateShippingAddress(new ValidationCallback() {
         @Override
         public void onSuccess() {
         }

         @Override
         public void onResult(boolean success) {
         }
      });
   }

   @Override
   public void onPaymentMethodSelected(final PaymentFlow paymentFlow) {
      // Required delivery instructions must be chosen first. The check reads addressInput.phone,
      // where instructions are stored, and this branch clears the pending state with
      // onCartRefreshFailed.
      if (cart.isDeliveryInstructionsRequired() && TextUtils.isEmpty(this.addressInput.phone)) {
         CheckoutUtils.showSnackbarResId(this, R.string.please_choose_delivery_instruction);
         scrollTo(deliveryPaymentContainer.getTop());
         onCartRefreshFailed();
         return;
      }
      validateShippingAddress(new ValidationCallback() {
         @Override
         public void onSuccess() {
            // The address was unchanged or the cart update succeeded: legal consent is checked,
            // then OrderSummarySuccessListener continues with the chosen flow.
            CheckoutUtils.checkLegalAndProceed(footerContainer, new OrderSummarySuccessListener(OrderSummaryActivity.this, paymentFlow));
         }

         @Override
         public void onResult(boolean success) {
            // A true result goes through OrderSummaryNavigator instead of the chosen flow. False
            // stops here, because the failure path has already shown its message.
            if (success) {
               CheckoutUtils.checkLegalAndProceed(footerContainer, new OrderSummaryNavigator(OrderSummaryActivity.this));
            }
         }
      });
   }

   @Override
   public void loadUserData() {
      // Only records the analytics event for the payment button with the current cart.
      AddressFormController.trackEvent(cart, Event.CHECKOUT_FLOW_BUTTON_ANDROID_PAY);
   }

   @Override
   public void restoreState(Bundle savedInstanceState) {
      setContentView(R.layout.content_order_summary);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
      ViewUtils.setActionBarTypeface(this);
      this.orderTotalView = (FancyPriceView) findViewById(R.id.order_total);
      this.scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
      this.shippingOptionsRecycler = (RecyclerView) findViewById(R.id.shipping_options_recyclerview);

      // Without extras there is no cart ID, so the screen closes instead of binding anything.
      Bundle extras = getIntent().getExtras();
      if (extras == null) {
         supportFinishAfterTransition();
      } else {
         // checkout_flow_start_time is read back in navigateToConfirmation to report how long the
         // flow took.
         CoreApplication.instance.getWineListPreferences().edit().putLong("checkout_flow_start_time", System.currentTimeMillis()).apply();
         AddressFormController.markActivityStartTime();
         this.shoppingCartId = extras.getLong("ARG_SHOPPING_CART_ID");
         // The cart comes from CartManager by ID. Each presenter and adapter below is built around
         // this instance, and refreshCart2 rebinds them when the cart is reloaded.
         this.cart = CartManager.getCartById(this.shoppingCartId);

         this.summaryPresenter = new OrderSummaryPresenter(this, this, this, this.cart, findViewById(R.id.order_summary), this.scrollView);

         this.merchantSectionPresenter = new MerchantInfoHolder(this, this.cart, findViewById(R.id.content_merchant_section));
         this.merchantSectionPresenter.bindMerchant();


         this.shippingOptionsAdapter = new ShippingOptionsSectionsAdapter(this, this.cart, new OrderSummaryHost(this), this);
         this.shippingOptionsRecycler.setAdapter(this.shippingOptionsAdapter);

         // The feature flag is fetched only until showFeedbackDialog sets the "feedback requested"
         // preference.
         if (!CoreApplication.instance.getWineListPreferences().getBoolean("feedback requested", false)) {
            RemoteConfigManager.getInstance().getFeatureFlag("checkout_feedback", new OrderSummaryAnswerHandler(this));
         }

         if (savedInstanceState != null) {
            // Restores the order placed before recreation so that a later payment deep link can
            // still complete it.
            placedOrder = (PurchaseOrderFull) savedInstanceState.getSerializable("purchase_order_full");
         }

         // The adapter's userId field receives the cart's id.
         this.paymentMethodAdapter.userId = this.cart.id;
      }
   }

   @Override
   public void refreshCart() {
      // Replaces the address binder with one built for the cart's country and currency, then
      // updates its views. handleCheckoutError and the validation paths use whichever binder is
      // current.
      this.layoutBinding = new AddressInfoBinder(this, getCountryCode(), getCurrencyCode2(), this.cart, null, this.addressFormat, this.deliveryPaymentContainer, this.addressInput, "Review order");
      this.layoutBinding.updateViews(true);
   }

   @Override
   public void checkPendingPayment() {
      Intent main = new Intent();
      main.setClassName(this, "com.soltator.activities.MainActivity");
      // MainActivity starts with its task cleared, and OrderHistoryActivity is placed on top of
      // it, so back from order history lands on the main screen. This screen then closes.
      main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      Intent intent = new Intent();
      intent.setClassName(this, "com.soltator.elbevik.activities.OrderHistoryActivity");
      startActivities(new Intent[]{main, intent});
      supportFinishAfterTransition();
   }

   @Override
   public void onPaymentReset() {
      // After a payment reset, consent is checked again and the user is sent on through
      // OrderSummaryNavigator.
      CheckoutUtils.checkLegalAndProceed(footerContainer, new OrderSummaryNavigator(this));
   }

   /**
    * Setup payment options
    */
   @Override
   public void setupPaymentList() {
      // When hasPaymentMethod(1, cart) holds, orderController is listed, iDEAL is added for the nl
      // API country, and Google Pay may be inserted later by the asynchronous check.
      if (CheckoutUtils.hasPaymentMethod(1, cart)) {
         this.paymentMethodAdapter.methods.add(this.orderController);

         if ("nl".equals(ApiClient.getCountryCode())) {
            this.paymentMethodAdapter.methods.add(new IdealPaymentMethod());
         }

         AddressField country = null;
         try {
            // The cart is re-read by shoppingCartId here rather than taken from the cart field.
            country = AddressField.fromCountryCode(CartManager.getCartById(shoppingCartId).shipping_country);
         } catch (Exception e) {
            // unknown country code, Google Pay stays enabled
         }
         // Only Brazil skips the readiness check. A null country left by the catch fails this
         // equality, so the check still runs.
         if (!AddressField.BRAZIL.equals(country)) {
            GooglePayHelper.getInstance().checkReadyToPay(this, new GooglePayHelper.GooglePayCallback() {
               @Override
               public void onSuccess() {
                  googlePayEnabled = true;
                  // Google Pay is inserted at index 0 so it becomes the first listed method, and
                  // the insert is announced before the full refresh.
                  paymentMethodAdapter.methods.add(0, new GooglePayPaymentMethod());
                  paymentMethodAdapter.notifyItemInserted(0);
                  refreshPaymentMethods();
               }

               @Override
               public void onFailure() {
                  // On failure the list is refreshed without Google Pay, and googlePayEnabled
                  // stays false.
                  refreshPaymentMethods();
               }
            });
         }
      }

      //PayPal network
      if (CheckoutUtils.hasPaymentMethod(2, cart)) {
         optionalItem = new PayPalPaymentMethod();
         paymentMethodAdapter.methods.add(optionalItem);
         paymentMethodAdapter.notifyItemInserted(paymentMethodAdapter.getItemCount());
      }
      // Runs at once whichever methods were added; a later Google Pay result refreshes the list
      // again.
      refreshPaymentMethods();
   }

   @Override
   public void onCartLoaded(CartBackend _cartBackend) {
      // refreshCart2 replaces this.cart with CartManager's copy by id, so the server cart has to
      // reach CartManager first for its data to reach the views.
      CartManager.updateCart(_cartBackend);
      this.cart = _cartBackend;
      refreshCart2();
   }

   @Override
   public void onOrderConfirmed(String orderId) {
      // An externally confirmed order takes the same route to the confirmation screen as a direct
      // checkout.
      navigateToConfirmation(orderId);
   }

   @Override
   public synchronized void onCartCleared() {
      // Only adds synchronization around the base implementation. onCartRefreshFailed below does
      // the same.
      super.onCartCleared();
   }

   @Override
   public synchronized void onCartRefreshFailed() {
      super.onCartRefreshFailed();
   }

   @Override
   public void onAddressChanged() {
      String prefill;
      // Prefill is Full when the format has all prefills and a payment card, Partial-Shipping when
      // only a validated shipping prefill exists, and otherwise None. The value is reported with
      // the review-screen event.
      if (AddressFormController.hasAllPrefills(addressFormat) && AddressFormController.hasPaymentCard(addressFormat)) {
         prefill = "Full";
      } else {
         prefill = addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.shipping != null &&
            addressFormat.prefill.shipping.validated ? "Partial-Shipping" : "None";
      }
      AddressFormController.trackEventWithParams(cart, Event.CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN,
         "Google Pay enabled", googlePayEnabled,
         "Cart total", cart.total_amount,
         "Cart shipping", cart.shipping_amount,
         "Existing customer", AddressFormController.hasPurchaseOrders(),
         "Prefill", prefill);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      switch (requestCode) {
         // Result of picking a delivery instruction. It is stored in the same field that
         // checkoutCart sends.
         case 1000:
            // The field changes only when a non-null option comes back. A result without the extra
            // leaves the current instructions.
            if (data != null && data.hasExtra("ARG_SELECTED_OPTION")) {
               OptionBackend option = (OptionBackend) data.getSerializableExtra("ARG_SELECTED_OPTION");
               if (option != null) {
                  final String instructions = option.name;

                  addressInput.phone = instructions;
                  layoutBinding.instructionsField.getEditText().setText(instructions);
               }
            }
            break;

         case 1003:
         case 1004:
            // A card typed in on the billing screen is the card the order is paid with.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("card")) {
               PaymentMethodCreateParams.Card card = data.getParcelableExtra("card");
               // Expiry is built by joining month and year with a slash, unpadded; for example,
               // month 4 and year 30 give 4/30.
               orderController.card = CreditCardPaymentMethod.createCard(card.number, card.expiryMonth + "/" + card.expiryYear, card.cvc);
            }
            // When the screen returned address and order data and the current order has no coupon,
            // the promo section collapses back to its button with an empty input.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("ARG_ADDRESS_INTENT_DATA") && data.hasExtra("PURCHASE_ORDER")
               && purchaseOrder != null && purchaseOrder.coupon_code == null) {
               summaryPresenter.addPromoButton.setVisibility(View.VISIBLE);
               summaryPresenter.enterPromoFrame.setVisibility(View.GONE);
               summaryPresenter.promoCodeInput.setText(null);
            }
            break;

         case 1006:
            // 1006 is the request code onRetry uses for IcePackInfoActivity. Acceptance resends
            // the cart from the UI with true where onConsentChanged passes legalChecked.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("ARG_ICE_PACK_ACCEPTED")
               && data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false)) {
               CheckoutUtils.updateCartFromUi(this, this, cart, true);
            }
            break;

         case 4456:
            if (resultCode == RESULT_OK && data != null) {
               // Only a successful result with data is tracked; other results are ignored.
               AddressFormController.trackEvent(cart, Event.CHECKOUT_FLOW_ANDROID_PAY_SUCCESS);
            }
            break;

         case 564:
            if (resultCode == RESULT_OK) {
               // The cart is re-read and rebound. If the ID is no longer cached, the cart becomes
               // null and refreshCart2 closes the screen.
               cart = CartManager.getCartById(shoppingCartId);
               refreshCart2();
            }
            break;

         default:
            break;
      }
      // The base class receives every result, after the cases above.
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onBackPressed() {
      // Mirrors the up handling in onOptionsItemSelected: the feedback dialog while showingReview,
      // otherwise tracking and leaving.
      if (showingReview) {
         showFeedbackDialog();
      } else {
         AddressFormController.trackBackButtonClick("Review order", "", cart);
         super.onBackPressed();
      }
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      if (intent != null && intent.getData() != null) {
         Uri uri = intent.getData();
         // Return from external payment confirmation. The selected payment flow completes the
         // order kept in placedOrder.
         if ("vivinopayment2".equals(uri.getScheme())) {
            PaymentFlow selected = this.paymentMethodAdapter.getSelectedMethod();
            // The deep link is ignored when no method is selected. onCartCleared runs only when a
            // flow will handle the link.
            if (selected != null) {
               onCartCleared();
               selected.onDeepLink(uri, placedOrder);
            }
         }
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      // Up while showingReview is consumed here. Any other item, including up in other cases, goes
      // on to the base class, and up is tracked first.
      if (id == android.R.id.home && showingReview) {
         showFeedbackDialog();
         return true;
      } else {
         if (android.R.id.home == id) {
            AddressFormController.trackBackButtonClick("Review order", "", cart);
         }
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onResume() {
      super.onResume();

      // Skipped while a payment is pending, so returning from the confirmation URL does not rebind
      // the cart before the deep link is handled.
      if (!paymentPending.get()) {
         refreshCart2();
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Only a placed order is saved, under the key restoreState reads it back from.
      if (this.placedOrder != null) {
         outState.putSerializable("purchase_order_full", this.placedOrder);
      }
   }

   public final void showFeedbackDialog() {
      // Clears showingReview and stores the preference before showing, so back no longer reopens
      // the dialog and restoreState stops fetching the feedback flag.
      showingReview = false;
      CoreApplication.instance.getWineListPreferences().edit().putBoolean("feedback requested", true).apply();
      AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
      builder.setTitle(R.string.tell_us_how_to_improve);
      builder.setMessage(R.string.checkout_feedback_message);
      builder.setNegativeButton(R.string.close, new OrderSummaryDialogListener(this));
      builder.setPositiveButton(R.string.give_feedback, new OrderSummaryCartClickListener(this));
      OrderSummaryDismissListener2 dismissListener = new OrderSummaryDismissListener2(this);
      builder.setOnDismissListener(dismissListener);
      builder.setOnCancelListener(new OrderSummaryCancelListener(this));
      builder.create().show();
   }

   public void scrollTo(final int y) {
      // Does nothing until restoreState has bound scrollView.
      if (scrollView != null) {
         // Smooth scroll to an absolute y. The offsets are deltas from the current scroll
         // position, which keeps x at 0.
         scrollView.smoothScrollBy(0 - scrollView.getScrollX(), y - scrollView.getScrollY());
      }
   }

   @Override
   public void onPurchaseOrderLoaded(PurchaseOrderBody purchaseOrderBody) {
      // Checks out directly with the cart's own id, without the address recheck that
      // validateAndCheckout performs.
      this.purchaseOrder = purchaseOrderBody;
      checkoutCart(cart.id, purchaseOrder);
   }

   public void navigateToConfirmation(String id) {
      // Spent times are the current time minus stored start times. A missing key defaults to 0, so
      // the value is then the raw current time in milliseconds.
      AddressFormController.trackEventWithParams(cart, Event.CHECKOUT_FLOW_BUTTON_PLACE_ORDER,
         "Shipping validation", true,
         "Billing validation", true,
         "Screen - Spent time", System.currentTimeMillis() - CoreApplication.instance.getWineListPreferences().getLong("activity_start_time", 0L),
         "Flow - Spent time", System.currentTimeMillis() - CoreApplication.instance.getWineListPreferences().getLong("checkout_flow_start_time", 0L),
         "Existing customer", AddressFormController.hasPurchaseOrders(),
         "Google Pay enabled", googlePayEnabled,
         "Coupon applied", cart.coupon_discount != null,
         "Cart total", cart.total_amount,
         "Cart shipping", cart.shipping_amount);
      Intent confirmationIntent = new Intent(this, OrderConfirmationActivity.class);
      confirmationIntent.putExtra("purchase_order_full", placedOrder);
      // This key is put twice; the second put, with cart.id, replaces the value set from
      // shoppingCartId.
      confirmationIntent.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId);
      confirmationIntent.putExtra("ARG_PAYMENT_METHOD", this.paymentMethodAdapter.getSelectedMethod());
      confirmationIntent.putExtra("ARG_ADDRESS_INTENT_DATA", this.addressInput);
      confirmationIntent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", this.addressFormat);
      confirmationIntent.putExtra("ARG_SHOPPING_CART_ID", this.cart.id);
      // Stores the delivery instructions on the cart, then finishes this screen so back does not
      // return to the review.
      this.cart.storeDeliveryInstructions(this.purchaseOrder);
      startActivity(confirmationIntent);
      supportFinishAfterTransition();
      // Logging runs after finishing is requested and reads purchaseOrder.seen_total directly, so
      // purchaseOrder must be non-null when this method is reached.
      CoreApplication.instance.logEventWithParams(
         AnalyticsCategory.PURCHASE,
         purchaseOrder.seen_total != null ? Double.valueOf(purchaseOrder.seen_total.doubleValue()) : null,
         cart.currency != null ? cart.currency.getCurrencyCode() : null,
         new AnalyticsParam("Quantity", String.valueOf(this.cart.total_bottle_count), true, true),
         new AnalyticsParam("Revenue", String.valueOf(this.purchaseOrder.seen_total), true, true),
         new AnalyticsParam("Currency", String.valueOf(this.cart.currency), true, true),
         new AnalyticsParam("Order ID", id, true, true),
         new AnalyticsParam("Order Value", String.valueOf(cart.subtotal_amount), true, true));
      // The first-purchase event fires when the current user's order count is null or zero.
      if (MainApplication.getCurrentUser() != null &&
         (MainApplication.getCurrentUser().getPurchase_order_count() == null || MainApplication.getCurrentUser().getPurchase_order_count().intValue() == 0)) {
         CoreApplication.instance.logEventWithArgs(AnalyticsCategory.FIRST_PURCHASE,
            new AnalyticsParam("Quantity", String.valueOf(this.cart.total_bottle_count), true, true),
            new AnalyticsParam("Revenue", String.valueOf(this.purchaseOrder.seen_total), true, true),
            new AnalyticsParam("Currency", String.valueOf(this.cart.currency), true, true),
            new AnalyticsParam("Order ID", id, true, true),
            new AnalyticsParam("Order Value", String.valueOf(cart.subtotal_amount), true, true));
      }
   }

   public void refreshCart2() {
      if (cart != null) {
         // Re-reads the cart by id so the latest cached copy is the one bound.
         this.cart = CartManager.getCartById(cart.id);
      }
      // With no cart or no items there is nothing to review, so the screen closes before any
      // binding.
      if (cart == null || cart.items == null || cart.items.isEmpty()) {
         supportFinishAfterTransition();
         return;
      }
      // The summary is bound now with the current shipTo, then again once the country's address
      // format supplies its ship_to.
      summaryPresenter.summaryHelper.bindBackend(cart);
      // The total is shown only when both currency and amount are present.
      if (cart.currency != null && cart.total_amount != null) {
         orderTotalView.setPrice(cart);
      }
      summaryPresenter.updateCouponState(cart);
      shippingOptionsAdapter.bindCartBackend(cart);
      CartManager.loadAddressFormat(this, cart.shipping_country, new CartManager.AddressCallback() {
         @Override
         public void onAddressFormat(AddressFormat addressFormat) {
            ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
            summaryPresenter.summaryHelper.shipTo = shipTo;
            summaryPresenter.summaryHelper.bindBackend(cart);
         }

         @Override
         public void onAddressError(String title, String body) {

         }
      });
   }

   public String getCurrencyCode2() {
      // Without a cart currency, the currency of the device's default locale is used.
      return cart != null && cart.currency != null ?
         cart.currency.getCurrencyCode() :
         Currency.getInstance(Locale.getDefault()).getCurrencyCode();
   }

   /**
    * Returns the entered address value for the key, falling back to the prefilled shipping address.
    */
   public final String getAddressField(String key) {
      CheckoutFormData input = this.addressInput;
      String value = null;
      // Once billingFields exists, it is the only source: a key missing there returns null without
      // consulting the prefill. For example, billingFields without "zip" gives null even when the
      // prefilled shipping address has a zip.
      if (input != null && input.billingFields != null) {
         return input.billingFields.containsKey(key) ? this.addressInput.billingFields.get(key) : value;
      }
      if (addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.shipping != null) {
         HashMap<String, String> address = addressFormat.prefill.shipping.address;
         if (address != null && address.containsKey(key)) {
            value = addressFormat.prefill.shipping.address.get(key);
         }
      }
      return value;
   }

   @Override
   public String getCountryCode() {
      // Uses the cart's shipping country, or the API client's country before a cart is loaded.
      return cart != null ? cart.shipping_country : ApiClient.getCountryCode();
   }

   @Override
   public void confirmDeliveryInstructions() {
      // Repeats the instruction check from onPaymentMethodSelected before the base class confirms.
      if (cart.isDeliveryInstructionsRequired() && TextUtils.isEmpty(this.addressInput.phone)) {
         CheckoutUtils.showSnackbarResId(this, R.string.please_choose_delivery_instruction);
         scrollTo(deliveryPaymentContainer.getTop());
         onCartRefreshFailed();
      } else {
         super.confirmDeliveryInstructions();
      }
   }

   @Override
   public void onInstructionsEntered(String instructionsId) {
      // Stored in addressInput.phone, the field checkoutCart sends as shipping_instructions, and
      // mirrored in the visible instructions field.
      this.addressInput.phone = instructionsId;
      this.layoutBinding.instructionsField.getEditText().setText(instructionsId);
   }

   /**
    * Validate and proceed to checkout
    *
    * @param shoppingCartId Shopping cart ID
    * @param putPurchaseOrderBody PO
    */
   public void validateAndCheckout(final long shoppingCartId, final PurchaseOrderBody putPurchaseOrderBody) {
      // Offline, the user gets a toast and the pending state is cleared without any checkout.
      if (CheckoutUtils.isOnline()) {
         onCartCleared();
         CartManager.loadAddressFormat(this, cart.shipping_country, new CartManager.AddressCallback() {
            @Override
            public void onAddressFormat(AddressFormat addressFormat) {
               ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;

               // Pairs with the onCartCleared above and runs before any branch, so later paths do
               // not repeat it except on the update error.
               onCartRefreshFailed();

               // Let the user correct the address if the zip/state was changed
               boolean addressError = false;
               if (ShipToHelper.hasZipField(shipTo)) {
                  // The zip comparison ignores case and needs both zips non-empty. For example,
                  // cart ab1 and order AB1 match, but cart 10115 and order 10117 flag an error.
                  addressError = putPurchaseOrderBody != null && putPurchaseOrderBody.shipping != null
                     && putPurchaseOrderBody.shipping.address != null
                     && !TextUtils.isEmpty(cart.shipping_zip)
                     && !TextUtils.isEmpty(putPurchaseOrderBody.shipping.address.zip)
                     && !cart.shipping_zip.equalsIgnoreCase(putPurchaseOrderBody.shipping.address.zip);
               }
               // State is checked only when the zip comparison has not already flagged an error.
               if (!addressError && ShipToHelper.hasStateField(shipTo)) {
                  addressError = CheckoutUtils.isStateMismatch(false, cart, putPurchaseOrderBody);
               }

               if (addressError) {
                  // On a mismatch, the cart is updated on a new thread with the order's state and
                  // zip, and no checkout happens in this call. Only the update's error path is
                  // handled here.
                  new Thread(new UpdateCartTask(
                     null,
                     cart,
                     OrderSummaryActivity.this,
                     new CartManager.CartListenerMarker() {

                        @Override
                        public void onError(String title, String body) {
                           onCartRefreshFailed();
                           // Shows the server body when present, otherwise a generic error, and
                           // scrolls to the top either way.
                           if (!TextUtils.isEmpty(body)) {
                              Snackbar.make(findViewById(android.R.id.content), body, Snackbar.LENGTH_LONG).show();
                           } else {
                              CheckoutUtils.showGenericError(OrderSummaryActivity.this);
                           }
                           scrollTo(0);
                        }
                     },
                     null,
                     putPurchaseOrderBody.shipping.address.state,
                     putPurchaseOrderBody.shipping.address.zip
                  )).start();
               } else {
                  // A valid cart records the total the user saw and the cart URL used for payment
                  // confirmation, then checks out. An invalid cart only scrolls to the top.
                  if (cart.valid) {
                     putPurchaseOrderBody.seen_total = cart.total_amount;
                     putPurchaseOrderBody.pay_confirm_url = PaymentFlow.buildCartUrl(cart.id);
                     checkoutCart(shoppingCartId, putPurchaseOrderBody);
                  } else {
                     scrollTo(0);
                  }
               }
            }

            @Override
            public void onAddressError(String title, String body) {
               // A format load error stops checkout with a toast and a scroll to the top.
               MainApplication.showToast(R.string.error);
               onCartRefreshFailed();
               scrollTo(0);
            }
         });

      } else {
         MainApplication.showToast(R.string.no_internet_connection);
         onCartRefreshFailed();
         scrollTo(0);
      }
   }

   @Override
   public void onRetry() {
      // The ice pack screen is opened with request code 1006, whose result onActivityResult
      // handles.
      Intent intent = new Intent(this, IcePackInfoActivity.class);
      intent.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId);
      startActivityForResult(intent, 1006);
   }

   /**
    * onSuccess means no update was needed or the update succeeded; onResult(false) reports a
    * failure. Each validation path shown calls exactly one of the two.
    */
   public interface ValidationCallback {
      void onSuccess();

      void onResult(boolean success);
   }
}
