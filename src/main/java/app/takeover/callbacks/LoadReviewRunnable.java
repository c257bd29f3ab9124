/*
 * Fetches helpful community reviews for the fragment's vintage, then on the UI thread hides a view
 * and binds the first review. The year string becomes an integer filter, the request runs
 * synchronously with execute(), and the result goes to HideViewRunnable and BindReviewRunnable
 * through runOnUiThread, which run in the order they are posted.
 */
package app.takeover.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.IOException;
import java.util.List;

import app.api.ApiClient;
import retrofit2.Response;

public final class LoadReviewRunnable implements Runnable {
	public final WinePromoFragment fragment;
	public final LinearLayout container;
	public final View view;

	public LoadReviewRunnable(WinePromoFragment fragment, LinearLayout container, View view) {
		this.fragment = fragment;
		this.container = container;
		this.view = view;
	}

	@Override
	public final void run() {
		Vintage vintage = fragment.vintage;
		Response<List<ReviewBackend>> response = null;
		try {
			Integer vintageYear = null;
			// An empty year gives null; "N.V." in any letter case or "8888" gives 8888; "U.V." in
			// any letter case or "9999" gives 9999; other text is parsed in base 10, so "2015"
			// gives 2015 and "abc" gives null.
			if (!TextUtils.isEmpty(vintage.getYear())) {
				if ("N.V.".equalsIgnoreCase(vintage.getYear()) || "8888".equals(vintage.getYear())) {
					vintageYear = 8888;
				} else if ("U.V.".equalsIgnoreCase(vintage.getYear()) || "9999".equals(vintage.getYear())) {
					vintageYear = 9999;
				} else {
					try {
						vintageYear = Integer.parseInt(vintage.getYear(), 10);
					} catch (NumberFormatException nfe) {
						vintageYear = null;
					}
				}
			}

			// The local wine's id is used when positive, otherwise the vintage's own id; the last
			// argument is 1.
			response = ApiClient.getInstance().getApi().getHelpfulCommunityWineReviews(vintage.getLocal_wine().getId() > 0 ? vintage.getLocal_wine().getId() : vintage.getId(), vintageYear, 1).execute();
		} catch (IOException e) {
			// Ignored: without a response no review is shown
		}

		// While the fragment is added the view is hidden whatever the outcome, even after an
		// IOException; only a successful, non-empty response also binds a review.
		if (fragment.isAdded()) {
			fragment.getActivity().runOnUiThread(new HideViewRunnable(view));

			if (response != null && response.isSuccessful()) {
				List<ReviewBackend> backendReviewResults = response.body();

				if (backendReviewResults != null && !backendReviewResults.isEmpty()) {
					// Only the first review in the list is shown.
					ReviewBackend review = backendReviewResults.get(0);
					fragment.getActivity().runOnUiThread(new BindReviewRunnable(fragment,container, review));
				}
			}
		}
	}
}
