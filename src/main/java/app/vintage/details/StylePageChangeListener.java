/*
 * Sends a wine-style analytics event each time a page of the style pager is selected, and ignores
 * scroll callbacks. On selection it reads the ratings count stored for the bound vintage's wine
 * style and the current user in the local UserWineStyle table. It then increments a per-event
 * counter and logs both values with the event. The selected position is not used.
 */
package app.vintage.details;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.database.WineDatabaseHelper;
import app.labelscan.ReviewTags;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.Serializable;

public class StylePageChangeListener implements ViewPager.OnPageChangeListener {

	public final WineStyleAdapter owner;

	public StylePageChangeListener(WineStyleAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		Vintage vintage = owner.vintage;
		long uid = CoreApplication.getCurrentUserId();
		// The rating stays 0 when the vintage has no local wine, the wine has no style id, or no
		// UserWineStyle row matches.
		int rating = 0;
		Long style_id = null;
		if (vintage.getLocal_wine() != null) {
			style_id = vintage.getLocal_wine().getStyle_id();
		}
		if (style_id != null) {
			QueryBuilder<UserWineStyle> queryBuilder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
			queryBuilder.where(UserWineStyleDao.Properties.User_id.eq(uid),
					UserWineStyleDao.Properties.Style_id.eq(style_id));
			// limit(1) keeps greenDAO's unique() from throwing when more than one row matches the
			// user and style.
			queryBuilder.limit(1);
			UserWineStyle style = queryBuilder.unique();
			if (style != null)
				rating = style.getRatings_count();
		}
		Analytics.Event style_section = Analytics.Event.WINE_STYLE_SWITCH_INTERESTING_FACTS;
		// The count returned by EventTracker after incrementing is sent as the "Event occurences"
		// value.
		Integer events = EventTracker.incrementEventCount(style_section);
		try {
			// The payload alternates keys and values, and the "winestyle" key is sent with an
			// empty string.
			Serializable[] payload = {"winestyle", "", "winestyle_ratings", rating, "parent", "winepage",
					"Event occurences", events};
			CoreApplication.instance.logEventWithPayload(style_section, payload);
		} catch (Exception e) {
			Log.e(ReviewTags.TAG, "error", e);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
