/*
 * Drives the profile form a user fills in right after signing up: name, photo, country or US
 * state, app language and agreement to the terms. Subclasses supply the email and Facebook
 * variants through three abstract hooks that shape the form. Tapping Done validates the fields,
 * then either stores the profile in preferences for an existing user or posts the sign-up data
 * through LoginUtils. Results come back as EventBus events on the main thread, which may save the
 * credentials through GoogleSignInHelper before moving on. The waitingForSave flag carries the
 * choice between those events and the later onSuccess or onRetry callback, and the
 * "registration_step" preference records how far sign-up has gone.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.MyApplication;
import com.soltator.camera.ImportProfilePictureActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.ChoosePhotoDialogFragment;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.dialogfragments.SelectLanguageDialogFragment;
import com.soltator.dialogfragments.SelectStateDialogFragment;
import com.soltator.restmanager.jsonModels.MessageOk;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.core.LanguageUtils;
import app.vintage.GoogleSignInHelper;
import app.vintage.ProfileJsonBuilder;
import app.vintage.UserUtils;
import app.vintage.CustomTabLauncher;
import adventure.jobs.AdventureSyncJob;
import d.v.callbacks.CountrySelectionListener;
import d.v.callbacks.SuccessListener;
import app.jobs.UploadProfileImageJob;
import app.jobs.events.RegistrationSucceededEvent;
import app.jobs.events.TextPair;
import app.jobs.events.TextHolder;
import app.market.actions.SignalTypeManager;
import app.market.actions.MarketSettingsManager;
import app.listeners.NewProfileDialogClickListener;
import app.listeners.SignInDialogClickListener;
import app.listeners.TermsOfUseClickListener;
import app.listeners.LocaleChangeListener;
import app.listeners.ProfileDialogOkListener;
import app.listeners.NewProfilePrivacyListener;
import app.listeners.CountryLoadClickListener;
import app.listeners.SearchTextTouchListener;
import app.core.listeners.LastNameTouchListener;
import app.listeners.NewProfileTextWatcher;
import app.core.listeners.FirstNameTextWatcher;
import app.listeners.DismissOnClickListener;
import app.api.ApiClient;
import app.jobs.events.WineAndNameHolder;
import app.jobs.events.WineNameHolder;
import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import app.auth.flow.LoginUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

/**
 * Base screen for filling in the new profile after a user registers
 * by e-mail or facebook.
 */

