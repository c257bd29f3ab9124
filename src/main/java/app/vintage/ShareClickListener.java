/*
 * On click, hands the stored activity and highlight to HighlightsHelper.openTopListDetails,
 * exactly as ReportClickListener does.
 */
package app.vintage;

import android.app.Activity;
import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final HighlightsHelper.Highlight shareData;
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        HighlightsHelper.openTopListDetails(activity, shareData);
    }

    public ShareClickListener(Activity activity, HighlightsHelper.Highlight shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }
}
