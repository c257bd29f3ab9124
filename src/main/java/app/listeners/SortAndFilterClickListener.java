/*
 * Logs the sort-and-filter button tap with the list's tag, then opens the sort and filter screen
 * for a result. It passes the default filter type, the current selections and both blended
 * options, and uses the in_from_bottom and steady animations.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.SortAndFilterActivity;

import java.io.Serializable;

import soltator.web.app.R;

public final class SortAndFilterClickListener implements View.OnClickListener {

    private final BaseWineListActivity activity;

    public SortAndFilterClickListener(BaseWineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseWineListActivity baseWineListActivity;
        Intent intent;

        baseWineListActivity = this.activity;

        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_LIST_BUTTON_SORT_AND_FILTER, new Serializable[]{"List", baseWineListActivity.getListTag(), "Action", "Button"});
        intent = new Intent(baseWineListActivity, SortAndFilterActivity.class);
        intent.putExtra("type", baseWineListActivity.getDefaultFilterType());
        intent.putExtra("selection", baseWineListActivity.selections);
        // "show blended" is the inverse of hideBlended, while "blended" carries the current
        // showBlended choice.
        intent.putExtra("show blended", !baseWineListActivity.hideBlended);
        intent.putExtra("blended", baseWineListActivity.showBlended);
        // The result comes back to this activity under REQUEST_SORT_AND_FILTER. The transition
        // override must follow startActivityForResult so that it applies to this launch.
        baseWineListActivity.startActivityForResult(intent, BaseWineListActivity.REQUEST_SORT_AND_FILTER);
        baseWineListActivity.overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation);
    }
}
