/*
 * Shows a paged list of purchase orders in a RecyclerView, with an optional extra loading row at
 * the end while the next page is fetched. The public loading flag adds that row to getItemCount
 * and marks it as view type 1, and addData clears the flag and appends the fetched orders. Binding
 * first clears every reused view, then fills in the merchant logo and name, order number, club
 * marker, a nested list of the order's bottles and the total, and finally hands the row to
 * OrderHistoryUtils.bindOrderRow. Separate listener objects handle taps on the merchant and on the
 * details area, and every created row gets a long-click listener.
 */
package app.market.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import com.soltator.jsonModels.OrderType;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.TextUtils;
import com.soltator.views.WhitneyTextView;

import app.vintage.PriceTextHelper;
import app.market.actions.OrderHistoryUtils;
import app.util.AppUtils;

import java.util.List;

public class OrderHistoryAdapter2 extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    /**
     * A FragmentManager, used here only as the last argument to OrderHistoryUtils.bindOrderRow.
     */
    public final androidx.fragment.app.FragmentManager requestManager;
    public final OrderHistoryOverviewFragment fragment;

    /**
     * Held by reference and appended to by addData, so the caller's list grows with the adapter.
     */
    public final List<PurchaseOrder> orders;
    /**
     * When true, one extra row after the last order shows the loading layout; nothing in this
     * class sets it to true, and addData sets it back to false.
     */
    public boolean loading;

    public OrderHistoryAdapter2(OrderHistoryOverviewFragment fragment, FragmentActivity activity, androidx.fragment.app.FragmentManager requestManager, List<PurchaseOrder> orders) {
        this.fragment = fragment;
        this.activity = activity;
        this.requestManager = requestManager;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        // For example, 20 orders while loading give 21 rows, and the loading row is at index 20.
        return orders.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row, and only while loading, is the loading row; with loading false every
        // position is an order.
        if (position == getItemCount() - 1 && loading) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder orderHolder = (OrderViewHolder) holder;

        // The loading row has no order behind it, because its position equals orders.size(), so
        // binding must return before orders.get below.
        if (getItemViewType(position) == 1) return;

        // Holders are reused, so every field is cleared first; without this a row could keep the
        // logo, texts or buttons of the order it showed before.
        orderHolder.logo.setImageResource(R.drawable.thumbnail_placeholder_square);
        orderHolder.actionButton.setVisibility(View.GONE);
        orderHolder.vcButton.setVisibility(View.GONE);
        orderHolder.dateText.setText("");
        orderHolder.merchantName.setText("");
        orderHolder.orderNumber.setText("");
        orderHolder.statusText.setText("");
        orderHolder.totalAmount.setText("");

        PurchaseOrder order = orders.get(position);

        // Listeners are removed before the merchant check, so a row with no merchant or a hidden
        // one cannot keep a stale tap listener.
        orderHolder.logo.setOnClickListener(null);
        orderHolder.merchantName.setOnClickListener(null);
        MerchantBackend merchant = order.merchant;
        if (merchant != null) {
            WineImageBackend image = merchant.image;
            if (image != null) {
                ImageVariations variations = image.variations;
                if (variations != null && variations.medium_square != null) {
                    // The logo loads only when merchant.image.variations.medium_square exists all
                    // the way down; otherwise the placeholder set above stays. The same
                    // placeholder is shown while loading and on error.
                    com.squareup.picasso.RequestCreator logoImageRequest = com.squareup.picasso.Picasso.get().load(merchant.image.variations.medium_square);
                    logoImageRequest.placeholder(R.drawable.thumbnail_placeholder_square);
                    logoImageRequest.error(R.drawable.thumbnail_placeholder_square);
                    logoImageRequest.noFade();
                    logoImageRequest.fit();
                    logoImageRequest.centerCrop();
                    logoImageRequest.transform(PriceTextHelper.getTransformations());
                    logoImageRequest.into(orderHolder.logo, null);
                }
            }

            orderHolder.merchantName.setText(order.merchant.getName());

            // A hidden merchant keeps its name and logo but gets no tap listener; a single
            // listener object serves both the logo and the name.
            if (!order.merchant.hidden) {
                View.OnClickListener listener = new MerchantOrderClickListener(this, order);
                orderHolder.logo.setOnClickListener(listener);
                orderHolder.merchantName.setOnClickListener(listener);
            }

        }

        orderHolder.orderNumber.setText(this.activity.getString(R.string.order_id, order.id));
        // OrderType.CLUB.equals accepts a null order_type, which gives GONE.
        orderHolder.wineClub.setVisibility(OrderType.CLUB.equals(order.order_type) ? View.VISIBLE : View.GONE);

        // A new nested adapter is made on each bind. Nested scrolling is turned off so the inner
        // bottle list does not scroll apart from the outer order list.
        PurchaseBottleAdapter orderItemsAdapter = new PurchaseBottleAdapter(this.activity, order.items);
        orderHolder.itemsRecycler.setNestedScrollingEnabled(false);
        orderHolder.itemsRecycler.setAdapter(orderItemsAdapter);

        // items_total_sum is turned into a double and formatted with the order's currency code and
        // MainApplication.defaultLocale2.
        orderHolder.totalAmount.setText(TextUtils.avgPriceFormatterWithZeroes(order.items_total_sum.doubleValue(), order.currency_code, MainApplication.defaultLocale2));

        View.OnClickListener clickListener = new OrderDetailsClickListener(this, order);
        orderHolder.detailsContainer.setOnClickListener(clickListener);

        // Runs last, on the row's root view, so the resets above do not clear whatever it sets.
        OrderHistoryUtils.bindOrderRow(this.activity, order, false, orderHolder.itemView, requestManager);
    }

    /**
     * Appends a loaded page: the loading row goes away and the new orders are inserted after the
     * ones shown. A failed page gives null and only ends the loading.
     */
    public void addData(List<PurchaseOrder> newOrders) {
        if (loading) {
            loading = false;
            // The loading row sits at index orders.size() until new orders are added, so it is
            // removed before addAll. For example, with 20 orders the row at 20 is removed, then 5
            // new orders are inserted at 20 to 24.
            notifyItemRemoved(orders.size());
        }
        if (newOrders != null && !newOrders.isEmpty()) {
            int start = orders.size();
            orders.addAll(newOrders);
            notifyItemRangeInserted(start, newOrders.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the order layout and any other type the loading layout; both are
        // wrapped in OrderViewHolder.
        View itemView = AppUtils.inflateLayout(parent, viewType == 0 ? R.layout.order_history_overview_item : R.layout.order_history_results_loading, parent, false);
        OrderViewHolder viewHolder = new OrderViewHolder(itemView);
        // The long-click listener is attached to loading rows too.
        viewHolder.itemView.setOnLongClickListener(new OrderIdLongClickListener(this, viewHolder));
        return viewHolder;
    }

    /**
     * Looks up each row view once by id, so binding does not search the layout again.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public WhitneyTextView dateText;
        public WhitneyTextView merchantName;
        public WhitneyTextView orderNumber;
        public TextView wineClub;
        public RecyclerView itemsRecycler;
        public WhitneyTextView totalAmount;
        public WhitneyTextView statusText;
        public TextView actionButton;
        public TextView vcButton;
        public LinearLayout detailsContainer;

        public OrderViewHolder(View itemView) {
            super(itemView);

            logo = (ImageView) itemView.findViewById(R.id.merchant_logo);
            ImageView statusImage = itemView.findViewById(R.id.order_status_image);
            dateText = (WhitneyTextView) itemView.findViewById(R.id.order_history_date_text_view);
            merchantName = (WhitneyTextView) itemView.findViewById(R.id.merchant_name_text_view);
            orderNumber = (WhitneyTextView) itemView.findViewById(R.id.order_number_text_view);
            itemsRecycler = (RecyclerView) itemView.findViewById(R.id.order_history_item_recycler_view);
            totalAmount = (WhitneyTextView) itemView.findViewById(R.id.total_amount_text_view);
            statusText = (WhitneyTextView) itemView.findViewById(R.id.order_status_text_view);
            actionButton = (TextView) itemView.findViewById(R.id.action_button);
            vcButton = (TextView) itemView.findViewById(R.id.vc_button);
            detailsContainer = (LinearLayout) itemView.findViewById(R.id.show_order_details_container);
            wineClub = itemView.findViewById(R.id.wine_club);

        }
    }
}
