/*
 * Builds and opens a plain-text share for a scanned or rated wine. doInBackground makes sure the
 * user's review for the user vintage is in the local database. When the review is not stored, it
 * fetches it from the API in two requests, the review by user vintage id and then the full review,
 * and saves it. onPostExecute runs on the main thread and queries the database again for the
 * rating. It then resolves the country, the place of purchase and the winery name, builds the text
 * with WineSharingText and shows a share chooser.
 */
package app.labelscan;

import retrofit2.Response;
import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import d.v.reviews.cache.ReviewHelper;
import app.util.AppUtils;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;
import app.vintage.WineSharingText;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.IOException;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import soltator.web.app.R;

public class ShareVintageTask extends AsyncTask {

	public static final String TAG  = ShareVintageTask.class.getSimpleName();

	@NonNull
	public final FragmentActivity activity;
	public UserVintage    userVintage;
	public Vintage        vintage;

	public ShareVintageTask(@NonNull final FragmentActivity activity, final UserVintage userVintage, final Vintage vintage) {
		this.activity    = activity;
		this.userVintage = userVintage;
		this.vintage     = vintage;
	}

	@Override
	public Object doInBackground(final Object[] params) {
		Review review = null;
		// Without a saved user vintage id there is nothing to look up, and the share later uses a
		// rating of 0.
		if (userVintage != null && userVintage.getId() != null) {
			QueryBuilder queryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
			queryBuilder.where(ReviewDao.Properties.User_vintage_id.eq(userVintage.getId()));
			review = (Review) queryBuilder.unique();
			if (review == null) {
				try {
					Response reviewResponse = ApiClient.getInstance().getApi().getReviewForServerId(userVintage.getId()).execute();
					// A failed response or an empty body is treated as no review and is only
					// logged.
					final ReviewBackend reviewBackend = reviewResponse.isSuccessful()?(ReviewBackend) reviewResponse.body():null;
					if (reviewBackend == null) {
						Log.e(TAG, "no user review  for rated wine!");
					}
					else {
						Response response = ApiClient.getInstance().getApi().getReview(reviewBackend.getId()).execute();
						if (response.isSuccessful()) {
							ReviewBackend backendResponse = (ReviewBackend) response.body();
							// The fetched review is saved for the current user and the vintage's
							// wine, then linked to the user vintage id that onPostExecute filters
							// on.
							ReviewHelper.saveReview(backendResponse, CoreApplication.getCurrentUserId(), vintage.getWine_id(), false);
							backendResponse.setUser_vintage_id(userVintage.getId());
							backendResponse.update();
						}
					}
				}
				catch (IOException e) {
					Log.e(TAG, "Retrofit error");
				}
			}
		}
		// The result is always null; the only effect of this step is the saved database row.
		return null;
	}

	@Override
	public void onPostExecute(final Object result) {

		Review review = null;
		// Queried again here because doInBackground hands nothing over; any row it saved is found
		// at this point.
		if (userVintage != null && userVintage.getId() != null) {
			QueryBuilder queryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
			queryBuilder.where(ReviewDao.Properties.User_vintage_id.eq(userVintage.getId()));
			review = (Review) queryBuilder.unique();
		}

		// No stored review gives a rating of 0 in the share text.
		float rating = review==null?0:review.getRating();

		String country = "";
		// The country code comes from the user vintage when there is one, otherwise from the
		// vintage.
		if (userVintage != null) {
			country = UserVintageUtils.getCountry3(userVintage);
		} else {
			country = VintageHelper.getCountry2(vintage);
		}
		// An empty code becomes NA; otherwise it becomes a display name in the app's default
		// locale, for example a code of FR becomes France in an English locale.
		country = TextUtils.isEmpty(country)?"NA":new Locale("", country).getDisplayCountry(MainApplication.defaultLocale);

		String placeOfPurchaseString = "";
		String placeName = (userVintage==null||userVintage.getPlace()==null)?null:userVintage.getPlace().getName();
		// The purchase phrase is added only when the user vintage has a place with a non-empty
		// name.
		if (placeName != null && placeName.length() > 0) {
			placeOfPurchaseString = AppUtils.concatStrings(", which I just scanned at ", placeName);
		}

		String winery = "";
		// The winery name is filled in only when the wine has a winery id and that winery loads;
		// otherwise it stays empty.
		if (vintage.getLocal_wine().getWinery_id() != null) {
			Winery w = vintage.getLocal_wine().getLocal_winery();
			if (w != null)
				winery = w.getName();
		}

		final WineSharingText sharingText = new WineSharingText();
		// The match status passed is always Matched, whatever the scan's own status is.
		final String text = sharingText.buildVintageShareText(CoreApplication.instance, userVintage, vintage, MatchStatus.Matched, winery, rating, placeOfPurchaseString, country, " ");

		Activity shareActivity = activity;
		// The chooser is started from the activity given to the constructor, so this must run
		// while that activity can still start others.
		androidx.core.app.ShareCompat.IntentBuilder intentBuilder = androidx.core.app.ShareCompat.IntentBuilder.from(shareActivity);
		intentBuilder.setType("text/plain");
		intentBuilder.setSubject("ExampleWine");
		intentBuilder.setChooserTitle(R.string.share_via);
		intentBuilder.setText(text);
		shareActivity.startActivity(intentBuilder.createChooserIntent());

		super.onPostExecute(result);
	}
}
