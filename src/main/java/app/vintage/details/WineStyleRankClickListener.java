/*
 * Opens the wine style ranking screen for one style, passing its id, name and rating count. The
 * from extra is always country.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.WineStyleRankActivity;

public class WineStyleRankClickListener implements View.OnClickListener {
  public final WineStyleAdapter host;
  public final Long styleId;
  public final String styleName;
  public final int ratingCount;

  public WineStyleRankClickListener(WineStyleAdapter host, Long styleId, String styleName, int ratingCount) {
    this.host = host;
    this.styleId = styleId;
    this.styleName = styleName;
    this.ratingCount = ratingCount;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.host.activity, WineStyleRankActivity.class);
    // styleId is a boxed Long, so it goes in as a Serializable extra, and a null id is passed on
    // as null.
    intent.putExtra("style_id", styleId);
    intent.putExtra("from", "country");
    intent.putExtra("name", styleName);
    intent.putExtra("rating_count", ratingCount);
    this.host.activity.startActivity(intent);
  }
}