@SuppressLint("Registered")
public abstract class NewProfileBaseActivity extends BaseFragmentActivity implements View.OnClickListener, CountrySelectionListener, NotificationDialogFragment.NotificationCallbacks, SuccessListener, ChoosePhotoDialogFragment.PhotoChoiceCallback {
	/**
	 * Log tag shared by every Log call in this class.
	 */
	public static final String TAG = NewProfileBaseActivity.class.getSimpleName();
	public EditText emailField;
	public TextView stateLabel;
	public View stateDivider;
	/**
	 * Picture passed in the launch extras; when present, onCreate hands it to loadProfileImage,
	 * which shows it and encodes it to Base64.
	 */
	public Uri profilePictureUri;
	public String inputPassword;
	public LinearLayout mainLayout;
	/**
	 * Set only when the photo import (request 2) returns RESULT_OK.
	 */
	public boolean hasNewImage = false;
	public TextView emailLabel;
	public ImageView userImageView;
	/**
	 * Display name of the country; used as the label when the language is English, in
	 * applyLocalizedTexts and updateCountryDisplay.
	 */
	public String countryName = "";
	/**
	 * Lowercase country code, first taken from the configuration locale (for example "US" becomes
	 * "us"). It is replaced by a picked or restored country, saved across recreation, and sent
	 * with sign-up.
	 */
	public String countryCode = "";
	public String stateName = "";
	/**
	 * Read from the "reorder_myaccount_screen" extra; chooses which subclass setup runs and
	 * whether the email row is shown.
	 */
	public boolean isFacebookFlow = false;
	/**
	 * Value of the "from" extra; decides whether Done reads "Next" and whether exitScreen sets the
	 * back_stack flag.
	 */
	public String fromScreen = "";
	public EditText lastNameField;
	/**
	 * True between onResume and onPause; the registering dialog is only shown while the screen is
	 * in front.
	 */
	public boolean isResumed = false;
	public MenuItem doneMenuItem;
	public SwitchCompat termsCheckBox;
	/**
	 * Registered on the wine list preferences in onCreate.
	 */
	public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new LocaleChangeListener(this);
	public SharedPreferences preferences;
	public long userId;
	public EditText firstNameField;
	public TextView languageValue;
	/**
	 * Normalized language code from setupLanguage or restored state; sent along with the sign-up
	 * data.
	 */
	public String localeCode;
	public SpannableTextView termsText;
	public DialogFragment countryDialog;
	public DialogFragment languageDialog;
	public ProgressDialog loadingDialog;
	/**
	 * Set just before a credential save is requested. onSuccess and onRetry open the upgrade
	 * screen only when it is true, so registerUser(false) saves credentials without leaving this
	 * screen.
	 */
	public boolean waitingForSave = false;
	/**
	 * Profile JSON built by saveProfileLocally; holds image, email and password when they are
	 * known.
	 */
	public JsonObject userSettings = null;
	/**
	 * Set together with signUpPassword when Done posts sign-up data; registerUser saves
	 * credentials only when both are non-empty and a current user exists.
	 */
	public String signUpEmail;
	public String signUpPassword;
	/**
	 * Base64 image. It is filled by a photo import, by restored state, or by the background thread
	 * in loadProfileImage; a non-null value hides the stub avatar and is sent as the image.
	 */
	public String userImageBase64;
	public ProgressDialog registeringDialog;
	public Button clearFirstNameButton;
	public Button clearLastNameButton;
	public TextView countryValue;
	public String givenName;
	public String familyName;
	public String accountEmail = null;
	/**
	 * Listens for the local "finish" broadcast and closes the screen with RESULT_OK. It is
	 * registered in onCreate and unregistered in onDestroy.
	 */
	public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			NewProfileBaseActivity.this.setResult(Activity.RESULT_OK);
			NewProfileBaseActivity.this.finish();
		}
	};
	public DialogFragment stateDialog;
	public TextView stateValue;
	/**
	 * Cancelled and cleared in onPause.
	 */
	public AsyncTask<Void, Void, Boolean> pendingTask;
	public View emailDivider;
	public TextView addPhotoLabel;
	public String inputEmail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_profile_activity);
		// An empty payload array logs the bare screen-show event.
		CoreApplication.instance.logEventWithPayload(Analytics.Event.NEW_PROFILE_SCREEN_SHOW, new Serializable[0]);
		fromScreen = getIntent().getStringExtra("from");
		preferences =
				getSharedPreferences("wine_list", Context.MODE_PRIVATE);
		// Step 2 marks this form; goToNextScreen advances the same "wine_list" key to 4.
		preferences.edit().putInt("registration_step", 2).apply();

		userId = CoreApplication.getCurrentUserId();

		// Must stay paired with the unregister in onDestroy, which also nulls the receiver.
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
				new IntentFilter("finish"));
		// The extras bundle is read without a null check, so launch extras are required.
		Bundle extras = getLaunchExtras();
		inputEmail = extras.getString("email");
		inputPassword = extras.getString("password");
		registeringDialog = new ProgressDialog(this);
		registeringDialog.setTitle(getResources().getString(R.string.myaccount_registering));
		registeringDialog.setMessage(getResources().getString(R.string.please_wait));
		registeringDialog.setIndeterminate(false);
		registeringDialog.setCancelable(false);

		isFacebookFlow = extras.getBoolean("reorder_myaccount_screen", false);

		givenName = extras.getString("given_name");
		familyName = extras.getString("family_name");
		profilePictureUri = (Uri) extras.getParcelable("profile_picture");

		mainLayout = (LinearLayout) findViewById(R.id.linMain);

		// The subclass setup hook runs before this method looks up the form views below. A setup
		// implementation therefore cannot rely on fields such as userImageView or termsCheckBox
		// being set yet.
		if (isFacebookFlow) {
			EventTracker.trackItemView("Android - New Profile via facebook");
			setupFacebookRegistration();
		} else {
			EventTracker.trackItemView("Android - New profile via email");
			setupEmailRegistration();
		}

		// init fields to edit
		userImageView = (ImageView) findViewById(R.id.imgViewUserImage);
		userImageView.setImageResource(R.drawable.stub_avatar);
		addPhotoLabel = (TextView) findViewById(R.id.txt_addPhoto);
		addPhotoLabel.setVisibility(View.VISIBLE);

		clearFirstNameButton = (Button) findViewById(R.id.btnClearFname);
		clearLastNameButton = (Button) findViewById(R.id.btnClearLastname);
		firstNameField = (EditText) findViewById(R.id.edtUserName);
		lastNameField = (EditText) findViewById(R.id.edtUserSurname);
		countryValue = (TextView) findViewById(R.id.txtCountryValue);
		stateValue = (TextView) findViewById(R.id.txtStateValue);
		stateLabel = (TextView) findViewById(R.id.txtState);
		languageValue = (TextView) findViewById(R.id.txtChangeLanguageValue);
		// Requests focus three ways so the first name field is active when the screen opens.
		firstNameField.requestFocusFromTouch();
		firstNameField.requestFocus();
		firstNameField.performClick();
		termsText = (SpannableTextView) findViewById(R.id.txtIAgreeToTermsConditions);
		termsText.setText(getString(R.string.new_profile_terms_agreement));

		setupTermsLinks();

		stateDivider = findViewById(R.id.divider3);
		emailLabel = (TextView) findViewById(R.id.txtEmail);
		emailField = (EditText) findViewById(R.id.edtEmailValue);
		// The email row is read-only here and is visible only in the Facebook flow below.
		emailField.setEnabled(false);
		emailDivider = findViewById(R.id.divider8);
		termsCheckBox = (SwitchCompat) findViewById(R.id.new_profile_agree_terms);

		if (isFacebookFlow) {
			emailLabel.setVisibility(View.VISIBLE);
			emailField.setVisibility(View.VISIBLE);
			emailDivider.setVisibility(View.VISIBLE);
		} else {
			emailLabel.setVisibility(View.GONE);
			emailField.setVisibility(View.GONE);
			emailDivider.setVisibility(View.GONE);
		}

		// Later branches use countryCode to decide whether the state row shows.
		countryCode = getResources().getConfiguration().locale.getCountry();
		countryCode = countryCode.toLowerCase();

		// Runs only while the country label is still empty. The stored "pref_key_country" wins;
		// otherwise the configuration locale's country name in the default language is used. For
		// example, with no stored value and an en_US configuration, countryCode is "us" and the
		// state row is shown.
		if ("".equalsIgnoreCase(countryValue.getText().toString())) {
			String country = getAppPreferences().getString("pref_key_country", null);
			if (TextUtils.isEmpty(country)) {
				country = getResources().getConfiguration().locale.getDisplayCountry(new Locale(ApiClient.normalizeLocale(CoreApplication.defaultLocale.getLanguage())));
			}

			countryName = getResources().getConfiguration().locale.getDisplayCountry(new Locale(ApiClient.normalizeLocale(getResources().getConfiguration().locale.getLanguage())));
			// Falls back to Locale.US when no country could be found.
			Locale countryLocale = TextUtils.isEmpty(country) ? Locale.US : new Locale(CoreApplication.defaultLocale.getLanguage(), country);
			countryValue.setText(countryLocale.getDisplayCountry(new Locale(ApiClient.normalizeLocale(CoreApplication.defaultLocale.getLanguage()))));
			// Visibility follows countryCode from the configuration locale, not the stored country
			// preference.
			if ("us".equalsIgnoreCase(countryCode)) {
				stateLabel.setVisibility(View.VISIBLE);
				stateDivider.setVisibility(View.VISIBLE);
				stateValue.setVisibility(View.VISIBLE);

			} else {
				stateValue.setVisibility(View.GONE);
				stateLabel.setVisibility(View.GONE);
				stateDivider.setVisibility(View.GONE);
				stateValue.setVisibility(View.GONE);
			}
		}

		firstNameField.setText(givenName);
		lastNameField.setText(familyName);

		if (profilePictureUri != null) {
			loadProfileImage(profilePictureUri);
		}

		// With false, this only fills the language label and reapplies every localized text. That
		// includes overwriting the country label set a few lines above.
		setupLanguage(false);

		// The keyboard is forced open when the first name is still empty and hidden when a name
		// was already supplied.
		if (firstNameField != null && TextUtils.isEmpty(firstNameField.getText().toString())) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}

		// set listeners
		termsText.setOnClickListener(this);
		userImageView.setOnClickListener(this);
		countryValue.setOnClickListener(new CountryLoadClickListener(this));
		stateValue.setOnClickListener(this);
		clearLastNameButton.setOnClickListener(this);
		clearFirstNameButton.setOnClickListener(this);
		languageValue.setOnClickListener(this);
		firstNameField.setOnTouchListener(new SearchTextTouchListener(this));
		lastNameField.setOnTouchListener(new LastNameTouchListener(this));

		lastNameField.addTextChangedListener(new NewProfileTextWatcher(this));
		firstNameField.addTextChangedListener(new FirstNameTextWatcher(this));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Lets a change in the wine list preferences reach preferenceListener while this screen
		// lives.
		CoreApplication.instance.getWineListPreferences()
				.registerOnSharedPreferenceChangeListener(preferenceListener);

		// The three picker dialogs are created once and reused; onClick checks isAdded before
		// showing them again.
		countryDialog = SelectCountryDialogFragment.newInstance(false, null);
		stateDialog = new SelectStateDialogFragment();
		languageDialog = new SelectLanguageDialogFragment();

		// Restored values are applied last, so they override the defaults and extras set above.
		// Only keys that onSaveInstanceState wrote are present.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("first_name")) {
				String firstName = savedInstanceState.getString("first_name");
				firstNameField.setText(firstName);
			}

			if (savedInstanceState.containsKey("last_name")) {
				String lastName = savedInstanceState.getString("last_name");
				lastNameField.setText(lastName);
			}

			if (savedInstanceState.containsKey("user_image")) {
				userImageBase64 = savedInstanceState.getString("user_image");
				showRoundedUserImage();
			}

			if (savedInstanceState.containsKey("state")) {
				String state = savedInstanceState.getString("state");
				stateValue.setText(state);
			}

			if (savedInstanceState.containsKey("country")) {
				String country = savedInstanceState.getString("country");
				countryCode = country;
				// Rebuilds the display name from the restored code, then refreshes the country
				// label and the state row.
				countryName = new Locale(MainApplication.currentLocale.getLanguage(), country).getDisplayCountry(new Locale(ApiClient.normalizeLocale(CoreApplication.defaultLocale.getLanguage())));
				updateCountryDisplay();
			}

			if (savedInstanceState.containsKey("locale_code")) {
				String locale = savedInstanceState.getString("locale_code");
				localeCode = locale;
			}

			if (savedInstanceState.containsKey("terms_agreed")) {
				termsCheckBox.setChecked(savedInstanceState.getBoolean("terms_agreed"));
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.new_profile, menu);

		// doneMenuItem stays null until the menu exists, which is after onCreate.
		// applyLocalizedTexts checks for null for that reason.
		doneMenuItem = menu.findItem(R.id.action_done);

		// Same title rule as in applyLocalizedTexts; both must change together.
		if (!TextUtils.isEmpty(fromScreen) && (fromScreen.equalsIgnoreCase("RegisterActivity") || fromScreen.equalsIgnoreCase("FacebookNewAccountActivity") ||
				fromScreen.equalsIgnoreCase(WelcomebackBaseActivity.class.getSimpleName()))) {
			doneMenuItem.setTitle(R.string.next);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is nulled after unregistering, so this guard prevents a second unregister.
		if (finishReceiver != null) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		}
		finishReceiver = null;
	}

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final RegistrationSucceededEvent registrationSucceededEvent) {
		// Passing false saves credentials, when possible, without opening the upgrade screen. The
		// next screen then opens only if a user id now exists.
		dismissRegisteringDialog();
		registerUser(false);
		CoreApplication.instance.logEventWithPayload(Analytics.Event.NEW_PROFILE_BUTTON_NEXT, new Serializable[0]);
		if (CoreApplication.getCurrentUserId() > 0) {
			goToNextScreen();
		}
	}

	public void goToNextScreen() {

		// Refreshes market settings, queues a sync job and loads signal types before the screen is
		// left.
		MarketSettingsManager.refreshMarketSettings();
		MainApplication.sessionManager.addJobInBackground(new AdventureSyncJob());

		SignalTypeManager.getInstance().loadSignalTypes();

		// Step 4 ends this form; the counters reset and the news badge flag is set for the new
		// user.
		preferences.edit()
				.putInt("registration_step", 4)
				.putBoolean("reorder_findfriends_screen", true)
				.putInt("total_followings", 0)
				.putInt("total_invited", 0)
				.putBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", true).apply();

		UserUtils.hideKeyboard(getApplicationContext(), firstNameField);
		Intent findFriendsIntent;

		// The normal path opens MainActivity in a cleared task and forwards the launch data. The
		// purchase flow instead goes back to RegisterActivity with "arg_close".
		if (!getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
			findFriendsIntent = new Intent(this, MainActivity.class);
			findFriendsIntent.putExtra("from", NewProfileActivity.class.getSimpleName());
			findFriendsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			findFriendsIntent.setData(getIntent().getData());
		} else {
			findFriendsIntent = new Intent(this, RegisterActivity.class);
			findFriendsIntent.putExtra("ARG_FROM_PURCHASE_FLOW", getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));
			findFriendsIntent.putExtra("arg_close", true);
		}
		startActivity(findFriendsIntent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The Up arrow leaves the same way as back, through exitScreen.
		if (id == android.R.id.home) {
			exitScreen();
			return true;
		} else if (id == R.id.action_done) {
			UserUtils.hideKeyboard(getApplicationContext(), firstNameField);

			// An unchecked terms switch stops here with a dialog. Its positive button is handled
			// by NewProfileDialogClickListener.
			if (!termsCheckBox.isChecked()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(NewProfileBaseActivity.this, R.style.MyAlertDialogStyle);

				builder.setTitle(R.string.new_profle_terms_of_use_title);
				builder.setMessage(R.string.new_profle_terms_of_use_message);
				builder.setPositiveButton(R.string.new_profle_terms_of_use_positive, new NewProfileDialogClickListener(this));
				builder.setNegativeButton(R.string.cancel, null);
				builder.show();

				return true;
			}
			boolean cancel = false;

			try {
				// When no "localeCode" preference exists, "en" is written under the key named by
				// the current language, or under "localeCode" if that is null. Any exception is
				// ignored so validation continues.
				if (getAppPreferences().getString("localeCode", null) == null) {
					String language = CheckoutUtils.getCurrentLocale(getResources()).getLanguage();
					if (language == null) {
						language = "localeCode";
					}

					getAppPreferences().edit().putString(language, "en").apply();
				}

			} catch (Exception ignored) {
			}

			// Collects the labels of missing fields. Email is checked only while its row is
			// visible, and a malformed address sets cancel instead.
			ArrayList<String> messageList = new ArrayList<String>();
			String firstName = firstNameField.getText().toString();
			String lastName = lastNameField.getText().toString();
			String email = emailField.getText().toString();
			if (TextUtils.isEmpty(firstName) || firstName.trim().length() == 0) {
				messageList.add(getString(R.string.first_name));
			}

			if (TextUtils.isEmpty(lastName) || lastName.trim().length() == 0) {
				messageList.add(getString(R.string.last_name));
			}
			if (emailField.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(email) || email.trim().length() == 0)) {
				messageList.add(getString(R.string.email));
			} else if (emailField.getVisibility() == View.VISIBLE) {
				if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
					showAlert(getString(R.string.app_name), getString(R.string.please_enter_valid_email_id));
					cancel = true;
				}
			}

			// The state is required only when the country label equals the name of Locale(default
			// language, "us") as displayed in the device default locale.
			String countryLabel = this.countryValue.getText().toString();
			Locale selectedCountryLocale = new Locale(CoreApplication.defaultLocale.getLanguage(), "us");
			if (selectedCountryLocale.getDisplayCountry().equalsIgnoreCase(countryLabel)) {
				String stateLabel = stateValue.getText().toString();
				if (TextUtils.isEmpty(stateLabel) || getString(R.string.select_state).equalsIgnoreCase(stateLabel)) {
					messageList.add(getString(R.string.state));
				}
			}

			// An invalid email has already shown its own alert, so the missing-field dialog is
			// skipped.
			if (cancel) {
				return true;
			} else if (!messageList.isEmpty()) {
				String msgOops = "";
				// One missing field uses the one-parameter string, and two use the two-parameter
				// string. With three or more, all but the last are joined with ", " and the last
				// is passed on its own. For example, [First name, Last name, State] becomes "First
				// name, Last name" and "State".
				if (messageList.size() == 1) {
					msgOops = String.format(getString(R.string.remember_to_fill_in_your_with_one_param), messageList.get(0));
				} else if (messageList.size() == 2) {
					msgOops = String.format(getString(R.string.remember_to_fill_in_your_with_two_param), messageList.get(0), messageList.get(1));
				} else {
					StringBuffer buf = new StringBuffer();
					String tempLast = "";
					for (int i = 0; i < messageList.size(); i++) {
						if (i == 0) {
							buf.append(messageList.get(i));
						} else if (i == (messageList.size() - 1)) {
							tempLast = messageList.get(i);
						} else {
							buf.append(", " + messageList.get(i));
						}
					}
					msgOops = String.format(getString(R.string.remember_to_fill_in_your_with_two_param), buf.toString(), tempLast);
				}

				FragmentManager fm = getSupportFragmentManager();
				androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
				// Removes an earlier notificationDialog so only one is shown; the 0 passed below
				// comes back to onConfirm.
				Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
				if (prev != null) {
					ft.remove(prev);
				}
				ft.addToBackStack(null);
				DialogFragment nd = NotificationDialogFragment.newInstance(getString(R.string.oops_txt), msgOops, 0);
				nd.show(ft, "notificationDialog");

				return true;
			}

			// Three paths. An existing user id stores the profile locally. An email and password
			// from the launch extras are posted as they are. Otherwise the visible email is posted
			// without a password.
			if (CheckoutUtils.isOnline()) {
				if (userId > 0) {
					saveProfileLocally();
				} else if (!TextUtils.isEmpty(inputEmail) && !TextUtils.isEmpty(inputPassword)) {
					// Done stays disabled until a result event re-enables it, which blocks
					// repeated submits.
					doneMenuItem.setEnabled(false);
					if (isResumed && registeringDialog != null) {
						registeringDialog.show();
					}
					String given_name = firstNameField.getText().toString();
					String family_name = lastNameField.getText().toString();

					// The conditional yields countryCode in both cases.
					String country_code = this.countryCode != null ? this.countryCode : null;
					String state_code = stateValue.getText().toString();

					// Track via analytics tracker
					Analytics.setUserProperty("Country app", countryValue.getText().toString());
					Analytics.setUserProperty("State app", state_code);
					Analytics.setUserProperty("$first_name", given_name);
					Analytics.setUserProperty("$last_name", family_name);
					Analytics.setUserProperty("Language", languageValue.getText().toString());
					// "Has photo" is true once the add-photo label is hidden, which happens in
					// showRoundedUserImage and loadProfileImage.
					Analytics.setUserProperty("Has photo", addPhotoLabel.getVisibility() != View.VISIBLE);

					String image = userImageBase64 != null ? userImageBase64 : null;
					signUpEmail = inputEmail;
					signUpPassword = inputPassword;
					LoginUtils.postLoginEvent(inputEmail, inputPassword, given_name, family_name, image, state_code, country_code, localeCode);
				} else {
					doneMenuItem.setEnabled(false);

					String shownEmail = emailField.getVisibility() == View.VISIBLE ? emailField.getText().toString() : null;
					String given_name = firstNameField.getText().toString();
					String family_name = lastNameField.getText().toString();

					String country_code = this.countryCode != null ? this.countryCode : null;
					String state_code = stateValue.getText().toString();

					// Track via analytics tracker
					Analytics.setUserProperty("Country app", countryValue.getText().toString());
					Analytics.setUserProperty("State app", state_code);
					Analytics.setUserProperty("$first_name", given_name);
					Analytics.setUserProperty("$last_name", family_name);
					Analytics.setUserProperty("Language", languageValue.getText().toString());
					Analytics.setUserProperty("Has photo", addPhotoLabel.getVisibility() != View.VISIBLE);

					String image = userImageBase64 != null ? userImageBase64 : null;

					// With signUpPassword empty, registerUser skips the email credential save for
					// this path.
					signUpEmail = shownEmail;
					signUpPassword = "";

					LoginUtils.postLoginEvent(shownEmail, signUpPassword, given_name, family_name, image, state_code, country_code, localeCode);
				}
			} else {
				showMessage(getString(R.string.no_internet_connection));
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void saveProfileLocally() {
		doneMenuItem.setEnabled(false);
		if (isResumed && registeringDialog != null) {
			registeringDialog.show();
		}
		String firstName = this.firstNameField.getText().toString();
		String lastName = this.lastNameField.getText().toString();
		String state = stateValue.getText().toString();
		// The launch email is used first; a visible email field overrides it below.
		if (!TextUtils.isEmpty(inputEmail) && !TextUtils.isEmpty(inputPassword)) {
			accountEmail = inputEmail;
		}

		if (emailField.getVisibility() == View.VISIBLE) {
			accountEmail = emailField.getText().toString();
			Analytics.setUserProperty("$email", accountEmail);
		}
		// Track via analytics tracker
		Analytics.setUserProperty("Country app", countryValue.getText().toString());
		Analytics.setUserProperty("State app", state);
		Analytics.setUserProperty("$first_name", firstName);
		Analytics.setUserProperty("$last_name", lastName);
		Analytics.setUserProperty("Language", languageValue.getText().toString());
		Analytics.setUserProperty("Has photo", addPhotoLabel.getVisibility() != View.VISIBLE);

		// Store profile locally
		SharedPreferences.Editor editor = getAppPreferences().edit();
		editor.putString("prefs_email", accountEmail);
		editor.putString("pref_key_first_name", firstName);
		editor.putString("pref_key_last_name", lastName);
		editor.putString("pref_key_state", state);
		editor.putString("pref_key_country", countryCode);
		editor.remove("pref_key_alias");
		// Set a default activity visibility
		UserVisibility activityVisibility = UserVisibility.all;
		editor.putInt("pref_key_activity_visibility", activityVisibility.ordinal());
		editor.apply();

		// Start loading the registration json
		userSettings = ProfileJsonBuilder.buildProfileJson(NewProfileBaseActivity.this, userId);
		if (userSettings == null) {
			Log.w(TAG, "Unable to load user settings");
			userSettings = new JsonObject();
		}

		if (userImageBase64 != null) {
			userSettings.addProperty("image", userImageBase64);
		}

		if (!TextUtils.isEmpty(accountEmail)) {
			userSettings.addProperty("email", accountEmail);
		}

		if (!TextUtils.isEmpty(inputPassword)) {
			userSettings.addProperty("password", inputPassword);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 7 is the verify-account screen from startVerifyAccount; Done is re-enabled
		// whatever the result.
		if (requestCode == 7) {
			if (doneMenuItem != null) {
				doneMenuItem.setEnabled(true);
			}
		}
		// Request 2 is the photo import. On success the intent carries the image as a Base64
		// string under "RESULT_IMAGE", and data is read without a null check.
		if (resultCode == RESULT_OK && requestCode == 2) {
			hasNewImage = true;
			userImageBase64 = data.getStringExtra("RESULT_IMAGE");
			showRoundedUserImage();
		}
		// Request 3 opens the upgrade screen regardless of resultCode.
		if (requestCode == 3) {
			openUpgradeScreen(1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
		// Check if the modified profile can be updated
		if (CoreApplication.getCurrentUserId() > 0) {
			SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
			boolean profile_modified = preferences.getBoolean("profile_modified", false);
			if (profile_modified) {
				ApiClient.getInstance();
				if (ApiClient.isExternalUser()) {
					openUpgradeScreen(1);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
		// Stops any running background task so it does not outlive the visible screen.
		if (pendingTask != null) {
			pendingTask.cancel(true);
			pendingTask = null;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		String firstName = firstNameField.getText().toString();
		String lastName = lastNameField.getText().toString();
		String country = this.countryCode;
		String state = stateValue.getText().toString();
		boolean termsAgreed = termsCheckBox.isChecked();
		String img = userImageBase64 != null ? userImageBase64 : null;

		// Empty values are left out, so onCreate's containsKey checks keep the defaults for them.
		// Terms agreement is always saved.
		if (!TextUtils.isEmpty(firstName)) {
			savedInstanceState.putString("first_name", firstName);
		}

		if (!TextUtils.isEmpty(lastName)) {
			savedInstanceState.putString("last_name", lastName);
		}

		if (!TextUtils.isEmpty(img)) {
			savedInstanceState.putString("user_image", img);
		}

		if (!TextUtils.isEmpty(state)) {
			savedInstanceState.putString("state", state);
		}

		if (!TextUtils.isEmpty(country)) {
			savedInstanceState.putString("country", country);
		}

		if (!TextUtils.isEmpty(localeCode)) {
			savedInstanceState.putString("locale_code", localeCode);
		}

		savedInstanceState.putBoolean("terms_agreed", termsAgreed);
	}

	public final void showRoundedUserImage() {
		// Requires userImageBase64 to be non-null and valid Base64. The bytes are decoded to a
		// bitmap and given 5dp rounded corners.
		byte[] imageByteArray = Base64.decode(userImageBase64, Base64.DEFAULT);

		Resources res = getResources();
		Bitmap src = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
		androidx.core.graphics.drawable.RoundedBitmapDrawable dr = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(res, src);
		final float roundPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		dr.setCornerRadius(roundPx);

		userImageView.setImageDrawable(dr);
		// Hiding the label also makes "Has photo" report true.
		addPhotoLabel.setVisibility(View.GONE);
	}

	public void loadProfileImage(final Uri localUri) {
		// Shows the picture with the profile transformation; the Base64 copy is produced
		// separately below.
		if (!TextUtils.isEmpty(localUri.toString())) {
			RequestCreator request = Picasso.get().load(localUri);
			request.noFade();
			AppUtils.configureImageRequest(request);
			request.transform(PicassoHelper.profileImageTransformation);
			request.into(userImageView, null);
		}
		// The label is hidden even when the URI string is empty.
		addPhotoLabel.setVisibility(View.GONE);
		// Get the image as a base64 string
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					if (!TextUtils.isEmpty(localUri.toString())) {
						Bitmap imageBitmap = Picasso.get()
								.load(localUri)
								.get();
						userImageBase64 = UploadProfileImageJob.encodeBitmap(imageBitmap);
					}
				} catch (IOException exp) {
					Log.e(TAG, "error loading image");
				}
			}
		}.start();
	}

	public final void setupLanguage(boolean savePreferences) {

		try {
			// Without saved preferences, localeCode comes from the current resources locale.
			localeCode = ApiClient.normalizeLocale(CheckoutUtils.getCurrentLocale(getResources()).getLanguage());
			// With true, the stored "localeCode" (default "en") is applied and the activity is
			// recreated. It returns before touching any label.
			if (savePreferences) {
				localeCode = preferences.getString("localeCode", "en");
			}
			if (savePreferences) {
				CheckoutUtils.setAppLocale(this, localeCode);
				this.recreate();
				return;
			}
			// Set the language name
			languageValue.setText(LanguageUtils.getLanguageName(localeCode));
			// Any exception while setting the language is logged rather than thrown.
			applyLocalizedTexts();
		} catch (Exception e) {
			Log.e(TAG, "Exception: ", e);
		}
	}

	public void applyLocalizedTexts() {
		// Set the action bar title
		getSupportActionBar().setTitle(R.string.my_account_txt);
		ViewUtils.setActionBarTypeface(this);

		// On the first call from onCreate the menu does not exist yet; onCreateOptionsMenu applies
		// the Next title then.
		if (doneMenuItem != null) {
			doneMenuItem.setTitle(R.string.done);
			if (!TextUtils.isEmpty(fromScreen) && (fromScreen.equalsIgnoreCase("RegisterActivity") || fromScreen.equalsIgnoreCase("FacebookNewAccountActivity") ||
					fromScreen.equalsIgnoreCase(WelcomebackBaseActivity.class.getSimpleName()))) {
				doneMenuItem.setTitle(R.string.next);
			}
		}

		// Keeps a chosen photo; only the empty state is reset to the stub avatar.
		if (userImageBase64 == null) {
			userImageView.setImageResource(R.drawable.stub_avatar);
		}

		addPhotoLabel.setText(getString(R.string.add_photo));

		firstNameField.setHint(getString(R.string.first_name));
		lastNameField.setHint(getString(R.string.last_name));

		emailLabel.setText(getString(R.string.email));
		emailField.setHint(getString(R.string.add_email));

		((TextView) findViewById(R.id.txtCountry)).setText(getString(R.string.country));
		countryValue.setHint(getString(R.string.select_country));

		stateLabel.setText(getString(R.string.state));
		stateValue.setHint(getString(R.string.select_state));

		((TextView) findViewById(R.id.txtChangeLanguage)).setText(getString(R.string.language));

		TextView settings = (TextView) findViewById(R.id.settingtxt);
		settings.setText(getString(R.string.txtSettings));
		settings.setVisibility(View.GONE);

		termsText.setText(getString(R.string.new_profile_terms_agreement));
		// Changing the terms text needs its link listeners set again.
		setupTermsLinks();

		TextView fillyourprofile = (TextView) findViewById(R.id.fillyourprofile);
		if (fillyourprofile != null) {
			fillyourprofile.setText(getString(R.string.fill_profile));
		}

		TextView fillintext = (TextView) findViewById(R.id.fillin_text);
		if (fillintext != null) {
			fillintext.setText(getString(R.string.dontpost_text));
		}

		String language = CheckoutUtils.getCurrentLocale(getResources()).getLanguage();
		// For a non-English locale, the label is the current locale's country named in that
		// language. For English, countryName is used.
		if (!TextUtils.equals(language, "en")) {
			String countryName = CheckoutUtils.getCurrentLocale(getResources()).getDisplayCountry(new Locale(language));
			countryValue.setText(countryName);
		} else {
			countryValue.setText(countryName);
		}
		// Each subclass adjusts the layout after every text refresh.
		updateFormLayout();
	}

	public abstract void setupEmailRegistration();

	public abstract void setupFacebookRegistration();

	public abstract void updateFormLayout();

	public final void setupTermsLinks() {
		// Clearing first keeps repeated calls from onCreate and applyLocalizedTexts from stacking
		// duplicate link listeners.
		termsText.resetMultiOnTextClickedListener();
		termsText.addMultiOnTextClickedListener(new TermsOfUseClickListener(this));
		termsText.addMultiOnTextClickedListener(new NewProfilePrivacyListener(this));
	}

	/** The profile photo is taken with the camera, or chosen from the library; either comes back under request 2. */
	@Override
	public void onTakePhoto() {
		// The "take_photo" extra is the only difference from onChooseFromLibrary.
		startActivityForResult(new Intent(this, ImportProfilePictureActivity.class).putExtra("take_photo", true), 2);
	}

	@Override
	public void onChooseFromLibrary() {
		Intent intent = new Intent(this, ImportProfilePictureActivity.class);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Each picker removes a dialog with the same tag, adds the transaction to the back stack,
		// and shows the reused instance only if it is not already added.
		if (viewId == R.id.imgViewUserImage) {
			CoreApplication.instance.logEventWithPayload(Analytics.Event.NEW_PROFILE_BUTTON_ADD_PHOTO, new Serializable[0]);
			new ChoosePhotoDialogFragment().show(getSupportFragmentManager(), "choosePhotoDialog");
		} else if (viewId == R.id.txtStateValue) {
			FragmentManager fm = getSupportFragmentManager();
			androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
			Fragment prev = getSupportFragmentManager().findFragmentByTag("selectStateDialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);

			if (!stateDialog.isAdded()) {
				stateDialog.show(ft, "selectStateDialog");
			}
		} else if (viewId == R.id.txtChangeLanguageValue) {
			FragmentManager fm = getSupportFragmentManager();
			androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
			Fragment prev = getSupportFragmentManager().findFragmentByTag("selectLanguageDialog");

			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);

			if (!languageDialog.isAdded()) {
				languageDialog.show(ft, "selectLanguageDialog");
			}
		} else if (viewId == R.id.btnClearFname) {
			// Clearing a name also hides its clear button; the text watchers set in onCreate are
			// attached to the same fields.
			firstNameField.setText("");
			clearFirstNameButton.setVisibility(View.GONE);
		} else if (viewId == R.id.btnClearLastname) {
			lastNameField.setText("");
			clearLastNameButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCountryCodeSelected(String stateCode) {
		stateName = stateCode;
		stateValue.setText(stateName);
	}

	@Override
	public void onConfirm(int color) {
		// Code 0 comes from the missing-fields dialog; confirming it recolors every field hint.
		if (color == 0) {
			firstNameField.setHintTextColor(getColor(R.color.interactive_text));
			lastNameField.setHintTextColor(getColor(R.color.interactive_text));
			countryValue.setHintTextColor(getColor(R.color.interactive_text));
			stateValue.setHintTextColor(getColor(R.color.interactive_text));
			emailField.setHintTextColor(getColor(R.color.interactive_text));
		}
	}

	@SuppressWarnings("WeakerAccess")
	public void dismissRegisteringDialog() {
		// Any exception from dismissing is logged instead of thrown.
		try {
			if (registeringDialog != null && registeringDialog.isShowing()) {
				registeringDialog.dismiss();
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: ", e);
		}
	}

	@Override
	public void onCountrySelected(Country country) {
		// Takes both name and code from the picked country, then refreshes the label and the state
		// row.
		countryName = country.getName();
		countryCode = country.getCode();
		updateCountryDisplay();
	}

	public void openUpgradeScreen(int result) {
		// Only result 1 acts. It marks the profile modified, clears "fresh_intallation", and
		// replaces the whole task with the upgrade screen without animation.
		if (result == 1) {
			AppUtils.putBooleanPreference(CoreApplication.instance, "profile_modified", true);

			CoreApplication.instance.getWineListPreferences()
					.edit()
					.putBoolean("fresh_intallation", false)
					.apply();

			UserUtils.hideKeyboard(getApplicationContext(), firstNameField);
			Intent findFriendsIntent = new Intent(NewProfileBaseActivity.this, UpgradingActivity.class);
			findFriendsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(findFriendsIntent);
			overridePendingTransition(0, 0);
			finish();
		}
	}

	public final void exitScreen() {
		// Coming from RegisterActivity sets the "back_stack" preference before closing.
		if (!TextUtils.isEmpty(fromScreen) && "RegisterActivity".equalsIgnoreCase(fromScreen)) {
			AppUtils.putBooleanPreference(CoreApplication.instance, "back_stack", true);
		}
		this.finish();
		overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
	}

	@Override
	public void onBackPressed() {
		// Outside the purchase flow, a "goto_home_screen" broadcast is sent and the screen exits.
		// super.onBackPressed runs in both cases.
		if (!getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
			Intent backIntent = new Intent("goto_home_screen");
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(NewProfileBaseActivity.this).sendBroadcast(backIntent);
			exitScreen();
		}
		super.onBackPressed();
	}

	public final void updateCountryDisplay() {
		// For a non-English default language, the label is rebuilt from countryCode. For English,
		// countryName is shown as it stands.
		if (!TextUtils.equals(CoreApplication.defaultLocale.getLanguage(), "en")) {
			String defaultCountryName = new Locale(CoreApplication.defaultLocale.getLanguage(), countryCode).getDisplayCountry(new Locale(ApiClient.normalizeLocale(CoreApplication.defaultLocale.getLanguage())));
			countryValue.setText(defaultCountryName);
		} else {
			countryValue.setText(countryName);
		}

		// Only "us", matched without case, shows the state row.
		if ("us".equalsIgnoreCase(countryCode)) {
			stateLabel.setVisibility(View.VISIBLE);
			stateDivider.setVisibility(View.VISIBLE);
			stateValue.setVisibility(View.VISIBLE);
		} else {
			stateValue.setVisibility(View.GONE);
			stateLabel.setVisibility(View.GONE);
			stateDivider.setVisibility(View.GONE);
			stateValue.setVisibility(View.GONE);
		}
	}

	public final void openLink(String page_url, String event_action) {

		EventTracker.trackItemView(event_action);

		CustomTabLauncher launcher = getCustomTabLauncher();
		launcher.setUrl(page_url, null, null, null, null, null);
		try {
			// With no activity for a custom tab, the link opens through a plain ACTION_VIEW
			// intent.
			launcher.launchCustomTab();
		} catch (ActivityNotFoundException e) {
			Intent viewIntent = new Intent(Intent.ACTION_VIEW);
			viewIntent.setData(Uri.parse(page_url));
			startActivity(viewIntent);
		}
	}

	public final void registerUser(boolean openUpgradeScreen) {
		String alias = null;
		Uri profile_pic = null;
		User mAccount = MainApplication.getCurrentUser();

		// Saving needs an email, a password and a current user. The alias and small square picture
		// go along with the credential.
		if (signUpEmail != null && !signUpEmail.isEmpty() &&
				signUpPassword != null && !signUpPassword.isEmpty() && mAccount != null) {
			alias = mAccount.getAlias();

			if (mAccount.getWineImage() != null && mAccount.getWineImage().getVariation_small_square() != null) {
				profile_pic = mAccount.getWineImage().getVariation_small_square();
			}

			// GoogleSignInHelper reports back through this SuccessListener, and the flag decides
			// whether that report leaves the screen.
			waitingForSave = openUpgradeScreen;
			GoogleSignInHelper.getInstance().saveEmailCredential(this, alias, signUpEmail, signUpPassword, profile_pic, this);
		} else {
			// Without a credential to save, the upgrade screen opens at once when requested.
			if (openUpgradeScreen) {
				openUpgradeScreen(1);
			}
		}
	}

	public void startVerifyAccount() {
		Intent verifyAccountIntent = new Intent(this, VerifyAccountActivity.class);

		// Passes the token on only when the launch intent carried it; the result returns under
		// request 7.
		if (getIntent().hasExtra("Googleplustoken")) {
			// Pass the token from google login to verify account
			verifyAccountIntent.putExtra("Googleplustoken", getIntent().getStringExtra("Googleplustoken"));
		}
		verifyAccountIntent.putExtra("email", emailField.getText().toString());

		startActivityForResult(verifyAccountIntent, 7);
	}

	/**
	 * Always returns true, so callers can return its value straight from a handler.
	 */
	@SuppressWarnings("SameParameterValue")
	public final boolean showAlert(String title, String message) {

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);

		alertBuilder.setTitle(title);
		alertBuilder.setMessage(message);
		alertBuilder.setPositiveButton(this.getString(android.R.string.ok), new DismissOnClickListener(this));
		alertBuilder.create().show();
		return true;
	}

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(WineAndNameHolder wineAndNameHolder) {
		dismissRegisteringDialog();
		if (wineAndNameHolder.wineName != null) {
			// A 409 response offers to log in with the email and password carried in label and
			// note.
			if (wineAndNameHolder.wineName.code() == 409) {
				final String emailAddress = wineAndNameHolder.label;
				final String password = wineAndNameHolder.note;
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);

				String title = this.getString(R.string.you_already_have_an_account);
				alertBuilder.setTitle(title);
				String message = String.format(this.getString(R.string.would_you_like_to_log_in_as), emailAddress);
				alertBuilder.setMessage(message);
				alertBuilder.setPositiveButton(this.getString(R.string.log_in), new SignInDialogClickListener(this, emailAddress, password));
				alertBuilder.setNegativeButton(this.getString(R.string.cancel), new ProfileDialogOkListener(this));

				alertBuilder.show();
			} else if (wineAndNameHolder.wineName.code() == 400) {
				try {
					Gson gson = new Gson();
					MessageOk messageObj = gson.fromJson(wineAndNameHolder.wineName.errorBody().string(), MessageOk.class);
					if (messageObj.getError() != null && messageObj.getError().getMessage() != null && messageObj.getError().getMessage().contains("User with current email already registered")) {
						MyApplication.showToast(getString(R.string.user_with_current_email_already_registered));
						this.finish();
					} else {
						MyApplication.showToast("error");
					}
				} catch (Exception e) {
					MyApplication.showToast("error");
				}
			}
			// Done is re-enabled for any response code. A null response leaves it disabled.
			doneMenuItem.setEnabled(true);
		}
	}

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TextHolder textHolder) {
		// Opens sign-in in a new task for the existing-account case, passing the email along.
		Intent signInIntent = new Intent(NewProfileBaseActivity.this, SignInActivity.class);
		signInIntent.putExtra("ARG_EMAIL", textHolder.text);
		signInIntent.putExtra("ARG_HANDLE_FLOW_FOR_ACCOUNT_ALREADY_EXISTS", true);
		signInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(signInIntent);
	}

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(WineNameHolder wineNameHolder) {
		loadingDialog.dismiss();
		doneMenuItem.setEnabled(true);
	}

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TextPair textPair) {
		loadingDialog.dismiss();

		// The Facebook path saves a Facebook credential only when a stored Facebook email and a
		// non-empty alias exist; otherwise it upgrades at once. Other paths call
		// registerUser(true).
		if (fromScreen.equalsIgnoreCase("FacebookNewAccountActivity")) {
			User mAccount = MainApplication.getCurrentUser();
			String fbEmail = preferences.getString("facebook_email", "");

			if (!fbEmail.isEmpty() && mAccount != null && !mAccount.getAlias().isEmpty()) {
				waitingForSave = true;

				GoogleSignInHelper.getInstance().saveFacebookCredential(this, mAccount.getAlias(), fbEmail, this);
			} else {
				openUpgradeScreen(1);
			}

		} else {
			registerUser(true);
		}
	}

	@Override
	public void onRetry() {
		// A retry after a requested save still moves on to the upgrade screen.
		if (waitingForSave) {
			openUpgradeScreen(1);
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onSuccess() {
		// Moves on only when the save was started with waitingForSave set.
		if (waitingForSave) {
			openUpgradeScreen(1);
		}
	}
}
