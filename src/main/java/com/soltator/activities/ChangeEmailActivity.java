package com.soltator.activities;

import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.api.ApiClient;
import app.listeners.DismissDialogListener2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Changes the account's email address.
 */
public class ChangeEmailActivity extends BaseFragmentActivity {

    public EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        emailInput = (EditText) findViewById(R.id.email);
        emailInput.setText(ApiClient.getUserEmail());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_done, Menu.NONE, R.string.done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void submit() {
        final String email = emailInput.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showDialog(getString(R.string.error_email));
            return;
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("email", email);
        getApiService().updateUserSettings(CoreApplication.getCurrentUserId(), settings).enqueue(new Callback<UserBackend>() {
            @Override
            public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                if (response.isSuccessful()) {
                    CoreApplication.instance.getWineListPreferences().edit().putString("prefs_email", email).apply();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showDialog(getString(R.string.oops_error));
                }
            }

            @Override
            public void onFailure(Call<UserBackend> call, Throwable t) {
                showDialog(getString(R.string.no_internet_connection));
            }
        });
    }

    public void showDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DismissDialogListener2(this)).show();
    }
}
