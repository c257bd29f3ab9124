/*
 * Retrofit callback that copies fetched reviews into the activity's reviewsByVintage map, keyed by
 * the vintage ids of the activity's current menu scan matches.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;
import java.util.Map;

/**
 * Binds the loaded reviews to the activity's menu scan matches.
 */
public class WineListReviewsCallback implements Callback<Map<Long, List<ReviewBackend>>> {

	public final WineListResultActivity activity;

	public WineListReviewsCallback(WineListResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(
			Call<Map<Long, List<ReviewBackend>>> call,
			Response<Map<Long, List<ReviewBackend>>> response) {
		if (response.isSuccessful()) {

			final Map<Long, List<ReviewBackend>> reviewMap = response.body();
			for (MenuScanMatch m : activity.matchList) {
				// A match is skipped if it or its vintage is null, or if the reply has no entry
				// for its vintage id. For example, a reply with keys 5 and 9 fills only the
				// matches whose vintage id is 5 or 9.
				if (m != null && m.getVintage() != null && reviewMap != null &&
						reviewMap.containsKey(m.getVintage().getId())) {
					List<ReviewBackend> reviews = reviewMap.get(m.getVintage().getId());
					// put replaces any earlier list stored for the same vintage, so duplicate
					// matches only write the same entry again.
					activity.reviewsByVintage.put(m.getVintage().getId(), reviews);
				}
			}
		}
	}

	@Override
	public void onFailure(Call<Map<Long, List<ReviewBackend>>> call, Throwable t) {
		// Nothing
	}
}
