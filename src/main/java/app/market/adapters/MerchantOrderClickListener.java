/*
 * Opens ExploreResultsActivity for the merchant of one purchase order, resolving the screen by
 * class name within the app's own package.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;

import java.util.Objects;

/**
 * Starts the explore results screen for the {@link PurchaseOrder#merchant}.
 */
public final class MerchantOrderClickListener implements View.OnClickListener {
    public final OrderHistoryAdapter2 presenter;
    public final PurchaseOrder order;

    public MerchantOrderClickListener(final OrderHistoryAdapter2 presenter, final PurchaseOrder order) {
        this.presenter = presenter;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        OrderHistoryAdapter2 presenter = this.presenter;
        PurchaseOrder order = this.order;
        // Fails with NullPointerException before any intent is built if the presenter is null.
        Objects.requireNonNull(presenter);
        Intent exploreResultsIntent = new Intent();
        exploreResultsIntent.setClassName(CoreApplication.instance.getPackageName(),
                "com.soltator.activities.ExploreResultsActivity");
        // order.merchant must be non-null, or getId throws here.
        exploreResultsIntent.putExtra("merchant_id", order.merchant.getId());
        presenter.activity.startActivity(exploreResultsIntent);
    }
}
