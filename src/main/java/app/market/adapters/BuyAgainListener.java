/*
 * Handles the "buy again" tap on an order-history item. It logs an analytics event naming the
 * order source and the vintage, then starts the wine screen, addressed by class name, with the
 * wine id and, when known, the vintage id as extras.
 */
package app.market.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseItem;
import app.analytics.Analytics;

import java.io.Serializable;

public class BuyAgainListener implements View.OnClickListener {

    public final CartItemAdapter owner;
    public final PurchaseItem item;

    public BuyAgainListener(CartItemAdapter owner, PurchaseItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Payload entries alternate key and value, so "Order id" is paired with the owner's source
        // tag and "Vintage id" with the vintage id.
        Serializable[] payload = {"Order id", owner.sourceTag, "Vintage id", item.vintage.getId()};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.ORDER_HISTORY_BUY_AGAIN, payload);

        Activity activity = owner.activity;
        Long vintageId = item.vintage.getId();
        long wineId = item.vintage.wine.getId();

        Intent intent = new Intent();
        intent.setClassName(activity.getApplicationContext(), "com.soltator.activities.TalleLiaActivity");
        // The vintage extra is left out when the vintage has no id, while the wine id is always
        // passed.
        if (vintageId != null) {
            intent.putExtra("VINTAGE_ID", vintageId);
        }
        intent.putExtra("wine_id", wineId);
        activity.startActivity(intent);
    }
}
