/*
 * Click handler on a super card's review row: it logs an analytics event and opens SignalsActivity
 * with the card model, animating the wine image as a shared element. It then asks the host
 * activity to refresh if it supports that.
 */
package app.market.band2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.listeners.Refreshable;
import d.v.m0.viewholders.ReviewViewHolder;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.elbevik.activities.SignalsActivity;

import java.io.Serializable;

public final class SignalsClickListener implements View.OnClickListener {

    public final SupercardAdapter adapter;
    public final SupercardAdapter.SupercardItem item;
    public final ReviewViewHolder holder;

    public SignalsClickListener(SupercardAdapter adapter, SupercardAdapter.SupercardItem item, ReviewViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Payload is these four strings in this order, sent with the market action band event.
        Serializable[] serializables = {"Band type", "Today-supercard", "Action", "Signal-request"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, serializables);
        Intent intent = new Intent(adapter.activity, SignalsActivity.class);
        intent.putExtra("super_card_model", item);
        Activity activity = adapter.activity;
        // The receiving activity must use the same shared_element_wineimage name on its view for
        // the transition to match holder.wineImage.
        androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, holder.wineImage, activity.getString(R.string.shared_element_wineimage));
        // The result returns to the activity's onActivityResult with request code 9001.
        adapter.activity.startActivityForResult(intent, 9001, options.toBundle());
        FragmentActivity fragmentActivity = adapter.activity;
        // Refresh runs right after the launch call, not when the result comes back.
        if (fragmentActivity instanceof Refreshable) {
            ((Refreshable) fragmentActivity).refresh();
        }
    }
}
