package com.soltator.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;

import app.listeners.ChangePasswordClearListener;
import app.listeners.ChangePasswordEditorListener;
import app.listeners.ChangePasswordEditorListener2;
import app.listeners.ChangePasswordFocusListener;
import app.listeners.ChangePasswordWatcher;
import app.listeners.ClearTextClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Sets a new password: typed twice, sent with the user's settings once both match.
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
        JsonObject settings = new JsonObject();
        settings.addProperty("password", password);
        getApiService().updateUserSettings(CoreApplication.getCurrentUserId(), settings).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    setResult(RESULT_OK);
                    supportFinishAfterTransition();
                } else {
                    showMessage(getString(R.string.oops_error));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showMessage(getString(R.string.no_internet_connection));
            }
        });
    }
}
