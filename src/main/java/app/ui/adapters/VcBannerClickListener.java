/*
 * Handles a tap on the promotion banner in the top list. It opens VCLandingActivity, logs a banner
 * action event, records the visit in the boolean preference "pref_vc_landing_visited", and then
 * asks the host adapter to rebind the banner's row.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.vclandingpage.VCLandingActivity;

import app.util.AppUtils;
import app.analytics.Analytics;

import java.io.Serializable;

public class VcBannerClickListener implements View.OnClickListener {
    public final TopListAdapter host;
    public final TopListAdapter.TopListViewHolder holder;

    public VcBannerClickListener(final TopListAdapter host, final TopListAdapter.TopListViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.host.activity.startActivity(new Intent(this.host.activity, VCLandingActivity.class));

        CoreApplication.instance.logEventWithPayload(Analytics.Event.App_Banner_Action, new Serializable[] {
                "Screen", "Top List",
                "Type", "VC Promotion banner",
                "Action", "Tell me more"
        });

        // The preference is written before the row is rebound, so the rebind already sees the
        // visit recorded.
        AppUtils.putBooleanPreference(CoreApplication.instance, "pref_vc_landing_visited", true);

        host.notifyItemChanged(holder.getAdapterPosition());
    }
}
