/*
 * Opens the wine style rank screen for a clicked style, sending the style id, its name, its rating
 * count and the fixed origin "friends" as extras.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.WineStyleRankActivity;

public class WineStyleRankClickListener2 implements View.OnClickListener {
    public final WineStyleAdapter host;
    public final Long styleId;
    public final String name;
    public final int ratingCount;
    /**
     * All extras are captured here, so a later change to the style's name or rating count shows
     * only in a newly built listener.
     */
    public WineStyleRankClickListener2(WineStyleAdapter wineStyleAdapter, Long styleId, String name, int ratingCount) {
        host = wineStyleAdapter;
        this.styleId = styleId;
        this.name = name;
        this.ratingCount = ratingCount;
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent(host.activity, WineStyleRankActivity.class);
        intent.putExtra("style_id", styleId);
        intent.putExtra("from", "friends");
        intent.putExtra("name", name);
        intent.putExtra("rating_count", ratingCount);
        host.activity.startActivity(intent);
    }
}
