/*
 * Binds the top card shown for a label scan that could not be matched to a wine. It offers
 * identifying the wine from a list, retaking the photo, opening help, and sending the scan for
 * manual matching. bind first runs the base LabelScanViewHolder binding, then shows each action
 * only when its condition holds. Identifying needs a network connection, retaking needs camera
 * permission and a user vintage, and manual matching depends on the scan's match status. Match
 * statuses with no case are reported to Crashlytics and close the activity. The identify and
 * retake screens report back to the activity through request codes 5 and 3333.
 */
package app.labelscan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.checkout.util.CheckoutUtils;
import app.core.ThrottledClickListener;
import app.database.WineDatabaseHelper;
import app.jobs.EditLabelJob;
import app.jobs.events.IdHolder2;
import app.ui.wine.ActivityLauncher;
import app.util.AppUtils;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

import soltator.web.app.R;

public class UnusableWineViewHolder extends LabelScanViewHolder {

	/**
	 * Field initialisers run after the super constructor, so itemView is already set when these
	 * lookups happen.
	 */
	public final View identifyWineButton = itemView.findViewById(R.id.identify_wine_button);
	public final View manualMatchingButton = itemView.findViewById(R.id.manual_matching);
	public final View helpButton = itemView.findViewById(R.id.help);
	public final TextView manualMatchingText = itemView.findViewById(R.id.manual_matching_text);
	public final View retakeButton    = itemView.findViewById(R.id.retake);
	@NonNull
	public final AppCompatActivity activity;

	public UnusableWineViewHolder(@NonNull final ViewGroup parent, @NonNull AppCompatActivity activity) {
		super(AppUtils.inflateLayout(parent, R.layout.unusablewine_top, parent, false), activity);
		this.activity = activity;
	}

	@Override
	public void bind(final LabelScan scan, final UserVintage userVintage) {

		super.bind(scan, userVintage);

		if(!CheckoutUtils.isOnline()){
			identifyWineButton.setVisibility(View.GONE);
		}
		else {
			identifyWineButton.setVisibility(View.VISIBLE);
			identifyWineButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					final Intent intent = new Intent(itemView.getContext(), WineListForChangeWine.class);
					// The ids are added only when present; the vintage-mask flag is always sent as
					// true.
					if (userVintage != null)
						intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());

					final LabelScan currentScan = scan;
					if(currentScan != null)
						intent.putExtra("local_label_id", currentScan.getLocal_id());

					intent.putExtra("ARG_HANDLE_VINTAGE_MASK", true);
					// Request code 5 lets the activity tell this result apart in onActivityResult.
					activity.startActivityForResult(intent, 5);
				}
			});
		}

		// Permission is checked at bind time to decide visibility, and again on click because it
		// can be revoked between the two.
		if ((androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
				&& userVintage != null) {
			retakeButton.setVisibility(View.VISIBLE);
			retakeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
						// The scan is linked to the user vintage and saved before the retake
						// camera is opened with the scan's local id.
						scan.setUserVintage(userVintage);
						scan.update();

						Intent intent = new Intent(activity, CaptureCameraActivityForRetake.class);
						intent.putExtra("local_label_id", scan.getLocal_id());
						activity.startActivityForResult(intent, 3333);
					}
				}
			});
		}
		else {
			retakeButton.setVisibility(View.GONE);
		}

		// ThrottledClickListener is given a 2000 ms window for the help link, which opens a
		// customer service article.
		helpButton.setOnClickListener(new ThrottledClickListener(2000L) {
			@Override
			public void onThrottledClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("examplecustomerservice://faq?article=NON_MATCH_SCANNING"));
				activity.startActivity(intent);
			}
		});

		// A null status is treated as None.
		final MatchStatus matchStatus = (scan.getMatch_status() != null) ? scan.getMatch_status() : MatchStatus.None;
		final String statusMessage = "matchStatus: " + matchStatus;
		// The switch uses enum ordinals, so reordering MatchStatus's constants would change which
		// case runs.
		switch (matchStatus.ordinal()) {
			case 2:
			// Ordinals 2 and 3 hide manual matching and clear its listener.
			case 3: {

				manualMatchingButton.setVisibility(View.GONE);
				manualMatchingButton.setOnClickListener(null);

			}
			break;

			// Only ordinal 4 shows the manual matching button.
			case 4: {
				manualMatchingButton.setVisibility(View.VISIBLE);
				manualMatchingButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						final UserVintage userVintageToReturn;
						// With no user vintage, a new one is created for the current user and
						// linked to the scan. It is stored and sent in an edit-label job, and its
						// local id is posted on the EventBus.
						if (userVintage == null) {
							userVintageToReturn = new UserVintage();
							userVintageToReturn.setUser_id(CoreApplication.getCurrentUserId());
							userVintageToReturn.setCreated_at(new Date());
							userVintageToReturn.setLocal_label_id(scan.getLocal_id());
							WineDatabaseHelper.getUserVintageDao().insertOrReplace(userVintageToReturn);

							MainApplication.sessionManager.addJob(new EditLabelJob(scan, userVintageToReturn, Boolean.TRUE, Boolean.TRUE, null));
							EventBus.getDefault().post(new IdHolder2(userVintageToReturn.getLocal_id()));
						} else {
							MainApplication.sessionManager.addJob(new EditLabelJob(userVintage, Boolean.FALSE, Boolean.TRUE));
							userVintageToReturn = userVintage;
						}
						final TrackingSource trackingSource = TrackingSource.UNUSABLE_WINE_TOP_VIEW_HOLDER;
						// Opens the vintage details when a vintage id is known, otherwise the
						// label scan screen; in either case the current activity then finishes.
						if (userVintageToReturn.getVintage_id() != null) {
							VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
							builder.setVintageId(userVintageToReturn.getVintage_id());
							builder.fromScreen = trackingSource;
							builder.launch();
						} else {
							ActivityLauncher.openLabelScan(activity, userVintageToReturn.getLabelScan(), userVintageToReturn, null, null);
						}
						activity.supportFinishAfterTransition();
					}
				});

			}
			break;

			case 7: {
				manualMatchingButton.setVisibility(View.GONE);
				manualMatchingButton.setOnClickListener(null);
			}
			break;

			// Any other ordinal reports the status and closes the screen, and the early return
			// skips setting the manual matching text.
			default: {
				IllegalStateException exception = new IllegalStateException("status: " + matchStatus + " not handled by NonVintageWineActivity");
				com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
				activity.supportFinishAfterTransition();
				return;
			}
		}
		// Reached only by the handled statuses, whether or not the button is visible.
		manualMatchingText.setText(R.string.send_for_manual_matching);

	}
}
