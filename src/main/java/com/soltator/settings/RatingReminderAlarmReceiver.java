package com.soltator.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppUtils;
import app.database.WineDatabaseHelper;
import app.vintage.NotificationHelper;
import app.vintage.TrackingSource;
import app.vintage.UserVintageUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;


import org.json.JSONException;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.core.app.NotificationCompat;
/**
 * Builds and shows a rating reminder notification for a user vintage that has not been reviewed
 * yet.
 */
public class RatingReminderAlarmReceiver extends BroadcastReceiver {

	public static final List<Integer> SEVERAL_WINES_MESSAGES = Arrays.asList(
			R.string.rating_reminder_several_wines_1,
			R.string.rating_reminder_several_wines_2,
			R.string.rating_reminder_several_wines_3,
			R.string.rating_reminder_several_wines_4,
			R.string.rating_reminder_several_wines_5,
			R.string.rating_reminder_several_wines_6);

	@Override
	public void onReceive(final Context context, final Intent i) {
		// The database load and notification work run on a new thread, not on the main thread that
		// calls onReceive.
		new Thread(){
			@Override
			public void run() {
				// The stored user vintage id is removed on every alarm, even when no notification
				// follows.
				CoreApplication.instance.getWineListPreferences().edit().remove("PREF_KEY_SET_USER_VINTAGE_ID").apply();
				if (i.hasExtra("LOCAL_USER_VINTAGE_ID")) {
					// A missing id falls back to 0; if no row is found the alarm does nothing
					// more.
					UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(i.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
					// Only vintages with a server id and no review yet trigger a reminder.
					if (userVintage != null && userVintage.getVintage_id() != null && userVintage.getReview_id() == null) {
						Intent messageIntent;
						String message;

						HashMap<String, String> extras = new HashMap<String, String>();
						extras.put("vintage_id", String.valueOf(userVintage.getVintage_id()));

						// With several wines one of six messages is picked at random and the
						// notification opens the main screen on tab 2.
						if(i.getBooleanExtra("ARG_ARE_SEVERAL_WINES", false)){
							//Open wine list
							message = context.getString(SEVERAL_WINES_MESSAGES.get(new Random().nextInt(SEVERAL_WINES_MESSAGES.size())));
							messageIntent = new Intent(context, MainActivity.class);
							messageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							messageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							messageIntent.putExtra("show_tab", 2);

						} else {
							//Options
							List<Integer> messageArray = new ArrayList<Integer>();
							messageArray.add(R.string.rating_reminder_one_wine_1);
							messageArray.add(R.string.rating_reminder_one_wine_2);
							messageArray.add(R.string.rating_reminder_one_wine_3);
							messageArray.add(R.string.rating_reminder_one_wine_4);
							messageArray.add(R.string.rating_reminder_one_wine_5);
							messageArray.add(R.string.rating_reminder_one_wine_6);
							messageArray.add(R.string.rating_reminder_one_wine_7);
							messageArray.add(R.string.rating_reminder_one_wine_8);
							messageArray.add(R.string.rating_reminder_one_wine_9);
							messageArray.add(R.string.rating_reminder_one_wine_10);
							messageArray.add(R.string.rating_reminder_one_wine_11);
							messageArray.add(R.string.rating_reminder_one_wine_12);
							messageArray.add(R.string.rating_reminder_one_wine_13);

							// Both helpers return 0 rather than null when statistics are missing,
							// so the positive checks decide which formatted messages may be
							// picked.
							Float ratingsAverage = getRatingsAverage(userVintage);
							Integer ratingsCount = getRatingsCount(userVintage);
							if(ratingsAverage != null && ratingsAverage > 0) {
								messageArray.add(R.string.rating_reminder_one_wine_name_average_rate_1);
								messageArray.add(R.string.rating_reminder_one_wine_name_average_rate_2);

							}
							if(ratingsCount != null && ratingsCount > 0) {
								messageArray.add(R.string.rating_reminder_one_wine_name_rate_count_average_rate_1);
							}

							// Picks evenly from the 13 plain messages plus up to 3 formatted ones;
							// with both stats present that is 1 in 16 each.
							int randomMessage = messageArray.get(new Random().nextInt(messageArray.size()));

							// The chosen resource decides the format arguments: the name and
							// average, or the name, count and average.
							if(randomMessage == R.string.rating_reminder_one_wine_name_average_rate_1 ||
									randomMessage == R.string.rating_reminder_one_wine_name_average_rate_2)
								message = context.getString(randomMessage, getWineDisplayName(userVintage, context), ratingsAverage);
							else if(randomMessage == R.string.rating_reminder_one_wine_name_rate_count_average_rate_1)
								message = context.getString(randomMessage, getWineDisplayName(userVintage, context), ratingsCount, ratingsAverage);
							else
								message = context.getString(randomMessage, getWineDisplayName(userVintage, context));

							//Open vintage screen
							messageIntent = new Intent(context, VintageDetailsActivity.class);
							messageIntent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
							messageIntent.putExtra("local_label_id", userVintage.getLocal_label_id());
							extras.put("label_id", String.valueOf(userVintage.getLocal_label_id()));
							// Carries the local id so the vintage screen can find the same user
							// vintage.
							messageIntent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
						}

						messageIntent.putExtra("FROM_SCREEN", TrackingSource.RATING_REMINDER);
						String title = context.getString(R.string.did_you_try_it);
						HashMap<String, String> kvs = extras;
						kvs.put("title", title);
						kvs.put("category", NotificationCategory.RATING_REMINDER.toString());
						kvs.put("user_vintage_id", String.valueOf(userVintage.getId()));
						// A failure while getting the image URI just leaves the icon out.
						try {
							kvs.put("icon", UserVintageUtils.getImageUri(userVintage).toString());
						} catch (Exception ignored) {
						}
						Notification soltatorNotification = NotificationHelper.createNotification(message, extras);

						try {
							NotificationHelper.showNotification(context, soltatorNotification);
						} catch (JSONException e) {
							FirebaseCrashlytics.getInstance().recordException(e);
							Log.e("RoundedImageView", "JSONException: " + e);
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Prefers the user's corrected wine name and year over the vintage's own data, and returns ""
	 * when neither is there.
	 */
	private static String getWineDisplayName(final com.soltator.databasemanager.vivinomodels.UserVintage userVintage, final Context context) {
		String result = "";
		Vintage vintage = userVintage.getLocal_vintage();
		Corrections corrections = userVintage.getLocal_corrections();
		if (corrections != null && !AppUtils.isWineNameEmpty(userVintage)) {
			final String wineName = userVintage.getLocal_corrections().getWine_name();
			final String vintageYear =
					!AppUtils.isVintageYearEmpty(userVintage)
							? userVintage.getLocal_corrections().getVintage_year()
							: vintage.getYear();

			// An unknown-vintage year shows the name alone; a non-vintage name adds the localized
			// N.V. suffix.
			if ("U.V.".equalsIgnoreCase(vintage.getYear())) {
				result = wineName;
			} else if ("N.V.".equalsIgnoreCase(vintage.getName())) {
				result = AppUtils.appendContextString(context, R.string.n_v, AppUtils.concatTwo(wineName, " "));
			} else {
				result = AppUtils.concatTwo(wineName, " ").append(vintageYear != null ? vintageYear : "").toString();
			}
		} else if (vintage != null) {
			Wine wine = vintage.getLocal_wine();
			// wineName is null only when there is no wine, and that case never reaches the
			// branches that use it.
			String wineName = wine != null ? TextUtils.isEmpty(wine.getName()) ? "" : wine.getName() : null;

			if (wine != null) {
				if ("U.V.".equalsIgnoreCase(vintage.getYear())) {
					result = wine.getName() != null ? wine.getName() : "";
				} else if ("N.V.".equalsIgnoreCase(vintage.getName())) {
					result = AppUtils.appendContextString(context, R.string.n_v, AppUtils.concatTwo(wineName, " "));
				} else {
					result = (wine.getName() != null ? wine.getName() : "") + " " + (vintage.getYear() != null ? vintage.getYear() : "");
				}
			}
		}
		return result;
	}

	/**
	 * Returns 0 if the vintage, its statistics or the average is missing.
	 */
	private Float getRatingsAverage(final com.soltator.databasemanager.vivinomodels.UserVintage userVintage){
		return userVintage.getLocal_vintage() != null
				&& userVintage.getLocal_vintage().getLocal_statistics() != null
				&& userVintage.getLocal_vintage().getLocal_statistics().getRatings_average() != null ? userVintage.getLocal_vintage().getLocal_statistics().getRatings_average() : 0.0F;
	}

	/**
	 * Returns 0 if the vintage, its statistics or the count is missing.
	 */
	private Integer getRatingsCount(final com.soltator.databasemanager.vivinomodels.UserVintage userVintage){
		return userVintage.getLocal_vintage() != null
				&& userVintage.getLocal_vintage().getLocal_statistics() != null
				&& userVintage.getLocal_vintage().getLocal_statistics().getRatings_count() != null ? userVintage.getLocal_vintage().getLocal_statistics().getRatings_count() : 0;
	}
}
