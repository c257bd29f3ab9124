/*
 * Builds the order summary screen from a cart: the constructor finds the summary and promo views,
 * attaches click and editor listeners, prepares a non-cancelable alert dialog, sets display flags
 * on the summary view and binds the initial cart. The public view fields and the dialog are shared
 * state, read by the listeners and callbacks in this package. updateCouponState resets the promo
 * controls after each cart reload.
 */
package app.checkout3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.vintage.CartCallback;
import app.vintage.CartBackendSummary;
import app.vintage.CartSummaryView;

/**
 * Presents the order summary, handling coupon code changes.
 */
public class OrderSummaryPresenter {

    /**
     * Has no methods; CouponCallback casts it to OrderSummaryActivity to show error dialogs.
     */
    public interface Listener {
    }

    /**
     * Log tag, also used by CartRefreshCallback.
     */
    public static final String TAG = "z0";

    public CartSummaryView summaryHelper;
    public TextView headingText;
    public View addPromoButton;
    public View applyPromoButton;
    public EditText promoCodeInput;
    public ViewGroup enterPromoFrame;
    public View removeCouponButton;
    public View promoFrame;

    /**
     * Shows coupon rejection messages from CouponCallback; since it isn't cancelable, back presses
     * and outside taps leave it open.
     */
    public AlertDialog dialog;

    public OrderSummaryPresenter(Context context, final CartCallback viewInterface, Listener listener,
                                 CartBackend cartBackend, View view, NestedScrollView scrollView) {
        summaryHelper = new CartSummaryView(context, view);
        headingText = (TextView) view.findViewById(R.id.order_summary_heading);
        headingText.setText(R.string.your_order);
        promoFrame = view.findViewById(R.id.promo_frame);
        addPromoButton = view.findViewById(R.id.add_promo_code);
        applyPromoButton = view.findViewById(R.id.apply_promo_code);
        promoCodeInput = (EditText) view.findViewById(R.id.promo_code);
        enterPromoFrame = (ViewGroup) view.findViewById(R.id.enter_promo_code_frame);
        removeCouponButton = view.findViewById(R.id.remove_coupon_code);
        addPromoButton.setOnClickListener(new CouponButtonClickListener(this, scrollView, context));
        promoCodeInput.setOnEditorActionListener(new EditorSubmitListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, DismissDialogListener.INSTANCE);
        dialog = builder.create();
        removeCouponButton.setOnClickListener(new UpdateCartClickListener(this, viewInterface, cartBackend));
        applyPromoButton.setOnClickListener(new CartNoteClickListener(this, viewInterface, cartBackend, context, listener));
        // The display flags are set before the first bind at the end of the constructor.
        summaryHelper.showSubtotal = true;
        summaryHelper.showRestrictedShippingMessage = false;
        summaryHelper.showUnavailableWarning = false;
        summaryHelper.showMerchantInfo = false;
        summaryHelper.itemsClickable = false;
        summaryHelper.bindCartSummary(new CartBackendSummary(summaryHelper, cartBackend, null), true, false);
    }

    /**
     * A coupon counts as applied only when coupon_discount has a non-empty code, so a rejected
     * code, which comes back with an empty code, brings the add button back. The entry frame is
     * hidden in every case, and cart must be non-null.
     */
    public void updateCouponState(CartBackend cart) {
        boolean hasCoupon = cart.coupon_discount != null && !TextUtils.isEmpty(cart.coupon_discount.code);
        if (hasCoupon) {
            removeCouponButton.setVisibility(View.VISIBLE);
            addPromoButton.setVisibility(View.GONE);
        } else {
            removeCouponButton.setVisibility(View.GONE);
            addPromoButton.setVisibility(View.VISIBLE);
        }
        enterPromoFrame.setVisibility(View.GONE);
    }
}
