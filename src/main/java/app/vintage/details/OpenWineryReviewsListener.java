/*
 * A click handler that opens the full winery review list for the adapter's vintage. The screen is
 * started for a result with request code 20011, so the activity's result handler receives that
 * code. The vintage id is always sent; the user vintage id, winery id and label id are sent only
 * when their sources are non-null.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public final class OpenWineryReviewsListener implements View.OnClickListener {
    public final WineryAdapter adapter;

    public OpenWineryReviewsListener(WineryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, AllWineryReviewActivity.class);
        UserVintage userVintage = adapter.userVintage;
        if (userVintage != null) {
            intent.putExtra("USER_VINTAGE_ID", userVintage.getId());
        }
        // adapter.vintage must be non-null here, because it is read without a check.
        intent.putExtra("VINTAGE_ID", adapter.vintage.getId());
        // The winery whose reviews are listed, as WineryDetailsClickListener passes it.
        if (adapter.vintage.getLocal_wine() != null) {
            intent.putExtra("winery_id", adapter.vintage.getLocal_wine().getWinery_id());
        }
        // The label comes from the user vintage's scan, when there is one.
        Long labelId = userVintage != null && userVintage.getLabelScan() != null ? userVintage.getLabelScan().getId() : null;
        if (labelId != null) {
            intent.putExtra("LABEL_ID", labelId);
        }
        adapter.activity.startActivityForResult(intent, 20011);
    }
}
