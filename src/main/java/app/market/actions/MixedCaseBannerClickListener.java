/*
 * On a banner click, logs an App_Banner_Action analytics event tagged "Banner" with the source,
 * then opens MixedCaseActivity with the mixed case and its source as intent extras. The context,
 * case and source are captured once at construction and reused on every click.
 */
package app.market.actions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MixedCase;

import java.io.Serializable;

public final class MixedCaseBannerClickListener implements View.OnClickListener {
    public final String source;
    public final Context context;
    public final MixedCase mixedCase;

    public MixedCaseBannerClickListener(String source, Context context, MixedCase mixedCase) {
        this.source = source;
        this.context = context;
        this.mixedCase = mixedCase;
    }

    @Override
    public final void onClick(View view) {
        // The event is logged before the activity starts, so it is recorded even if starting the
        // activity fails.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.App_Banner_Action, new Serializable[]{"Banner", source});
        Intent intent = new Intent(context, MixedCaseActivity.class);
        intent.putExtra("mixed_case", mixedCase);
        intent.putExtra("mixed_case_source", source);
        context.startActivity(intent);
    }
}
