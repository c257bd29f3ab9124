package com.soltator.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.soltator.MainApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.jobs.PasswordUpdateJob;
import app.jobs.events.TextPair2;
import app.listeners.ChangePasswordClearListener;
import app.listeners.ChangePasswordEditorListener;
import app.listeners.ChangePasswordEditorListener2;
import app.listeners.ChangePasswordFocusListener;
import app.listeners.ChangePasswordWatcher;
import app.listeners.ClearTextClickListener;
import soltator.web.app.R;

/**
 * Sets a new password: typed twice, then sent by PasswordUpdateJob once both match.
 */
public class ChangePasswordActivity extends BaseFragmentActivity {

    public EditText passwordEditText;
    public EditText repeatPasswordEditText;
    public View clearPasswordButton;
    public View repeatClearButton;
    public MenuItem doneMenuItem;
    /**
     * Whether the password and the repeated password fields hold text.
     */
    public boolean passwordVisible;
    public boolean repeatPasswordVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        passwordEditText = (EditText) findViewById(R.id.password);
        repeatPasswordEditText = (EditText) findViewById(R.id.repeat_password);
        clearPasswordButton = findViewById(R.id.clear_password);
        repeatClearButton = findViewById(R.id.clear_repeat_password);
        clearPasswordButton.setVisibility(View.INVISIBLE);
        repeatClearButton.setVisibility(View.INVISIBLE);

        passwordEditText.addTextChangedListener(new ChangePasswordWatcher(this));
        passwordEditText.setOnEditorActionListener(new ChangePasswordEditorListener(this));
        repeatPasswordEditText.setOnEditorActionListener(new ChangePasswordEditorListener2(this));
        repeatPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                repeatPasswordVisible = s.length() > 0;
                repeatClearButton.setVisibility(repeatPasswordVisible ? View.VISIBLE : View.INVISIBLE);
                if (doneMenuItem != null) {
                    doneMenuItem.setEnabled(repeatPasswordVisible && passwordVisible);
                }
            }
        });
        clearPasswordButton.setOnClickListener(new ChangePasswordClearListener(this));
        repeatClearButton.setOnClickListener(new ClearTextClickListener(this));
        findViewById(R.id.password_label).setOnClickListener(new ChangePasswordFocusListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        doneMenuItem = menu.add(Menu.NONE, R.id.action_done, Menu.NONE, R.string.done);
        doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        doneMenuItem.setEnabled(passwordVisible && repeatPasswordVisible);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            submitPasswordChange();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void submitPasswordChange() {
        String password = passwordEditText.getText().toString();
        if (password.isEmpty()) {
            passwordEditText.setError(getString(R.string.error_field_required));
            return;
        }
        if (!password.equals(repeatPasswordEditText.getText().toString())) {
            repeatPasswordEditText.setError(getString(R.string.error));
            return;
        }
        MainApplication.sessionManager.addJob(new PasswordUpdateJob(password));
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

    /** PasswordUpdateJob's answer: the password on success, else the message to show. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextPair2 result) {
        EventBus.getDefault().removeStickyEvent(result);
        if (result.second != null) {
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        } else {
            showMessage(result.first);
        }
    }
}
