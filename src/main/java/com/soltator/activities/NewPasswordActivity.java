/*
 * Lets a user request a password reset by email. The screen prefills the field from an email
 * intent extra, and the send menu action hands the trimmed address to a ForgotPasswordJob on the
 * session manager. The outcome comes back as a KeyValuePair on the EventBus, and this activity is
 * registered for it only between onStart and onStop. A non-null value shows the key as a message
 * and closes the screen, while a null value reopens the form with an error line.
 */
package com.soltator.activities;

import app.analytics2.EventTracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;

import app.checkout.util.CheckoutUtils;
import app.jobs.ForgotPasswordJob;
import app.jobs.events.KeyValuePair;
import app.listeners.NewPasswordEditorListener;
import app.listeners.NewPasswordTextWatcher;
import app.util.AppUtils;

import com.soltator.MainApplication;
import com.soltator.MyApplication;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Forgot password.
 */
public class NewPasswordActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	
	public static final String TAG = NewPasswordActivity.class.getSimpleName();
	public RelativeLayout emailContainer;
	public EditText emailField;
	public MenuItem sendMenuItem;
	public ViewFlipper viewFlipper;
	public View clearEmailButton;
	public TextView notExistsText;

	@Override
	public void onJsonResult(JSONObject json, boolean success) {

	}

	/**
	 * Returns false for null or blank input, and otherwise whether the whole string matches
	 * Android's email address pattern.
	 */
	public static boolean isValidEmail(NewPasswordActivity newPasswordActivity, String email) {

		if (email == null || email.trim().length() == 0) {
			return false;
		}

		boolean valid = false;

		if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			valid = true;
		}

		return valid;
	}

	@Override
	public void finish() {
		super.finish();

		// Applies the slide-out animation on every close, including the home button and a
		// successful reset.
		overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
	}

	public final void submitEmail() {
		// Hides any earlier error before the request is queued, so a stale message does not linger
		// while waiting.
		notExistsText.setVisibility(View.INVISIBLE);
		MainApplication.sessionManager.addJob(new ForgotPasswordJob(AppUtils.getTrimmedText(emailField)));
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btnClearEmail:

			emailField.setText(""); // Clear email field
			
			clearEmailButton.setVisibility(View.INVISIBLE);

			break;
			
		case R.id.rlForEmail:	
			emailField.requestFocus();
			// performClick re-enters onClick with the field's own id, which matches no case here.
			emailField.performClick();
			break;		
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EventTracker.trackItemView("Android - New Password");

		setContentView(R.layout.new_password);
		clearEmailButton = findViewById(R.id.btnClearEmail);

		emailContainer = (RelativeLayout) findViewById(R.id.rlForEmail);
		emailField = (EditText) findViewById(R.id.edtEmail);
		
		String email = getIntent().getStringExtra("email");
		
		// An empty or missing extra leaves the field blank; otherwise the cursor goes to the end
		// of the text.
		if (!TextUtils.isEmpty(email)) {
			emailField.setText(email);
			emailField.setSelection(email.length());
		}

		 viewFlipper = (ViewFlipper) findViewById(R.id.vf);
		 notExistsText = (TextView) findViewById(R.id.txtUserNotExists);
		
		clearEmailButton.setOnClickListener(this);
		emailContainer.setOnClickListener(this);
		emailField.setOnClickListener(this);


		emailField.addTextChangedListener(new NewPasswordTextWatcher(NewPasswordActivity.this));
		emailField.setOnEditorActionListener(new NewPasswordEditorListener(NewPasswordActivity.this));

		ActionBar ab = getSupportActionBar();

		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		org.greenrobot.eventbus.EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		// Because of this unregistering before super.onStop, results that arrive while the screen
		// is stopped are not handled here.
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.new_password, menu);

		sendMenuItem = menu.findItem(R.id.action_send);
		
		// The prefill is repeated here so that sendMenuItem, which exists only once the menu is
		// built, can be enabled when an email is given.
		String email = getIntent().getStringExtra("email");
		
		if (!TextUtils.isEmpty(email)) {
			emailField.setText(email);
			emailField.setSelection(email.length());
			sendMenuItem.setEnabled(true);
		}

		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(KeyValuePair event)
	{
		if(event != null)
		{
			if(event.value != null)
			{

				this.showMessage(event.key);
				finish();
			}
			else
			{
				// On failure the send action is re-enabled and the flipper goes back to its first
				// child, so the user can retry.
				sendMenuItem.setEnabled(true);
				viewFlipper.setDisplayedChild(0);
				emailField.setTextColor(getColor(R.color.interactive_text));
				notExistsText.setVisibility(View.VISIBLE);

				if (CheckoutUtils.isOnline())
					notExistsText.setText(event.key);
				else
					notExistsText.setText(getString(R.string.try_again_when_you_are_online));

				// Runs after the online check and overrides it, so the offline message survives
				// only when key is empty; when online with an empty key, the line is left blank.
				if (!TextUtils.isEmpty(event.key))
					notExistsText.setText(event.key);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Send value to server.
		case R.id.action_send:

			// The screen stays for the result event, which closes it on success.
			submitEmail();
			return true;

			// Action bar item home clicked, finish this activity.
		case android.R.id.home:

			finish();
			return true;

		default:

			return super.onOptionsItemSelected(item);
		}
	}
}
