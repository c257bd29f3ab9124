/*
 * Supplies the next page of reviews filtered by taste keywords. It shows the adapter's loading
 * footer, then requests 20 reviews for the wine, handled by a ReviewsByTasteCallback.
 */
package app.listeners;

import android.text.TextUtils;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.views.PagingScrollHelper;

import app.api.ApiClient;

import java.util.List;

public final class ReviewsByTastePagingCallbacks implements PagingScrollHelper.Callbacks {
	public final ReviewsByTasteActivity activity;
	public final List keywordIds;
	
	public ReviewsByTastePagingCallbacks(ReviewsByTasteActivity activity, List keywordIds) {
		this.activity = activity;
		this.keywordIds = keywordIds;
	}
	
	@Override
	public final void loadNextPage(long page) {
		ReviewsByTasteActivity activity = this.activity;
		List keywordIds = this.keywordIds;
		ReviewsByTasteActivity.ReviewsAdapter reviewsAdapter = activity.reviewsAdapter;
		if (reviewsAdapter!=null){
			reviewsAdapter.hasFooter=true;
			reviewsAdapter.notifyDataSetChanged();
		}
		// The offset is 20 times the page, so page 3 asks for reviews 60 to 79. Keyword ids are
		// comma-joined, so ids 4 and 9 become "4,9".
		ApiClient.getInstance().getApi().getWineReviewsWithFlavors(activity.wineId, TextUtils.join(",", keywordIds), 20 * page, 20L).enqueue(new ReviewsByTasteCallback(activity));
	}
	
}
