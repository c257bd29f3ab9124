/*
 * Submits a rating and note for a user vintage, first locally and then to the server. The
 * constructor runs immediately: it stores the review, updates the user's local wine-style stats,
 * posts a UserVintageUpdatedEvent and queues a ChallengeActionJob for the RATE action. onRun later
 * reloads the review and vintage by local id and registers the vintage with the server if it has
 * no server id. It then creates the review, replaces the local review with the server's full copy,
 * and refreshes the user's style ranking and the user vintage. It normally ends with a
 * PreferenceChangedEvent. onCancel deletes the local review, so a cancelled review does not
 * remain.
 */
package adventure.jobs;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import d.v.ids.TimeStamp;
import app.jobs.BaseJob;
import app.jobs.events.PreferenceChangedEvent;
import app.jobs.events.UserVintageListHolder;
import app.jobs.events.UserVintageUpdatedEvent;
import app.jobs.events.VintageUpdatedEvent;
import app.jobs.events.WineStyleListHolder;
import d.v.reviews.cache.ReviewHelper;
import app.vintage.UserVintageUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Response;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Submits review for user vintage.
 */
public class ReviewSubmitJob extends BaseJob {
	public static final String TAG = ReviewSubmitJob.class.getSimpleName();
	public final String note;
	public final float rating;
	public final long localReviewId;
	public final Long localVintageId;

	public ReviewSubmitJob(UserVintage uv, Review review) {
		super("queue2", 2);
		this.note = review.getNote();
		this.rating = review.getRating();
		// The review is stored before its local id is read below, so localReviewId names the
		// stored row.
		WineDatabaseHelper.getReviewDao().insertOrReplace(review);
		this.localVintageId = uv.getLocal_id();

		// The vintage must already be stored under its local id; otherwise reloaded is null and
		// the next call throws.
		UserVintage reloaded = WineDatabaseHelper.getUserVintageDao().load(localVintageId);
		// getLocal_wine() is null-checked here, as in onRun, so a vintage without a local
		// wine skips the style update.
		if (reloaded.getLocal_vintage() != null && reloaded.getLocal_vintage().getLocal_wine() != null
				&& reloaded.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
			final QueryBuilder<UserWineStyle> builder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
			builder.where(UserWineStyleDao.Properties.Style_id.eq(reloaded.getLocal_vintage().getLocal_wine().getStyle_id()),
					UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId()));
			builder.limit(1);
			UserWineStyle style = builder.unique();
			if (style == null) {
				// A new row takes the highest local id plus one, or 1 in an empty table; with a
				// highest id of 41 the new row gets 42.
				long id = 1;
				QueryBuilder<UserWineStyle> idBuilder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
				idBuilder.orderDesc(UserWineStyleDao.Properties.Local_id);
				idBuilder.limit(1);
				UserWineStyle lastStyle = idBuilder.unique();
				if (lastStyle != null) {
					id = lastStyle.getLocal_id() + 1;
				}
				// Starts this user's row for the style, seeded with this review's rating.
				style = new UserWineStyle(id, reloaded.getLocal_vintage().getLocal_wine().getStyle_id(), 1L,
						ApiClient.getInstance().getUserId(), 1, review.getRating(), null, null);
			} else {
				style.setRatings_count(style.getRatings_count() + 1);
				// The review was stored above, so the average is recomputed after it is in the
				// table.
				style.setRatings_average(ReviewHelper.averageRating(reloaded.getLocal_vintage().getLocal_wine().getStyle_id()));
			}
			WineDatabaseHelper.getUserWineStyleDao().insertOrReplace(style);
		}
		this.localReviewId = review.getLocal_id();
		// Posted before any network call, so listeners hear of the new rating before the server
		// does.
		org.greenrobot.eventbus.EventBus.getDefault().post(new UserVintageUpdatedEvent(uv.getLocal_id()));

