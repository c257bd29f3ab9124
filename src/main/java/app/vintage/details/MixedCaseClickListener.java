/*
 * Opens the mixed-case screen from the wine page banner, logging the banner action first. The
 * intent carries the adapter's mixedCase value and a fixed source label, and it is started from
 * the activity that the adapter's host exposes.
 */
package app.vintage.details;

import com.soltator.CoreApplication;
import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;
import com.soltator.elbevik.activities.MixedCaseActivity;

final public class MixedCaseClickListener implements View.OnClickListener {

    public final BuyItemAdapter host;

    public MixedCaseClickListener(final BuyItemAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        CoreApplication.instance.logEventWithPayload(Analytics.Event.App_Banner_Action, "Banner", "mixed_case_wine_page");
        Intent intent = new Intent(host.host.getActivity2(), MixedCaseActivity.class);
        intent.putExtra("mixed_case", host.mixedCase);
        intent.putExtra("mixed_case_source", "mixed_case_wine_page");
        host.host.getActivity2().startActivity(intent);
    }

}
