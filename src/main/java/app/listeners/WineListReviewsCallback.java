package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;
import java.util.Map;

/**
 * Binds the loaded reviews to the activity's menu scan matches.
 */
public class WineListReviewsCallback implements w.f<Map<Long, List<ReviewBackend>>> {

	public final WineListResultActivity activity;

	public WineListReviewsCallback(WineListResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only vintages present in the activity's match list get reviews; extra keys in the response
	 * are ignored.
	 */
	@Override
	public void w(
			w.d_2<Map<Long, List<ReviewBackend>>> call,
			w.a0_2<Map<Long, List<ReviewBackend>>> response) {
		if (response.a()) {

			final Map<Long, List<ReviewBackend>> reviewMap = response.b;
			for (MenuScanMatch m : activity.matchList) {
				// A null body, a null match or a match without a vintage is skipped instead of
				// throwing.
				if (m != null && m.getVintage() != null && reviewMap != null &&
						reviewMap.containsKey(m.getVintage().getId())) {
					List<ReviewBackend> reviews = reviewMap.get(m.getVintage().getId());
					activity.reviewsByVintage.put(m.getVintage().getId(), reviews);
				}
			}
		}
	}

	/**
	 * Failure leaves reviewsByVintage untouched.
	 */
	@Override
	public void k(w.d_2<Map<Long, List<ReviewBackend>>> call, Throwable t) {
		// Nothing
	}
}
