package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.MainApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.ApiClient;
import app.jobs.RegisterUserJob;
import app.jobs.events.RegistrationSucceededEvent;
import app.jobs.events.WineAndNameHolder;
import app.listeners.CreateAccountClickListener;
import app.listeners.CreateAccountEditorListener;
import app.listeners.CreateNewAccountFormWatcher;
import app.listeners.CreateNewAccountFormWatcherAlt;
import app.listeners.HideProgressRunnable;
import soltator.web.app.R;

/**
 * Signs up with an email and a password. A sign-up the server refuses shows that the email is
 * already registered, with a link to sign in instead.
 */
public class CreateNewAccountBaseActivity extends BaseFragmentActivity {

    public EditText emailInput;
    public EditText passwordInput;
    public TextView errorText;
    public View progressView;
    public MenuItem nextMenuItem;

    /**
     * Shows the sign-up's refusal on the main thread.
     */
    public static class CreateNewAccountDelayTask implements Runnable {
        public final CreateNewAccountBaseActivity activity;

        public CreateNewAccountDelayTask(CreateNewAccountBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new HideProgressRunnable(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_account);
        emailInput = (EditText) findViewById(R.id.email);
        passwordInput = (EditText) findViewById(R.id.password);
        errorText = (TextView) findViewById(R.id.error_text);
        progressView = findViewById(R.id.progress);
        progressView.setVisibility(View.GONE);
        emailInput.addTextChangedListener(new CreateNewAccountFormWatcher(this));
        passwordInput.addTextChangedListener(new CreateNewAccountFormWatcherAlt(this));
        passwordInput.setOnEditorActionListener(new CreateAccountEditorListener(this));
        errorText.setOnClickListener(new CreateAccountClickListener(this, 1000L));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        nextMenuItem = menu.add(Menu.NONE, R.id.action_next, Menu.NONE, R.string.next);
        nextMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        nextMenuItem.setEnabled(emailInput.length() > 0 && passwordInput.length() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            submitEmailSignUp();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void submitEmailSignUp() {
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorText.setText(R.string.error_email);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        if (password.isEmpty()) {
            passwordInput.setError(getString(R.string.error_field_required));
            return;
        }
        errorText.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        MainApplication.sessionManager.addJobInBackground(new RegisterUserJob(email, password, null, null,
                ApiClient.getLanguageCode(), ApiClient.getCountryCode(), ApiClient.getLocale().toString(), null));
    }

    public void showEmailAlreadyRegistered() {
        errorText.setText(R.string.email_already_registered);
        errorText.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RegistrationSucceededEvent event) {
        progressView.setVisibility(View.GONE);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(WineAndNameHolder failure) {
        new CreateNewAccountDelayTask(this).run();
    }
}
