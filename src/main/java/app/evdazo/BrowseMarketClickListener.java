/*
 * Click handler on the shopping carts overview that logs an analytics event. It then starts the
 * main activity with a tab extra, using the fragment's context.
 */
package app.evdazo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;

import app.analytics.Analytics;

import java.io.Serializable;

public final class BrowseMarketClickListener implements View.OnClickListener {
    public final ShoppingCartsOverviewFragment fragment;

    public BrowseMarketClickListener(ShoppingCartsOverviewFragment shoppingCartsOverviewFragment) {
        this.fragment = shoppingCartsOverviewFragment;
    }

    @Override
    public final void onClick(View view) {
        // The event carries an empty payload and is logged before navigation is attempted.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.CARTS_OVERVIEW_BUTTON_BROWSE_MARKET, new Serializable[0]);
        Context context = fragment.getContext();
        // Open the main activity on tab 1
        Intent intent = new Intent();
        // The activity is addressed by a class name string, so renaming that class breaks this
        // only at run time.
        intent.setClassName(context, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 1);
        context.startActivity(intent);
    }
}
