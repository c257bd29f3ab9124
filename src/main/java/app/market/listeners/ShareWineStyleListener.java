/*
 * Click handler that opens the ranking for the given wine style with the "friends" argument,
 * passing the rating count from the activity's userWineStyle, which must be non-null at click
 * time.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.activities.StyleDetailActivity;

public final class ShareWineStyleListener implements View.OnClickListener {
    public final StyleDetailActivity activity;
    public final WineStyle wineStyle;

    public ShareWineStyleListener(StyleDetailActivity activity, WineStyle wineStyle) {
        this.activity = activity;
        this.wineStyle = wineStyle;
    }

    @Override
    public void onClick(View view) {
        activity.openStyleRanking(wineStyle.getName(), "friends", activity.userWineStyle.getRatings_count());
    }
}
