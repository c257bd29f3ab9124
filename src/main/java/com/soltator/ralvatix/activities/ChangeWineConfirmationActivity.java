/*
 * Lets the user confirm moving one of their stored user vintages onto another wine while keeping
 * the user vintage's year, then asks the server to create that vintage. onCreate loads the user
 * vintage and the target vintage from the local database using ids from the intent. If the user
 * vintage has no vintage id, it fetches the user vintage through ChangeWineVintageCallback.
 * Otherwise loadVintage downloads the target vintage when it is not cached, and showConfirmation
 * fetches the winery if needed before showing ConfirmationDialogFragment. The dialog reloads the
 * same records from its id arguments and starts the create call, which VintageSaveCallback
 * handles. The activity's progress dialog and pending calls are fields that onDestroy cancels and
 * dismisses.
 */
package com.soltator.ralvatix.activities;

import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.othermodels.WineryReviewStatus;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.ralvatix.R;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.ralvatix.ui.ChangeWineVintageCallback;
import app.ralvatix.ui.VintageSaveCallback;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;
import app.vintage.WineDataSaver;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeWineConfirmationActivity extends BaseActivity {

	public static final String TAG = ChangeWineConfirmationActivity.class.getSimpleName();
	/**
	 * Server id of the user vintage, used to fetch it from the API when the local record lacks a
	 * vintage id; it stays null when no local record was found.
	 */
	public Long userVintageId;
	/**
	 * At most one progress dialog exists at a time, because showProgress and dismissProgress are
	 * the only code that creates or clears it.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Kept so onDestroy can cancel an in-flight winery request; the callbacks null it once the
	 * request completes.
	 */
	public Call<WineryBackend> wineryCall;
	/**
	 * Set by the dialog's confirm button so onDestroy can cancel the create-vintage request.
	 */
	public Call<VintageBackend> vintageCall;
	/**
	 * Local id of the vintage the user picked, read from the intent; it is 0 when the extra is
	 * missing.
	 */
	public long newVintageId;
	/**
	 * showConfirmation may replace this with a locally stored vintage of the same wine and year.
	 */
	public Vintage newVintage;
	public long localUserVintageId;
	public UserVintage userVintage;
	public Vintage existingVintage;
	public Boolean fromSearch;

	/**
	 * Fetches the target vintage only when it was not found locally, stores it, and then continues
	 * to showConfirmation. A non-successful response or a network failure closes the activity with
	 * no message.
	 */
	public final void loadVintage() {
		if (newVintage == null) {
			showProgress();
			ApiClient.getInstance()
			         .getApi()
			         .getVintageDetails(String.valueOf(newVintageId),
					         true,
					         TopListInclude.reference,
					         true,
					         null, null, CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).enqueue(new Callback<VintageBackend>() {
				         @Override
				         public void onResponse(Call<VintageBackend> call, final Response<VintageBackend> response) {
					         dismissProgress();
					         // The response can arrive after the user has left; stopping here
					         // avoids showing a dialog on a finishing activity.
					         if (isFinishing()) {
						         return;
					         }
					         if (response.isSuccessful()) {
						         // The vintage is reread from the database instead of taken from
						         // the body, because the dialog fragment also loads it from the
						         // database by id.
						         VintageHelper.saveVintage(response.body(), false);
						         newVintage = WineDatabaseHelper.getVintageDao().load(newVintageId);
						         showConfirmation();
					         } else {
						         supportFinishAfterTransition();
					         }
				         }

				         @Override
				         public void onFailure(Call<VintageBackend> call,Throwable t) {
					         dismissProgress();
					         supportFinishAfterTransition();
				         }
			         });
		} else {
			showConfirmation();
		}
	}

	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public final void showConfirmation() {
		// The activity needs a user vintage that already has a vintage id and a loaded target
		// vintage; without all three it just closes.
		if (userVintage == null || userVintage.getVintage_id() == null || newVintage == null) {
			supportFinishAfterTransition();
		} else {
			fromSearch = getIntent().getBooleanExtra("FROM_SEARCH", false);
			// Looks for a local vintage of the chosen wine that has the user vintage's year, so
			// the change keeps the year the user had. limit(1) makes unique() return the first
			// match even if duplicates exist.
			QueryBuilder<Vintage> vintageQueryBuilder = WineDatabaseHelper.getVintageDao().queryBuilder();
			vintageQueryBuilder.where(VintageDao.Properties.Wine_id.eq(newVintage.getWine_id()),
					new WhereCondition[]{VintageDao.Properties.Year.eq(userVintage.getLocal_vintage().getYear())}
			);
			vintageQueryBuilder.limit(1);
			existingVintage = vintageQueryBuilder.unique();
			CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_CONFIRMATION_SHOW, new Serializable[]{
					"Previous Vintage id",
				userVintage.getVintage_id(),
					"New Vintage id",
					existingVintage != null ? existingVintage.getId() : newVintage.getId()});
			// Example: the user vintage is from 2015 and the picked vintage is wine 42 from 2018.
			// If a 2015 vintage of wine 42 is stored locally, the dialog targets that one instead.
			if (existingVintage != null) {
				newVintage = existingVintage;
			}
			// Because && binds tighter than ||, the dialog is shown at once when the winery is
			// loaded with a review status, or when the wine has no winery id to fetch. Otherwise
			// the winery is downloaded first.
			if (newVintage.getLocal_wine().getLocal_winery() != null && newVintage.getLocal_wine().getLocal_winery().getReview_status() != null || newVintage.getLocal_wine().getWinery_id() == null) {
				// Removing any earlier fragment tagged "dialog" keeps a single confirmation dialog
				// on screen. Adding the transaction to the back stack lets it be popped like other
				// fragment transactions.
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
				if (prev != null) {
					ft.remove(prev);
				}
				ft.addToBackStack(null);

				// Create and show the dialog.
				ConfirmationDialogFragment newFragment = new ConfirmationDialogFragment();
				Bundle bundle = new Bundle();
				// Only ids are passed, and the fragment reloads the entities itself in onCreate.
				bundle.putLong("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
				bundle.putLong("arg_new_vintage_id", newVintage.getId());
				newFragment.setArguments(bundle);
				newFragment.show(ft, "dialog");

			} else {
				showProgress();
				wineryCall = ApiClient.getInstance().getApi().getWineryDetails(newVintage.getLocal_wine().getWinery_id());
				wineryCall.enqueue(new Callback<WineryBackend>() {
					@Override
					public void onResponse(Call<WineryBackend> call, Response<WineryBackend> response) {
						dismissProgress();
						// Cleared so onDestroy does not try to cancel a call that has already
						// finished.
						wineryCall = null;
						if (response.isSuccessful()) {
							// The winery is stored, linked by id, and then attached or refreshed
							// on the wine. This way the dialog's winery name and review-status
							// checks see the downloaded data.
							WineDataSaver.saveWinery(response.body());
							newVintage.getLocal_wine().setWinery_id(response.body().getId());
							if (newVintage.getLocal_wine().getLocal_winery() == null) {
								Winery winery = WineDatabaseHelper.getWineryDao().load(response.body().getId());
								newVintage.getLocal_wine().setLocal_winery(winery);
							} else {
								newVintage.getLocal_wine().getLocal_winery().refresh();
							}
							FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
							Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
							if (prev != null) {
								ft.remove(prev);
							}
							ft.addToBackStack(null);

							// Create and show the dialog.
							ConfirmationDialogFragment newFragment = new ConfirmationDialogFragment();
							Bundle bundle = new Bundle();
							bundle.putLong("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
							bundle.putLong("arg_new_vintage_id", newVintage.getId());
							newFragment.setArguments(bundle);
							newFragment.show(ft, "dialog");

						} else {
							supportFinishAfterTransition();
						}
					}

					@Override
					public void onFailure(Call<WineryBackend> call,Throwable t) {
						dismissProgress();
						wineryCall = null;
						supportFinishAfterTransition();
					}
				});
			}
		}
	}

	/**
	 * A dialog that exists but is no longer showing is dismissed and replaced. Two calls in a row
	 * leave one visible dialog.
	 */
	public final void showProgress() {
		if (progressDialog == null || !progressDialog.isShowing()) {
			dismissProgress();
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.loading));
			progressDialog.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Missing extras default to 0.
		localUserVintageId = intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
		newVintageId = intent.getLongExtra("arg_new_vintage_id", 0);

		userVintage = WineDatabaseHelper.getUserVintageDao().load(localUserVintageId);
		if (userVintage != null) {
			userVintageId = userVintage.getId();
		}

		newVintage = WineDatabaseHelper.getVintageDao().load(newVintageId);
		// If no local user vintage exists, userVintageId stays null and the flow falls through to
		// loadVintage. That path ends in showConfirmation, which closes the activity.
		if (userVintage == null || userVintage.getVintage_id() == null) {
			if (userVintageId != null) {
				// The user vintage has no vintage id yet, so it is fetched from the server first.
				showProgress();
				// The return keeps loadVintage from running here, so this method shows nothing on
				// this path; the callback receives the activity.
				ApiClient.getInstance().getApi().getUserVintage(userVintageId, true).enqueue(new ChangeWineVintageCallback(this));
				return;
			}
		}
		loadVintage();
	}

	@Override
	public void onDestroy() {
		// Pending requests are cancelled and the progress dialog dismissed so neither outlives the
		// destroyed window.
		super.onDestroy();
		if (wineryCall != null) {
			wineryCall.cancel();
			wineryCall = null;
		}
		dismissProgress();
		if (vintageCall != null) {
			vintageCall.cancel();
			vintageCall = null;
		}
	}

	/**
	 * Shows the old-versus-new comparison and reports the choice back to the activity that hosts
	 * it. It reads its data from id arguments, so the fragment manager can recreate it from those
	 * arguments.
	 */
	public static class ConfirmationDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

		public UserVintage userVintage;
		public Vintage newVintage;
		public Vintage existingVintage;

		public ConfirmationDialogFragment() {
			// Back presses and outside taps cannot dismiss the dialog, so every exit goes through
			// onClick.
			setCancelable(false);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_wine_confirmation, null, false);

			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity(),
					R.style.MyAlertDialogStyle);
			// Use the inflated layout as the dialog content
			builder.setView(view);
			builder.setNegativeButton(R.string.cancel, this);
			builder.setPositiveButton(R.string.change, this);

			// Both images are hidden unless the new wine's winery is loaded and its review status
			// is Completed.
			if (newVintage.getLocal_wine() == null || newVintage.getLocal_wine().getLocal_winery() == null || newVintage.getLocal_wine().getLocal_winery().getReview_status() != WineryReviewStatus.Completed) {
				view.findViewById(R.id.wineImages).setVisibility(View.GONE);
			} else {
				// The left image is the user's own photo and the right image is the new vintage's
				// label. Each loads only when its uri is found, otherwise the layout's content
				// stays.
				Uri imageUri = UserVintageUtils.getImageUri(userVintage);
				if (imageUri != null) {
					RequestCreator request = Picasso.get().load(imageUri);
					request.placeholder(R.drawable.thumbnail_placeholder);
					request.centerCrop();
					request.fit();
					request.transform(PicassoHelper.transformationCornerRadiusFive);
					request.into((ImageView) view.findViewById(R.id.yourImage), null);
				}
				imageUri = VintageHelper.getLabelImageUri(newVintage);
				if (imageUri != null) {
					RequestCreator request = Picasso.get().load(imageUri);
					request.placeholder(R.drawable.thumbnail_placeholder);
					request.centerCrop();
					request.fit();
					request.transform(PicassoHelper.transformationCornerRadiusFive);
					request.into((ImageView) view.findViewById(R.id.wineImage), null);
				}
			}

			// Uses the full local winery name first and falls back to the lighter winery record.
			// If neither gives a name, the text view keeps its layout text.
			String wineryName = null;
			if (newVintage.getLocal_wine() != null && newVintage.getLocal_wine().getLocal_winery() != null) {
				wineryName = newVintage.getLocal_wine().getLocal_winery().getName();
			} else if (newVintage.getLocal_wine() != null && newVintage.getLocal_wine().getLightWinery() != null) {
				wineryName = newVintage.getLocal_wine().getLightWinery().getName();
			}
			if (!TextUtils.isEmpty(wineryName)) {
				((TextView) view.findViewById(R.id.winery_name_textView)).setText(wineryName);
			}

			String year = userVintage.getLocal_vintage().getYear();
			String wineName = null;
			if (newVintage.getLocal_wine() != null) {
				wineName = newVintage.getLocal_wine().getName();
			}
			// Example: wine "Reserva" with year "2015" shows "Reserva 2015", and with "N.V." it
			// shows the localized non-vintage label. With "U.V." the name is left without a
			// suffix.
			if (!"U.V.".equalsIgnoreCase(year)) {
				if ("N.V.".equalsIgnoreCase(year)) {
					wineName = wineName + " " + getString(R.string.n_v);
				} else {
					wineName = wineName + " " + year;
				}
			}
			((TextView) view.findViewById(R.id.wine_name_textView)).setText(wineName);

			String region = VintageHelper.getRegionName(newVintage);
			String countryCode = VintageHelper.getCountry2(newVintage);
			// The country code is treated as an ISO region code. For example, region "Rioja" with
			// "ES" becomes "Rioja, Spain" in the default locale, and a missing region leaves only
			// the country name.
			if (!TextUtils.isEmpty(region)) {
				if (!TextUtils.isEmpty(countryCode)) {
					// countryCode is used as an ISO country code; e.g. region "Rioja" with "es"
					// becomes "Rioja, Spain" in the default locale.
					region = region + ", " + new Locale("", countryCode).getDisplayCountry(MainApplication.defaultLocale);
				}
			} else {
				if (!TextUtils.isEmpty(countryCode)) {
					region = new Locale("", countryCode).getDisplayCountry(MainApplication.defaultLocale);
				} else {
					region = null;
				}
			}
			// The country row, with its flag, is filled only when there is a country code;
			// otherwise it keeps its layout content.
			if (!TextUtils.isEmpty(countryCode)) {
				TextView country = ((TextView) view.findViewById(R.id.country));
				country.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(getContext(), countryCode), null, null, null);
				country.setText(region);
			}
			ImageView wineTypeIcon = (ImageView) view.findViewById(R.id.wineTypeIcon);
			((TextView) view.findViewById(R.id.wineType)).setText(CheckoutUtils.getWineTypeLabel(newVintage.getLocal_wine().getType_id(), getContext()));

			// The type id is first reread from the database, then defaulted to UNKNOWN and saved.
			// This ensures the switch below never sees a null type.
			if (newVintage.getLocal_wine().getType_id() == null) {
				newVintage.getLocal_wine().refresh();
			}
			if (newVintage.getLocal_wine().getType_id() == null) {
				newVintage.getLocal_wine().setType_id(WineType.UNKNOWN);
				newVintage.getLocal_wine().update();
			}
			// The cases follow the declaration order of WineType, so reordering that enum changes
			// which icon appears; ordinals above 6 get the generic icon.
			switch (newVintage.getLocal_wine().getType_id().ordinal()) {
				case 0:
					wineTypeIcon.setImageResource(R.drawable.winetype_red);
					break;
				case 1:
					wineTypeIcon.setImageResource(R.drawable.winetype_white);
					break;
				case 2:
					wineTypeIcon.setImageResource(R.drawable.winetype_sparkling);
					break;
				case 3:
					wineTypeIcon.setImageResource(R.drawable.winetype_rose);
					break;
				case 4:
					wineTypeIcon.setImageResource(R.drawable.winetype_dessert);
					break;
				case 5:
					wineTypeIcon.setImageResource(R.drawable.winetype_fortified);
					break;
				case 6:
					wineTypeIcon.setImageResource(R.drawable.winetype_other);
					break;
				default:
					wineTypeIcon.setImageResource(R.drawable.winetype_other);
					break;
			}

			PriceAvailability priceAvailability = newVintage.getPriceAvailability();
			// Price and rating rows appear only when a local vintage of the same wine and year was
			// found, because the figures then describe the vintage the user would get.
			if (existingVintage != null && priceAvailability != null && priceAvailability.getMedian() != null) {
				view.findViewById(R.id.priceLayout).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.winePrice)).setText(com.soltator.views.TextUtils.avgPriceFormatter(priceAvailability.getMedian().getAmount(), priceAvailability.getCurrency(), MainApplication.defaultLocale));
			} else {
				view.findViewById(R.id.priceLayout).setVisibility(View.GONE);
			}

			// A zero average means no usable rating, so the row is hidden.
			if (existingVintage != null && newVintage.getLocal_statistics() != null && newVintage.getLocal_statistics().getRatings_average() > 0.0f) {
				view.findViewById(R.id.ratingsLayout).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.wineRating)).setText(Html.fromHtml(getString(R.string.rating_num_ratings,
						newVintage.getLocal_statistics().getRatings_average(),
						newVintage.getLocal_statistics().getRatings_count()
				)));
			} else {
				view.findViewById(R.id.ratingsLayout).setVisibility(View.GONE);
			}
			return builder.create();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Repeats the activity's lookup from the argument ids, so existingVintage matches what
			// the activity found unless the database changed in between.
			userVintage = WineDatabaseHelper.getUserVintageDao().load(getArguments().getLong("LOCAL_USER_VINTAGE_ID", 0));
			newVintage = WineDatabaseHelper.getVintageDao().load(getArguments().getLong("arg_new_vintage_id", 0));

			QueryBuilder<Vintage> vintageQueryBuilder = WineDatabaseHelper.getVintageDao().queryBuilder();
			vintageQueryBuilder.where(VintageDao.Properties.Wine_id.eq(newVintage.getWine_id()),
					new WhereCondition[]{VintageDao.Properties.Year.eq(userVintage.getLocal_vintage().getYear())}
			);
			vintageQueryBuilder.limit(1);
			existingVintage = vintageQueryBuilder.unique();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// On confirm, the activity's progress dialog is shown and the server is asked to
			// create a vintage for the wine and the user vintage's year. The request uses the
			// activity's own entities and is stored in activity.vintageCall for cancellation;
			// VintageSaveCallback receives the result.
			if (which == Dialog.BUTTON_POSITIVE) {
				CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_CONFIRMATION_CONFIRM, new Serializable[]{
						"Previous Vintage id",
						userVintage.getVintage_id(),
						"New Vintage id",
						existingVintage != null ? existingVintage.getId() : newVintage.getId()});
				final ChangeWineConfirmationActivity activity = (ChangeWineConfirmationActivity) getActivity();
				activity.showProgress();
				VintageSaveCallback callback = new VintageSaveCallback(activity);
				CreateNewVintageBody bodyData = new CreateNewVintageBody();
				activity.vintageCall = ApiClient.getInstance()
				                                .getApi()
				                                .createNewVintage(activity.newVintage.getWine_id(),
						                                !TextUtils.isEmpty(activity.userVintage.getLocal_vintage().getYear()) ? activity.userVintage.getLocal_vintage().getYear() : "0",
					                                bodyData
				                                );
				activity.vintageCall.enqueue(callback);
			} else if (which == Dialog.BUTTON_NEGATIVE) {
				CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_CONFIRMATION_CANCEL, new Serializable[]{
						"Previous Vintage id",
						userVintage.getVintage_id(),
						"New Vintage id",
						existingVintage != null ? existingVintage.getId() : newVintage.getId()});
				// Cancel logs the choice and closes the activity without changing anything.
				getActivity().supportFinishAfterTransition();
			} else {
				// Any other button value also closes the activity, so the non-cancelable dialog
				// always leads somewhere.
				getActivity().supportFinishAfterTransition();
			}
		}
	}
}
