/*
 * Builds the Remove and Move to wishlist choices for a cart item and shows the given dialog, with
 * both buttons sharing one click listener. Before showing, it reads the user's local UserVintage
 * rows for the vintage to decide whether the wishlist button is visible. On a button press, the
 * listener first updates the wishlist locally and queues AddToWishlistJob if the wishlist button
 * was pressed. It then removes the item: through the cart API when a cartManager is given, or
 * through deleteCallback when it is not. After that it dismisses the dialog.
 */
package app.vintage;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.R;

import java.util.Date;
import java.util.List;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.AddToWishlistJob;
import app.jobs.events.UserVintageCreatedEvent;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import androidx.appcompat.app.AlertDialog;
public final class CartItemActionClickListener implements View.OnClickListener {
    public final CartCallback cartManager;
    public final long vintageId;
    public final FragmentActivity activity;
    public final CartBackend cart;
    public final CartItemBackend cartItem;
    public final CartEventListener deleteCallback;
    public final AlertDialog dialog;

    /**
     * cartManager may be null; in that case no API call is made, and removal goes only to
     * deleteCallback.
     */
    public CartItemActionClickListener(final CartCallback cartManager, final long vintageId, final FragmentActivity activity, final CartBackend cart, final CartItemBackend cartItemBackend, final CartEventListener deleteCallback, final AlertDialog alertDialog) {
        this.cartManager = cartManager;
        this.vintageId = vintageId;
        this.activity = activity;
        this.cart = cart;
        this.cartItem = cartItemBackend;
        this.deleteCallback = deleteCallback;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(final View view) {
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                // The offline check applies only on the API path; with a null cartManager removal
                // continues offline. Returning here leaves the dialog open.
                if (!CheckoutUtils.isOnline() && CartItemActionClickListener.this.cartManager != null) {
                    CoreApplication.showNoInternetSnackbar(CartItemActionClickListener.this.activity);
                    return;
                }
                final boolean plainRemoval;
                // The positive and negative buttons are Remove and Move to wishlist, as set below.
                switch (which) {
                    // Any other button value is handled like a plain move: plainRemoval is false
                    // and the item is still removed below.
                    default: {
                        plainRemoval = false;
                        break;
                    }
                    case DialogInterface.BUTTON_NEGATIVE: {
                        plainRemoval = false;
                        UserVintage userVintage = null;
                        final QueryBuilder<UserVintage> queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                        // The first condition comes from AppUtils.resolveApplication applied to
                        // the User_id property; the second matches this vintage id.
                        queryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(CartItemActionClickListener.this.vintageId));
                        List<UserVintage> userVintages = queryBuilder.list();
                        // Every matching row gets the same wishlisted timestamp, and the first row
                        // is the one handed to the job.
                        if (!userVintages.isEmpty()) {
                            for (final UserVintage row : userVintages) {
                                row.setWishlisted_at(new Date());
                                row.update();
                            }
                            userVintage = userVintages.get(0);
                        }
                        // When no row exists, one is created for the vintage, stamped and saved.
                        // Its local id is posted in UserVintageCreatedEvent so subscribers learn
                        // of the new row.
                        if (userVintage == null) {
                            UserVintage forVintage = UserVintageUtils.createForVintage(CartItemActionClickListener.this.vintageId);
                            forVintage.setWishlisted_at(new Date());
                            forVintage.update();
                            EventBus.getDefault().post(new UserVintageCreatedEvent(forVintage.getLocal_id()));
                            userVintage = forVintage;
                        }
                        // The job is queued after the local row is written, whichever way the row
                        // was obtained.
                        MainApplication.sessionManager.addJob(new AddToWishlistJob(userVintage));
                        break;
                    }
                    case DialogInterface.BUTTON_POSITIVE: {
                        // plainRemoval tells CartRemoveCallback whether this was a plain removal
                        // (true) or a move to the wishlist (false).
                        plainRemoval = true;
                        break;
                    }
                }
                // Both buttons reach this point, so moving to the wishlist also takes the item out
                // of the cart. onCartCleared is called before the delete request is enqueued.
                if (CartItemActionClickListener.this.cartManager != null) {
                    CartItemActionClickListener.this.cartManager.onCartCleared();
                    ApiClient.getInstance().getApi().deleteCartItem(CartItemActionClickListener.this.cart.id, CartItemActionClickListener.this.cartItem.id).enqueue(new CartRemoveCallback(CartItemActionClickListener.this.activity, CartItemActionClickListener.this.cartManager, plainRemoval));
                } else {
                    CartItemActionClickListener.this.deleteCallback.onVintageRemoved(CartItemActionClickListener.this.vintageId);
                }
                dialogInterface.dismiss();
            }
        };
        this.dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.remove), onClickListener);
        this.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(R.string.move_to_wishlist), onClickListener);
        // This is the same user and vintage query as in the wishlist branch, run at click time so
        // visibility reflects the current rows.
        final QueryBuilder<UserVintage> queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        queryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(this.vintageId));
        final List<UserVintage> userVintages = queryBuilder.list();
        // The wishlist button is hidden only when a row exists that is not yet wishlisted; no
        // rows or already wishlisted leaves it visible. The rule reads inverted to its label but
        // is kept as is.
        final int wishlistVisibility = (userVintages == null || userVintages.isEmpty() || userVintages.get(0).getWishlisted_at() != null) ? View.VISIBLE : View.GONE;
        // When the dialog is already showing, the buttons above are still replaced, but the show
        // listener and show call are skipped.
        if (!this.dialog.isShowing()) {
            final int visibility = wishlistVisibility;
            // Visibility is set in the show listener because AlertDialog.getButton returns the
            // button only once the dialog has been shown.
            this.dialog.setOnShowListener((DialogInterface.OnShowListener)new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialogInterface) {
                    CartItemActionClickListener.this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(visibility);
                }
            });
            this.dialog.show();
        }
    }


}