		final ChallengeActionJob actionJob = new ChallengeActionJob(Challenge.Action.RATE, uv);
		// The challenge job is queued from the constructor, ahead of the server call, and does not
		// depend on this job's outcome.
		MainApplication.sessionManager.addJobInBackground(actionJob);
	}

	@Override
	public void onCancel(int cancelReason, Throwable throwable) {
		Log.e(TAG, "cancelled");
		WineDatabaseHelper.getReviewDao().deleteByKey(localReviewId);
	}

	@Override
	public void onRun() throws Throwable {
		Review review = WineDatabaseHelper.getReviewDao().load(localReviewId);
		// A missing review is reported with both local ids; all network work is skipped, but the
		// final event is still posted.
		if (review == null) {
			CoreApplication.instance.logPairEvent("localReviewId", String.valueOf(localReviewId));
			CoreApplication.instance.logPairEvent("localUserVintageId", String.valueOf(localVintageId));
			CoreApplication.instance.reportError(new RuntimeException(TAG));
		} else {
			final UserVintage uv = WineDatabaseHelper.getUserVintageDao().load(localVintageId);
			if (uv == null) {
				// A missing vintage ends the job without the final PreferenceChangedEvent.
				return;
			}

			ReviewBackend backendReview = null;
			// No server id means the vintage exists only locally, so it is added through addWine
			// before a review can be attached.
			if (uv.getId() == null) {
				final Price price = uv.getLocal_price() != null ? new Price(uv.getLocal_price()) : null;
				final Long label = uv.getLabelScan() != null ? uv.getLabelScan().getId() : null;
				final Response response =
						getRestApi().addWine(CoreApplication.getCurrentUserId(), review.getVintageId(),
								new AddWineBody(uv.getPlace(), label, price, uv.getPersonal_note())).execute();

				if (response.isSuccessful()) {
					final UserVintageBackend userVintage = (UserVintageBackend) response.body();
					// Copying the local id and drinking window onto the response makes the save
					// overwrite the same local row; refresh then loads the new server id that
					// createReview needs.
					userVintage.setLocal_id(uv.getLocal_id());
					userVintage.setDrinkingWindow(uv.getDrinkingWindow());
					UserVintageUtils.saveForCurrentUser(userVintage);
					userVintage.update();
					uv.refresh();

					// The note is cut to at most 512 characters: a 600-character note sends its
					// first 512, and a 40-character note goes whole.
					final Response reviewResponse = getRestApi().createReview(uv.getId(), rating, this.note.substring(0, Math.min(512, this.note.length()))).execute();
					if (reviewResponse.isSuccessful()) {
						backendReview = (ReviewBackend) reviewResponse.body();
					} else {
						// Only the error message is logged; backendReview stays null, so the local
						// review gets no server id.
						ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(reviewResponse);
						String message = errorResponse.getError().message;
						Log.e(TAG, "Message: " + message);
					}
					// Posted after addWine succeeds, whether or not the review itself was created.
					org.greenrobot.eventbus.EventBus.getDefault()
							.post(new UserVintageUpdatedEvent(uv.getLocal_id()));
				}
			} else {
				final Response response =
						getRestApi().createReview(uv.getId(), rating, this.note.substring(0, Math.min(512, this.note.length()))).execute();
				if (response.isSuccessful()) {
					backendReview = (ReviewBackend) response.body();
				} else {
					ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
					String message = errorResponse.getError().message;
					Log.e(TAG, "Message: " + message);
				}
			}

			if (backendReview != null) {
				Response fullResponse;
				// An IOException here counts as no full copy; the short response's id is still
				// written below.
				try {
					fullResponse = ApiClient.getInstance().getApi().getReview(backendReview.getId()).execute();
				} catch (IOException e) {
					fullResponse = null;
				}
				if (fullResponse != null && fullResponse.isSuccessful()) {
					final ReviewBackend reviewFull = (ReviewBackend) fullResponse.body();
					// The local id makes saveReview overwrite the existing row, which is then
					// reloaded; without a local vintage the earlier row is kept.
					reviewFull.setLocal_id(localReviewId);
					if (uv.getLocal_vintage() != null) {
						ReviewHelper.saveReview(reviewFull, CoreApplication.getCurrentUserId(), uv.getLocal_vintage().getWine_id(), false);
						review = WineDatabaseHelper.getReviewDao().load(localReviewId);
					}
				}
				// Links the local review to its server id and to the vintage's server id, then
				// attaches it to the vintage.
				review.setId(backendReview.getId());
				review.setUser_vintage_id(uv.getId());
				review.update();
				uv.setLocal_review(review);
				uv.update();
				org.greenrobot.eventbus.EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(uv)));

				org.greenrobot.eventbus.EventBus.getDefault().post(new VintageUpdatedEvent(uv.getVintage_id()));
			}

			if (uv.getLocal_vintage() != null && uv.getLocal_vintage().getLocal_wine() != null
					&& uv.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
				final Response styleResponse =
						ApiClient.getInstance().getApi().getUserStyle(ApiClient.getInstance().getUserId(),
								uv.getLocal_vintage().getLocal_wine().getStyle_id()).execute();
				// A failed style request returns early, skipping the vintage refresh and the final
				// event.
				if (!styleResponse.isSuccessful()) {
					return;
				}
				UserWineStyleBackend body = (UserWineStyleBackend) styleResponse.body();
				if (body != null) {
					org.greenrobot.greendao.AbstractDao dao = WineDatabaseHelper.getUserWineStyleDao();
					QueryBuilder<UserWineStyle> builder = WineDatabaseHelper.getUserWineStyleDao()
							.queryBuilder();
					builder.where(UserWineStyleDao.Properties.Style_id.eq(body.getStyle_id()),
							UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId()));
					builder.limit(1);
					UserWineStyle style = builder.unique();
					// The old local style row and its rankings are deleted; the server's rankings
					// are then inserted and their new keys set on the body before it is stored.
					if (style != null) {
						if (style.getCountryRanking() != null) {
							style.getCountryRanking().delete();
						}
						if (style.getFriendsRanking() != null) {
							style.getFriendsRanking().delete();
						}
						style.delete();
					}
					if (body.rankings != null) {
						if (body.rankings.country != null) {
							body.setRanking_country_id(WineDatabaseHelper.getRankingDao().insert(
									body.rankings.country));
						}
						if (body.rankings.friends != null) {
							body.setRanking_friends_id(WineDatabaseHelper.getRankingDao().insert(
									body.rankings.friends));
						}
					}
					body.setUser_id(ApiClient.getInstance().getUserId());
					dao.insertOrReplace(body);
				}

				final QueryBuilder<UserWineStyle> listBuilder = WineDatabaseHelper.getUserWineStyleDao()
						.queryBuilder();
				// Lists the user's rated styles that have a real style id, most ratings first, for
				// the WineStyleListHolder event.
				listBuilder.where(UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId()),
						UserWineStyleDao.Properties.Style_id.notEq(0),
						UserWineStyleDao.Properties.Style_id.isNotNull(),
						UserWineStyleDao.Properties.Ratings_count.gt(0));
				listBuilder.orderDesc(UserWineStyleDao.Properties.Ratings_count);
				List<UserWineStyle> wineStyleList = listBuilder.list();

				org.greenrobot.eventbus.EventBus.getDefault()
						.post(new WineStyleListHolder(wineStyleList, ApiClient.getInstance().getUserId()));
			}
			if (uv.getId() != null) {
				try {
					// Refreshes the vintage from the server; I/O errors and failures while
					// reloading are ignored, and the TimeStamp event fires only after a successful
					// reload.
					final Response response = getRestApi().getUserVintage(uv.getId(), true).execute();
					if (response.isSuccessful()) {
						UserVintageUtils.saveForCurrentUserWithFlag((UserVintageBackend) response.body(), true);
						try {
							uv.refresh();

							org.greenrobot.eventbus.EventBus.getDefault().post(new TimeStamp(uv.getVintage_id()));
						} catch (Exception e) {
						}
					}
				} catch (IOException ignore) {
				}
			}
		}
		org.greenrobot.eventbus.EventBus.getDefault()
				.post(new PreferenceChangedEvent());
	}
}
