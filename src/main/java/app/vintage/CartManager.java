/*
 * Keeps a static pool of carts from the backend together with their copies in the local Cart and
 * CartItem tables, and starts background threads for cart, order and address requests. fetchCarts
 * downloads every cart and replaces both tables in one transaction. It then calls setCarts, which
 * swaps the pool, posts the stored total bottle count on EventBus, and saves each cart's vintages
 * and merchant. updateCart replaces or appends a single cart and rewrites its rows; removeCart
 * deletes its rows and its pool entry. Every method that reads or changes the pool except
 * sortCarts is synchronized on the class.
 */
package app.vintage;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.net.Uri;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.events.IntHolder2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Cart;
import com.soltator.databasemanager.vivinomodels.CartDao;
import com.soltator.databasemanager.vivinomodels.CartItem;
import com.soltator.databasemanager.vivinomodels.CartItemDao;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
public class CartManager  {

    /**
     * setCarts replaces this reference rather than its contents, so a list obtained earlier does
     * not follow later updates.
     */
    public static ArrayList<CartBackend> carts = new ArrayList<>();

    /**
     * Deletes the Cart row by key and every CartItem row carrying that cart id. The greenDAO bulk
     * delete does not detach entities already held in its session.
     */
    public static void deleteItemsForCart(long cartId){
        WineDatabaseHelper.getCartDao().deleteByKey(cartId);
        QueryBuilder builder = WineDatabaseHelper.getCartItemDao().queryBuilder();
        WhereCondition condition = CartItemDao.Properties.CartId.eq(cartId);
        builder.where(condition);
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static synchronized int getTotalBottleCount() {
        // Sums the bottle counts of all stored carts, so the figure follows the database rows, not
        // the in-memory pool; the long result is narrowed to int.
        String query = "SELECT SUM("+CartDao.Properties.TotalBottleCount.columnName+") from CART";
        return (int) DatabaseUtils.longForQuery(WineDatabaseHelper.database, query, null);
    }

    public synchronized static CartBackend getCartById(long cartId) {
        for (int i = 0; i < carts.size(); i++) {
            CartBackend cart = carts.get(i);
            if (cart.id == cartId) {
                return cart;
            }
        }
        // Unlike getCartByMerchantId, a missing id yields a new empty CartBackend instead of null,
        // so callers get default field values.
        return new CartBackend();
    }

    public synchronized static CartBackend getCartByMerchantId(long merchantId) {
        for (CartBackend cart : carts) {
            if (cart.merchant_id == merchantId) {
                return cart;
            }
        }
        return null;
    }

    public synchronized static int getCartCount() {
        return carts.size();
    }

    public interface ActionCallback {
        public void onResult(String title, String message);
        public void onCancel();
    }

    public interface ItemSelectionCallback {
        public void onSuccess(Map<Long, Boolean> zeroItems);
        public void onError(Map<Long, Boolean> zeroItems, String title, String message);
    }

    /** Told when a cart update fails; implementers override what they need. */
    public interface CartCallbackMarker {
        default void onError(String title, String message) {}
    }

    public interface AddressCallback {
        public void onAddressFormat(AddressFormat addressFormat);
        public void onAddressError(String addressCountryCode, String regions);
    }

    /**
     * Told how a cart or order step ended. A failure reaches onFailure, which by default hands
     * the code and message on to onError.
     */
    public interface CartListenerMarker {
        default void onSuccess() {}
        default void onFailure(String errorCode, String errorMessage) {
            onError(errorCode, errorMessage);
        }
        default void onError(String title, String message) {}
    }

    public static void fetchCarts() {
        try {
            // Retrofit's enqueue runs the request asynchronously; a network failure leaves the
            // pool and both tables as they were.
            ApiClient.getInstance().getApi().getCarts().enqueue(new Callback<ArrayList<CartBackend>>() {
                @Override
                public void onFailure(Call<ArrayList<CartBackend>> call, Throwable t) {

                }
                @Override
                public void onResponse(Call<ArrayList<CartBackend>> call, Response<ArrayList<CartBackend>> response) {
                    if (response.isSuccessful()) {
                        ArrayList<CartBackend> cartBackends = response.body();
                        try {
                            // Item and cart rows are deleted and reinserted in one transaction; if
                            // saveCart throws, endTransaction in the finally block runs without
                            // setTransactionSuccessful and the old rows are kept.
                            WineDatabaseHelper.database.beginTransaction();
                            WineDatabaseHelper.getCartItemDao().deleteAll();
                            WineDatabaseHelper.getCartDao().deleteAll();
                            for (CartBackend cart : cartBackends) {
                                saveCart(cart);
                            }
                            WineDatabaseHelper.database.setTransactionSuccessful();
                        } finally {
                            WineDatabaseHelper.database.endTransaction();
                        }
                        // Runs after the transaction has ended, so the bottle count posted by
                        // setCarts is read from the rows just written.
                        setCarts(response.body());
                    }
                }
            });
        } catch (Exception e) {
            String errorString = "Exception: " + e;
            // Both Exception and Error thrown while building or enqueuing the call are reported;
            // failures inside the callbacks are not caught here.
            CoreApplication.instance.reportError(e);

        } catch (Error e) {
            String errorString = "Error: " + e;
            CoreApplication.instance.reportError(e);
        }
    }

    public static void loadAddressFormat(Activity activity, String addressCountryCode, AddressCallback callback) {
        // Each call starts a new plain thread; results reach the caller only through the
        // AddressCallback given to AddressFormatLoader.
        new Thread(new AddressFormatLoader(addressCountryCode, activity, callback)).start();
    }

    public static boolean isMerchantSuspended(CartBackend cart) {
        // A cart with no merchant is never reported as suspended.
        return cart.merchant != null && cart.merchant.getStatus() == 3;
    }

    /**
     * Remove cart from the cart pool and the database.
     */
    public synchronized static void removeCart(long cartId) {
        // The database rows are deleted even when no pool entry has this id; only the first
        // matching pool entry is removed.
        deleteItemsForCart(cartId);
        for (int i = 0; i < carts.size(); i++) {
            if (carts.get(i).id == cartId) {
                carts.remove(i);
                break;
            }
        }
    }

    /**
     * Update the entire cart pool.
     */
    public synchronized static void setCarts(java.util.ArrayList<CartBackend> nativeCarts) {
        carts = nativeCarts;

        // Posted before the null check and taken from the database, so listeners get the stored
        // count even when the pool is set to null.
        EventBus.getDefault().post(new IntHolder2(getTotalBottleCount()));
        if(nativeCarts == null) {
            return;
        }

        // All vintages and merchants for the new pool are written inside one transaction.
        WineDatabaseHelper.beginTransaction();
        for (int l = 0; l < nativeCarts.size(); l++) {
            CartBackend cart = nativeCarts.get(l);

            if(cart.items != null) {
                // Image URIs are rewritten in the backend objects before anything else reads them.
                resolveItemImages(cart);

                for (CartItemBackend cartItem : cart.items) {
                    if(cartItem.vintage != null) {
                        VintageHelper.saveVintage(cartItem.vintage, false);
                    }
                }
            }

            if(cart.merchant != null) {
                CheckoutUtils.saveMerchant(cart.merchant);
            }
        }
        WineDatabaseHelper.database.setTransactionSuccessful();
        WineDatabaseHelper.database.endTransaction();
    }

    public static void sendCartRequest(Activity activity, String url, String httpMethod, String body, ItemSelectionCallback callback) {
        // Runs on a new plain thread; the outcome goes to the ItemSelectionCallback through
        // CartShippingUpdater.
        new Thread(new CartShippingUpdater(body, url, httpMethod, activity, callback)).start();
    }

    /**
     * Writes items with insertOrReplace, so saving a cart twice keeps one row per item id. Items
     * no longer in the cart remain unless deleteItemsForCart ran first, as updateCart and
     * fetchCarts ensure.
     */
    public static void saveCart(CartBackend cart) {
        if(cart.items != null) {
            for (CartItemBackend cartItem : cart.items) {
                // An item without a vintage has no vintage id to store, so it is not saved locally.
                if (cartItem.vintage == null) {
                    continue;
                }
                VintageHelper.saveVintage(cartItem.vintage, false);
                CartItem localItem = new CartItem(null,
                        cartItem.id,
                        cartItem.price_id,
                        cartItem.valid,
                        cartItem.invalid_message,
                        cartItem.seen_image,
                        cartItem.seen_vintage_id,
                        cartItem.price,
                        cartItem.vintage.getId(),
                        cartItem.increment,
                        cartItem.bottle_count,
                        cartItem.bottle_type_id,
                        cartItem.minimum_bottle_count,
                        cartItem.subtotal_amount,
                        cartItem.promo_message,
                        cartItem.other_sizes != null ? new ArrayList<>(cartItem.other_sizes) : null);
                // This cart id is what deleteItemsForCart later matches on.
                localItem.setCartId(cart.id);
                WineDatabaseHelper.getCartItemDao().insertOrReplace(localItem);
            }
        }

        // The shipping, tax, subtotal and total amounts are unboxed directly and must be non-null,
        // while the two ice pack amounts may be null and stay null.
        Cart localCart = new Cart(cart.id,
                cart.user_key,
                cart.merchant_id,
                cart.currency,
                cart.shipping_message,
                cart.shipping_country,
                cart.shipping_state,
                cart.shipping_zip,
                cart.shipping_amount.floatValue(),
                cart.tax_amount.floatValue(),
                cart.subtotal_amount.floatValue(),
                cart.total_amount.floatValue(),
                cart.total_bottle_count,
                cart.valid,
                cart.invalid_message,
                cart.invalid_code,
                cart.created_at,
                cart.updated_at,
                cart.purchase_order_id,
                cart.ice_pack,
                cart.ice_pack_amount != null ? Float.valueOf(cart.ice_pack_amount.floatValue()) : null,
                cart.ice_pack_option_amount != null ? Float.valueOf(cart.ice_pack_option_amount.floatValue()) : null,
                cart.carrier_service_details,
                cart.carrier_service_system_id, cart.coupon_discount);
        WineDatabaseHelper.getCartDao().insertOrReplace(localCart);
    }

    public static void sortCarts() {
        // Sorts the current pool list in place with CartUpdateComparator and, unlike the other
        // pool methods, is not synchronized.
        Collections.sort(carts, CartUpdateComparator.INSTANCE);
    }

    public static void resolveItemImages(CartBackend cart) {
        if(cart != null && cart.items != null && !cart.items.isEmpty()) {

            for (CartItemBackend item : cart.items) {
                // Only URIs that have a scheme are passed through CheckoutUtils.stripHost and
                // reparsed; null or scheme-less ones are left untouched.
                if (!(item.seen_image == null || item.seen_image.getScheme() == null)) {
                    item.seen_image = Uri.parse(CheckoutUtils.stripHost(item.seen_image.toString()));
                }
            }
        }
    }

    /**
     * Update the specific cart (or add it to the pool) in the cart pool.
     */
    public synchronized static void updateCart(CartBackend cart) {
        resolveItemImages(cart);

        boolean updated = false;
        for (int i = 0; i < carts.size(); i++) {
            CartBackend backend = carts.get(i);
            // Matching by id and replacing at the same index keeps the pool order; a cart with an
            // unknown id is appended at the end.
            if (backend.id == cart.id) {
                carts.set(i, cart);
                updated = true;
                break;
            }
        }

        if (!updated) {
            carts.add(cart);
        }

        // Deleting before saving removes items that are no longer in the cart; the two steps do
        // not share a transaction.
        deleteItemsForCart(cart.id);
        saveCart(cart);
        // The count is read after saveCart, so it includes this cart's new total.
        EventBus.getDefault().post(new IntHolder2(getTotalBottleCount()));
    }

    public static void sendOrderRequest(Activity activity, String email, String merchantId, String phone, String method, ActionCallback callback) {
        // Starts UpdateAddressTask on a new plain thread; the ActionCallback receives the result.
        new Thread(new UpdateAddressTask(merchantId, phone, email, method, activity, callback)).start();
    }
}
