/*
 * Static helpers behind the order history list and the order pages. They bind one order row's
 * date, status icon, status text, action button and cart summary, and they route a button tap to
 * reorder, tracking, cancellation or a contact link. Shipment data arrives asynchronously through
 * loadShipments, which fills the shared static map shipmentsByOrderId and posts an
 * OrderUpdatedEvent so views can rebind. Every delivery and tracking check reads only that cache,
 * so an order whose shipments have not arrived yet counts as not delivered and not trackable.
 * Other helpers save order vintages locally, strip vintages from orders before they are passed on,
 * and decide whether to show the order history promo.
 */
package app.market.actions;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.Analytics;
import app.api.ApiClient;
import d.v.callbacks.RatingSource;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.CheckoutPricesJob;
import app.core.jobs.events.OrderUpdatedEvent;
import app.util.AppUtils;
import app.vintage.CartSummaryView;
import app.vintage.CustomTabLauncher;
import app.vintage.PurchaseOrderSummary;
import app.vintage.VintageHelper;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Shipment;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.Status;
import soltator.web.app.R;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.OrderHistoryParent;
import com.soltator.elbevik.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.WhitneyTextView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderHistoryUtils {
	/**
	 * Cache keyed by order id, written only for successful responses that contain shipments.
	 * Entries are replaced but never removed, so a later empty response leaves the older list in
	 * place.
	 */
	public static Map<String, List<Shipment>> shipmentsByOrderId = new HashMap<>();
	/**
	 * Cutoff used by allShipmentsDelivered, computed on first use and then reused for the rest of
	 * the process rather than recomputed on each call.
	 */
	public static Date threeWeeksAgo;

	/**
	 * OrderVintageTask casts any non-null callback of this type to OrderHistoryItemsHolder, so a
	 * callback passed there has to be that class.
	 */
	public interface OrderHistoryCallback {
		void onOrderSaved();
	}

	/**
	 * Opens customTab with tracking link of the purchase order. The customTab is launched through {@link CustomTabLauncher}.
	 *
	 * @param activity The Activity from which the user intends to track
	 * @param purchaseId The id for the purchase order
	 */
	public static void openTracking(FragmentActivity activity, String purchaseId, String trackingURL) {
		// The action is logged before the connectivity check, so taps made while offline are still
		// recorded.
		logOrderAction(activity, purchaseId, "Track");
		if (!ensureLoggedIn(activity)) return;

		// The activity must implement RatingSource, because the cast is the only way this method
		// obtains the launcher that opens the tracking URL.
		CustomTabLauncher customTabLauncher = ((RatingSource)activity).getFilter();
		customTabLauncher.setUrl(trackingURL, activity.getString(R.string.order_track), "Order History", null, null, null);
		customTabLauncher.launchCustomTab();
	}

	public static void showTrackingChoices(FragmentActivity activity, String purchaseId, List<Shipment> shipments) {
		// A single shipment skips the dialog and opens its tracking link directly.
		if (shipments.size() == 1) {
			openTracking(activity, purchaseId, shipments.get(0).tracking_url);
		} else {
			List<String> trackingDescriptions = new ArrayList<>();
			// Numbering starts at 1 for display while the list is read at i - 1. With two
			// shipments the entries are numbered 1 and 2 and show the tracking numbers of
			// shipments 0 and 1.
			for (int i = 1; i <= shipments.size(); i++) {
				trackingDescriptions.add(activity.getString(R.string.tracking_shipment, i, shipments.get(i - 1).tracking_number));
			}

			new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
					.setTitle(R.string.tracking_multiple_shipments)
					.setItems(trackingDescriptions.toArray(new String[0]), new ShipmentTrackingListener(activity, purchaseId, shipments))
					.show();
		}
	}

	/**
	 * Checks {@link CheckoutUtils#isOnline()} and shows the no internet snackbar when the check fails.
	 *
	 * @param actionBarActivity Activity on which the snackbar is shown
	 * @return true if the check passed, false otherwise
	 */
	public static boolean ensureLoggedIn(FragmentActivity actionBarActivity) {
		if (!CheckoutUtils.isOnline()) {
			CoreApplication.showNoInternetSnackbar(actionBarActivity);
			return false;
		}
		return true;
	}

	/**
	 * Gets the preferred vintage image for a purchase item.
	 *
	 * @param item Purchase Item.
	 * @return Uri for purchase order vintage.
	 */
	public static Uri getVintageImageUri(PurchaseItem item) {
		Uri vintageImageUri;

		// Prefers the medium label from the item's own image variations, then any variation URI,
		// and only then falls back to the vintage row loaded locally through the DAO.
		if (item.image != null && item.image.variations != null && VintageHelper.getLabelMediumUri(item.image.variations) != null) {
			vintageImageUri = VintageHelper.getLabelMediumUri(item.image.variations);
		} else if (item.image != null && item.image.variations != null && VintageHelper.getVariationUri(item.image.variations) != null) {
			vintageImageUri = VintageHelper.getVariationUri(item.image.variations);
		} else {
			VintageDao vintageDao = WineDatabaseHelper.getVintageDao();
			vintageImageUri = VintageHelper.getLabelImageUri((Vintage) AppUtils.loadVintage(item.vintage, vintageDao));
		}

		return vintageImageUri;
	}

	public static void loadShipments(final PurchaseOrder order) {
		// The request is asynchronous, so the caller returns at once and the result is delivered
		// later through the event bus, not through a return value.
		ApiClient.getInstance().getApi().getPurchaseOrderShipments(order.id).enqueue(new Callback<Shipments>() {
			@Override
			public void onResponse(Call<Shipments> call, Response<Shipments> response) {
				// An unsuccessful response, an empty body, a body without shipments, or a failure
				// leaves the cache untouched and posts no event.
				if (!response.isSuccessful()) return;
				Shipments shipments = response.body();
				if (shipments == null) return;
				if (shipments.shipments == null || shipments.shipments.isEmpty()) return;

				shipmentsByOrderId.put(order.id, shipments.shipments);
				// Subscribers get the order id so they can refresh just that order now that its
				// shipments are cached.
				EventBus.getDefault().post(new OrderUpdatedEvent(order.id));
			}

			@Override
			public void onFailure(Call<Shipments> call, Throwable t) {}
		});
	}

	/**
	 * Sends one independent request per order, and the responses may arrive in any order.
	 */
	public static void loadShipmentsForOrders(List<PurchaseOrder> orders) {
		for (PurchaseOrder order : orders) {
			loadShipments(order);
		}
	}

	public static List<Shipment> getCachedShipments(String orderId) {
		List<Shipment> shipments = shipmentsByOrderId.get(orderId);
		// An absent entry and an empty entry both become null, so callers only need a null check.
		return shipments == null || shipments.isEmpty() ? null : shipments;
	}

	/**
	 * Never returns null. An uncached order yields an empty list, and shipments without a tracking
	 * URL are left out.
	 */
	public static List<Shipment> getTrackableShipments(String orderId) {
		List<Shipment> result = new ArrayList<>();
		List<Shipment> shipments = getCachedShipments(orderId);

		if (shipments != null) {
			for (Shipment shipment : shipments) {
				if (!TextUtils.isEmpty(shipment.tracking_url)) {
					result.add(shipment);
				}
			}
		}

		return result;
	}

	/**
	 * A null order, or an order without items, gives an empty list. Otherwise the list holds the
	 * vintage of each item that has one.
	 */
	public static List<VintageBackend> getOrderVintages(PurchaseOrder order) {
		List<VintageBackend> vintages = new ArrayList<>();

		if (order != null && order.items != null && !order.items.isEmpty()) {
			for (PurchaseItem item : order.items) {
				if (item.vintage != null) {
					vintages.add(item.vintage);
				}
			}
		}

		return vintages;
	}

	public static boolean isShippedAndDelivered(Status status, String orderId) {
		// True only when the status is Shipped and every cached shipment counts as delivered.
		return Status.Shipped.equals(status) && allShipmentsDelivered(orderId);
	}

	public static boolean allShipmentsDelivered(String orderId) {
		List<Shipment> shipments = getCachedShipments(orderId);
		if (shipments != null) {
			for (Shipment shipment : shipments) {
				Date dispatched = shipment.dispatched_at;
				// A shipment with a delivery time is settled, so only shipments without one reach
				// the age check.
				if (shipment.delivered_at != null) continue;

				if (threeWeeksAgo == null) {
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.WEEK_OF_YEAR, -3);

					threeWeeksAgo = cal.getTime();
				}

				// Shipments dispatched more than three weeks ago count as delivered
				boolean notDelivered = dispatched == null || !dispatched.before(threeWeeksAgo);
				// One shipment that is neither delivered nor old enough makes the whole order
				// undelivered. For example, a shipment dispatched five days ago returns false even
				// if every other shipment was delivered.
				if (notDelivered) return false;
			}
			return true;
		}

		// With no cached shipments the answer is false, so an order reads as undelivered until
		// loadShipments has filled the cache.
		return false;
	}

	/**
	 * The icon, text and button label are each chosen from the status ordinal in separate
	 * switches. The click listener reads the order's fields at tap time, so it acts on the state
	 * of the order object when tapped, not when bound.
	 */
	public static void bindOrderRow(final FragmentActivity activity, final PurchaseOrder order, boolean animate, View rootView, final FragmentManager fragmentManager) {
		(rootView.<TextView>findViewById(R.id.order_history_date_text_view))
				.setText(com.soltator.views.TextUtils.getTime(order.created_at, MainApplication.defaultLocale2, activity));

		ImageView orderStatusImage = rootView.findViewById(R.id.order_status_image);
		Status status = order.status;
		String orderId = order.id;
		Integer cancellationTypeId = order.cancellation_type_id;
		// The switches below follow the declaration order of Status; cancellation type 14 means the order was moved
		int iconResId;
		// Ordinal 6 splits on whether the cached shipments are delivered, and ordinal 9 splits on
		// the cancellation type. Any ordinal not listed, such as 0 or 11, falls back to the
		// in-progress icon.
		switch (status.ordinal()) {
			case 4:
			case 8:
			case 10:
				iconResId = R.drawable.confirmed_icon;
				break;
			case 5:
			case 7:
				iconResId = R.drawable.onhold_icon;
				break;
			case 6:
				iconResId = OrderHistoryUtils.allShipmentsDelivered(orderId) ? R.drawable.delivered_icon : R.drawable.shipping_state_icon;
				break;
			case 9:
				iconResId = cancellationTypeId != null && 14 == cancellationTypeId ? R.drawable.moved_icon : R.drawable.cancelled_icon;
				break;
			case 12:
				iconResId = R.drawable.refunded_icon;
				break;
			default:
				iconResId = R.drawable.in_progress_icon;
				break;
		}
		orderStatusImage.setImageResource(iconResId);

		TextView orderStatusText = rootView.findViewById(R.id.order_status_text_view);
		int statusTextId;
		// Matches the icon switch except that ordinal 11 gets its own text while keeping the
		// default icon.
		switch (status.ordinal()) {
			case 4:
			case 8:
			case 10:
				statusTextId = R.string.order_confirmed;
				break;
			case 5:
			case 7:
				statusTextId = R.string.order_on_hold;
				break;
			case 6:
				statusTextId = OrderHistoryUtils.allShipmentsDelivered(orderId) ? R.string.order_delivered : R.string.order_shipped;
				break;
			case 9:
				statusTextId = cancellationTypeId != null && 14 == cancellationTypeId ? R.string.order_moved : R.string.order_cancelled;
				break;
			case 11:
				statusTextId = R.string.waiting_for_authorization;
				break;
			case 12:
				statusTextId = R.string.order_refunded;
				break;
			default:
				statusTextId = R.string.order_received;
				break;
		}
		orderStatusText.setText(statusTextId);

		TextView button;
		// A delivered shipped order uses the vc_button view, and every other order uses
		// action_button. Only the chosen view is made visible here.
		if (OrderHistoryUtils.isShippedAndDelivered(order.status, order.id)) {
			button = rootView.findViewById(R.id.vc_button);
			button.setVisibility(View.VISIBLE);
		} else {
			button = rootView.findViewById(R.id.action_button);
			button.setVisibility(View.VISIBLE);
		}

		int textId;
		// Ordinal 0 offers cancellation, ordinal 6 picks reorder, track or contact from the
		// shipment cache, ordinal 11 offers support, and all other ordinals offer contact.
		switch (order.status.ordinal()) {
			case 0:
				textId = R.string.order_cancel;
				break;
			case 6:
				// The checks run in the same order as in the click handler, so the label matches
				// what a tap does as long as the cache does not change between binding and
				// tapping.
				if (OrderHistoryUtils.allShipmentsDelivered(order.id)) {
					textId = R.string.order_reorder;
				} else if (!OrderHistoryUtils.getTrackableShipments(order.id).isEmpty()) {
					textId = R.string.order_track;
				} else {
					textId = R.string.contact_soltator;
				}
				break;
			case 11:
				textId = R.string.contact_support;
				break;
			default:
				textId = R.string.contact_soltator;
				break;
		}
		button.setText(textId);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String purchaseId = order.id;
				Status status = order.status;
				List<PurchaseItem> orderItems = order.items;
				Merchant merchant = order.merchant;
				// A missing merchant passes a null id to the reorder job instead of failing.
				Long merchantId = merchant != null ? merchant.getId() : null;
				switch (status.ordinal()) {
					case 6:
						// For a delivered order the tap reorders. The progress overlay is shown
						// only when the host is an OrderHistoryParent, and CheckoutPricesJob is
						// queued only when the device is online and the order has items.
						if (OrderHistoryUtils.allShipmentsDelivered(purchaseId)) {
							OrderHistoryUtils.logOrderAction(activity, purchaseId, "Reorder");

							if (OrderHistoryUtils.ensureLoggedIn(activity) && orderItems != null && !orderItems.isEmpty()) {
								if (activity instanceof OrderHistoryParent)
									AnimationUtils.showView(((OrderHistoryParent)activity).progressContainer);

								MainApplication.sessionManager.addJob(new CheckoutPricesJob(purchaseId, orderItems, merchantId));
							}
						} else {
							List<Shipment> trackable = OrderHistoryUtils.getTrackableShipments(purchaseId);
							// Trackable shipments open tracking. Without any, the tap falls back
							// to the contact link, which matches the contact label chosen at bind
							// time.
							if (!trackable.isEmpty()) {
								OrderHistoryUtils.showTrackingChoices(activity, purchaseId, trackable);
							} else {
								OrderHistoryUtils.logOrderAction(activity, purchaseId, "Contact Soltator");
								CheckoutUtils.openLegalLink(activity, purchaseId);
							}
						}
						break;
					case 0:
						OrderHistoryUtils.logOrderAction(activity, purchaseId, "Cancel");

						// The dialog receives the order id under the purchase_id key. When
						// offline, only the log entry and the snackbar happen.
						if (OrderHistoryUtils.ensureLoggedIn(activity)) {
							Bundle args = AppUtils.bundleOf("purchase_id", purchaseId);
							OrderHistoryCancelOrderDialogFragment dialogFragment = new OrderHistoryCancelOrderDialogFragment();
							dialogFragment.setArguments(args);
							dialogFragment.show(fragmentManager, OrderHistoryCancelOrderDialogFragment.class.getSimpleName());
						}
						break;
					// Every other ordinal, including 11, logs a contact action and opens the legal
					// link for this order.
					default:
						OrderHistoryUtils.logOrderAction(activity, purchaseId, "Contact Soltator");
						CheckoutUtils.openLegalLink(activity, purchaseId);
				}
			}
		});

		// The summary is rebuilt on every bind with item taps turned off, and the animate flag is
		// passed through to it.
		CartSummaryView cartSummaryView = new CartSummaryView(activity, rootView);
		cartSummaryView.itemsClickable = false;
		cartSummaryView.bindCartSummary(new PurchaseOrderSummary(cartSummaryView, order), animate, false);
	}

	/**
	 * Saves the vintages of all orders in one call. A null or empty list saves nothing.
	 */
	public static void addOrderVintages(List<PurchaseOrder> orders) {
		if (orders != null && !orders.isEmpty()) {
			List<VintageBackend> orderVintages = new ArrayList<>();
			for (PurchaseOrder order : orders) {
				orderVintages.addAll(getOrderVintages(order));
			}
			VintageHelper.saveVintages(orderVintages);
		}
	}

	/**
	 * The action icon may be null, but both text views are used unconditionally. Without
	 * animation, the texts are set and then shown explicitly; the animated path leaves both steps
	 * to AnimationUtils.changeText.
	 */
	public static void showOrderHistoryPromo(Context context, ImageView actionIcon, WhitneyTextView infoText, WhitneyTextView actionText, boolean animate) {
		if (actionIcon != null) {
			if (animate) {
				AnimationUtils.changeImage(actionIcon, R.drawable.ic_delivery_48);
			} else {
				actionIcon.setImageResource(R.drawable.ic_delivery_48);
			}
		}

		if (animate) {
			AnimationUtils.changeText(infoText, R.string.order_history_info);
			AnimationUtils.changeText(actionText, R.string.order_history_open);
		} else {
			infoText.setText(R.string.order_history_info);
			AnimationUtils.showView(infoText);
			actionText.setText(R.string.order_history_open);
			AnimationUtils.showView(actionText);
		}

		// Tapping the action text logs the carts-overview event and opens order history.
		actionText.setOnClickListener(new CartsOverviewClickListener(context));
	}

	/**
	 * Maps each order id to item index to vintage id, and clears the vintage of each item it
	 * records, so it both reads and changes the given orders. For example, an order "a" with items
	 * [vintage 10, no vintage, vintage 12] gives "a" -> {0: 10, 2: 12}. Orders without items get
	 * no entry.
	 */
	public static HashMap<String, HashMap<Integer, Long>> extractVintageIds(ArrayList<PurchaseOrder> orders) {
		HashMap<String, HashMap<Integer, Long>> vintageIds = new HashMap<>();

		if (orders != null && !orders.isEmpty()) {
			for (PurchaseOrder order : orders) {
				if (order.items != null && !order.items.isEmpty()) {
					HashMap<Integer, Long> itemVintageIds = new HashMap<>();

					for (int i = 0; i < order.items.size(); i++) {
						PurchaseItem purchaseItem = order.items.get(i);
						if (purchaseItem.vintage != null) {
							itemVintageIds.put(i, purchaseItem.vintage.getId());
							purchaseItem.vintage = null;
						}
					}

					vintageIds.put(order.id, itemVintageIds);
				}
			}
		}

		return vintageIds;
	}

	public static void loadOrderHistoryPromo(final Context context, final ImageView actionIcon, final WhitneyTextView infoText, final WhitneyTextView actionText, final boolean animate) {
		// Once an order has been seen, the stored flag skips the request and shows the promo
		// immediately, always without animation.
		if (CoreApplication.instance.getWineListPreferences().getBoolean("order_history_exists", false)) {
			showOrderHistoryPromo(context, actionIcon, infoText, actionText, false);
		} else {
			// Get order list and decide whether or not to show order history promo.
			(ApiClient.getInstance()).getApi().getPurchaseOrders(CoreApplication.getCurrentUserId(), 0, 1).enqueue(new Callback<ArrayList<PurchaseOrder>>() {
				@Override
				public void onResponse(Call<ArrayList<PurchaseOrder>> call, Response<ArrayList<PurchaseOrder>> response) {
					// A failed request or an empty list shows nothing and leaves the flag unset,
					// so the next call asks the server again.
					if (!response.isSuccessful()) return;
					List<PurchaseOrder> orders = response.body();
					if (orders == null || orders.isEmpty()) return;
					// Vintages are saved off the main thread. With a null callback, the task stops
					// after saving.
					if (!orders.isEmpty()) new Thread(new OrderVintageTask(orders, null)).start();
					// The flag is set before the promo is shown, so later calls take the
					// stored-flag path above.
					AppUtils.putBooleanPreference(CoreApplication.instance, "order_history_exists", true);
					showOrderHistoryPromo(context, actionIcon, infoText, actionText, animate);
				}

				@Override
				public void onFailure(Call<ArrayList<PurchaseOrder>> call, Throwable t) {}
			});
		}
	}

	public static void logOrderAction(FragmentActivity activity, String orderId, String buttonType) {
		// The Screen value depends only on whether the host is an OrderHistoryActivity.
		String screen = activity instanceof OrderHistoryActivity ? "Orders Overview" : "Order Page";
		CoreApplication.instance.logEventWithPayload(Analytics.Event.ORDER_HISTORY_ACTION_BUTTON, "Screen", screen, "Order id", orderId, "Button type", buttonType);
	}

	/**
	 * Returns the index of the first order with the same id, or -1 when none matches, in which
	 * case the list is left unchanged.
	 */
	public static int replaceOrder(List<PurchaseOrder> currentList, PurchaseOrder updatedOrder) {
		int orderIndex = -1;
		String updatedId = updatedOrder.id;

		for (PurchaseOrder currentOrder : currentList) {
			if (currentOrder.id.equals(updatedId)) {
				orderIndex = currentList.indexOf(currentOrder);
				break;
			}
		}

		if (orderIndex != -1) {
			if (updatedOrder.items != null && !updatedOrder.items.isEmpty()) {
				for (PurchaseItem purchaseItem : updatedOrder.items) {
					if (purchaseItem.vintage != null) {
						long itemId = purchaseItem.vintage.getId();
						String itemName = purchaseItem.vintage.getName();

						// Each vintage is replaced by a new VintageBackend that carries only the
						// id and the name, so the stored order keeps no other vintage data.
						purchaseItem.vintage = new VintageBackend();
						purchaseItem.vintage.setId(itemId);
						purchaseItem.vintage.setName(itemName);
					}
				}
			}

			currentList.set(orderIndex, updatedOrder);
		}

		return orderIndex;
	}
}
