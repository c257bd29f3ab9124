package app.market.listeners;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.activities.StyleDetailActivity;

/**
 * Opens the style ranking filtered by country for this style.
 */
public final class StyleCountryClickListener implements View.OnClickListener {
    public final StyleDetailActivity activity;
    public final WineStyle style;

    public StyleCountryClickListener(StyleDetailActivity styleDetailActivity, WineStyle wineStyle) {
        this.activity = styleDetailActivity;
        this.style = wineStyle;
    }

    @Override
    public final void onClick(View view) {
        StyleDetailActivity styleDetailActivity = this.activity;
        // The name comes from the captured style, while the rating count is read from the
        // activity's user style at click time.
        styleDetailActivity.openStyleRanking(this.style.getName(), "country", styleDetailActivity.userWineStyle.getRatings_count());
    }
}
