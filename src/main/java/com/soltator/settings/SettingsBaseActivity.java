/*
 * Base activity for the settings screen. It inflates the layout, queues a net-promoter-score fetch
 * job and loads the user's notification settings into a NotificationsLoadCallback. Between onStart
 * and onStop it listens on EventBus for billing events that show the progress bar or close the
 * task. The progress bar's visibility also works as a lock on back navigation. Back either returns
 * from a nested preference screen, or insists on a state for US users, before the activity can
 * finish.
 */
package com.soltator.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.MyApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.Notification;

import app.api.ApiClient;
import app.jobs.FetchNetPromoterScoreJob;
import app.jobs.events.BillingHolder;
import app.settings.NotificationsLoadCallback;
import app.settings.MediaScanListener;
import app.vintage.CustomTabLauncher;
import d.v.callbacks.RatingSource;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;


import soltator.web.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.fragment.app.FragmentTransaction;
@SuppressLint("Registered")
public abstract class SettingsBaseActivity extends BaseActivity implements MediaScanListener, RatingSource {
	public static final String TAG = SettingsBaseActivity.class.getSimpleName();
	/**
	 * Besides showing progress, its visibility decides whether onBackPressed does anything.
	 */
	public View progressBar;
	public List<Notification> notifications;
	/**
	 * Created on first use by getFilter and reused after that.
	 */
	public CustomTabLauncher settingsHelper;

    @Override
    public void showErrorToast(int stringID) {
        MyApplication.showToast(stringID);
    }

    public enum SocialNetworkType {
		FB("fb"), TW("tw"), GOOGLE("google"), WEIXIN("wechat"), WEIBO("weibo"), QQ("qq");

		SocialNetworkType(String type) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		progressBar = findViewById(R.id.progressBarContainer);

        MainApplication.sessionManager.addJob(new FetchNetPromoterScoreJob());

		// Asynchronous call for the current user's notification settings; the response goes to a
		// NotificationsLoadCallback that holds this activity.
		ApiClient.getInstance().getApi().getUserNotificationsSettings(CoreApplication.getCurrentUserId())
				 .enqueue(new NotificationsLoadCallback(this));
	}

	@Override
	public void onStart() {
		super.onStart();

		// Registering in onStart and unregistering in onStop means billing events arrive only
		// while the activity is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * BEGIN shows the progress bar, which also blocks back navigation. SUCCESS closes this activity
	 * and every activity below it in the task.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BillingHolder event) {

        // Product values other than BEGIN and SUCCESS are ignored.
        switch (event.product){
			case BEGIN:
				progressBar.setVisibility(View.VISIBLE);
				break;

			case SUCCESS:
				finishAffinity();
				break;
		}
	}

	@Override
	public CustomTabLauncher getFilter() {
		if (settingsHelper == null) {
			settingsHelper = new CustomTabLauncher(this);
		}

		return settingsHelper;
	}

	@Override
	public void onBackPressed() {
		// Back does nothing while a billing flow is showing the progress bar.
		if (progressBar.getVisibility() == View.VISIBLE) {
			return;
		}

		// The cast requires the fragment in settings_fragment to be a SettingsFragment.
		SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_fragment);

		// The sub-fragment container is hidden and the title reset before any branch runs, even
		// when the activity stays open.
		settingsFragment.getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);
		settingsFragment.getActivity().setTitle(R.string.settings);

		// Only the last branch leaves the activity. For example, country "us" with no state stored
		// shows the dialog and stays, and any other country finishes.
		boolean needToCallSuper = false;

		// Inside a nested screen, back restores the saved screen and clears it, so the next back
		// reaches the branches below.
		if (settingsFragment.activeScreen != null) {
			settingsFragment.setPreferenceScreen(settingsFragment.activeScreen);
			settingsFragment.updateRatingReminderSummary();
			settingsFragment.activeScreen = null;
			settingsFragment.updateActivityVisibility();
		} else if (CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "").equals("us") && TextUtils
				.isEmpty(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null))) {
			// The state must be selected before leaving
			NotificationDialogFragment
					.newInstance(settingsFragment.getString(R.string.app_name), settingsFragment.getString(R.string.please_select_state), 0)
					.show(settingsFragment.getActivity().getSupportFragmentManager().beginTransaction(),
							"notificationDialog");
		} else {
			settingsFragment.updateRatingReminderSummary();
			needToCallSuper = true;
		}
		if (needToCallSuper) {
			super.onBackPressed();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registration in onStart.
		EventBus.getDefault().unregister(this);
	}
}
