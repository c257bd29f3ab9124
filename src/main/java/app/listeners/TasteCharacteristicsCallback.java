/*
 * Prepares taste characteristics for the vintage details screen. When the reply is successful and
 * has a non-empty flavor list, flavors without primary keywords are dropped, then flavors and each
 * one's keywords are sorted. A user vintage id is then sought so the user's own structure can be
 * fetched. onTasteCharacteristicsLoaded is called once on every path past that point. Unsuccessful
 * replies, null bodies, empty flavor lists and network failures call nothing.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Collections;
import java.util.List;

public class TasteCharacteristicsCallback implements Callback<TasteCharacteristics> {
	public final VintageDetailsActivity activity;
	
	public TasteCharacteristicsCallback(VintageDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Call<TasteCharacteristics> call,
	              Throwable t) {
		
	}
	
	@Override
	public void onResponse(Call<TasteCharacteristics> call,
	              Response<TasteCharacteristics> response) {
		final VintageDetailsActivity activity = this.activity;
		if (response.isSuccessful()) {
			final TasteCharacteristics characteristics = response.body();
			if (characteristics != null) {
				List<Flavor> flavor = characteristics.flavor;
				if (flavor == null || flavor.isEmpty()) {
					
				}else {
					int i = 0;
					// Both i and size are decremented after a removal, so the next element, which
					// has moved into slot i, is still checked.
					for (int size = flavor.size(); i < size; i++) {
						List<FlavorKeyword> primary_keywords = flavor.get(i).primary_keywords;
						if (primary_keywords == null || primary_keywords.isEmpty()) {
							flavor.remove(i);
							i--;
							size--;
						}
					}
					// Sorting happens after filtering, so the comparator never sees a flavor with
					// empty keywords; the list may still be empty if all were dropped.
					Collections.sort(flavor, FlavorKeywordComparator.INSTANCE);
					for (Flavor items : flavor) {
						List<FlavorKeyword> primaryKeywords = items.primary_keywords;
						if (primaryKeywords != null) {
							Collections.sort(primaryKeywords, FlavorKeywordComparator2.INSTANCE);
						}
					}
					
					Long userVintageId = null;
					// A vintage held by the activity supplies both ids. If its server id is null,
					// the database lookup below is still skipped, because it only runs when no
					// vintage is held.
					if (activity.userVintage != null) {
						userVintageId = activity.userVintage.getId();
						activity.feedbackUserVintageId = activity.userVintage.getLocal_id();
					}
					
					if (activity.userVintage == null && userVintageId == null) {
						final List<UserVintage> v;
						final QueryBuilder queryBuilder;
						queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
						WhereCondition userCondition = AppUtils.resolveApplication(UserVintageDao.Properties.User_id);
						// Only local rows for this vintage that already have a server id qualify,
						// together with the user condition built from the User_id property.
						WhereCondition[] conditions = {UserVintageDao.Properties.Vintage_id.eq(activity.vintageId), UserVintageDao.Properties.Id.isNotNull()};
						queryBuilder.where(userCondition, conditions);
						// Rows come newest first by creation time, so element 0 is the most recent
						// entry for this vintage.
						queryBuilder.orderDesc(UserVintageDao.Properties.Created_at);
						v = queryBuilder.list();
						if (v != null && !v.isEmpty()) {
							userVintageId = v.get(0).getId();
							activity.feedbackUserVintageId = v.get(0).getLocal_id();
						}
					}
					if (userVintageId != null) {
						ApiClient.getInstance().getApi().getUserVintageStructure(userVintageId).enqueue(new Callback<TasteCharacteristics.Structure>() {
							@Override
							public void onFailure(Call<TasteCharacteristics.Structure> call,
							              Throwable t) {
								// A failed structure request still shows the screen, just without
								// the user's structure.
								VintageDetailsActivity.onTasteCharacteristicsLoaded(activity, characteristics);
							}
							@Override
							public void onResponse(Call<TasteCharacteristics.Structure> call,
							              Response<TasteCharacteristics.Structure> response) {
								if (response.isSuccessful()) {
									// An unsuccessful reply leaves userStructure as it was before
									// loading continues.
									activity.tasteCharacteristicsState.userStructure = response.body();
								}
								
								VintageDetailsActivity.onTasteCharacteristicsLoaded(activity, characteristics);
							}
						});
					}else {
						VintageDetailsActivity.onTasteCharacteristicsLoaded(activity, characteristics);
					}
				}
			}
		}
	}
}
