/*
 * Loads a user vintage from the local_wine_id extra. On the button tap, it sends one add-wine
 * request per requested count, each with the vintage's label and the typed note. Each successful
 * response is saved locally for the current user through UserVintageUtils. The screen sets
 * RESULT_OK with the vintage's local id and finishes right after enqueueing, without waiting for
 * any response.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;

import app.database.WineDatabaseHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Logs the same wine once more for the user (another bottle of a wine already in their list),
 * with an optional note.
 */
public class AddWineActivity extends BaseFragmentActivity {

    /**
     * How many entries are added when the caller names no count.
     */
    public static final int DEFAULT_COUNT = 1;

    public UserVintage userVintage;
    public EditText noteEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wine);
        noteEdit = (EditText) findViewById(R.id.personal_note);
        // With no extra the id is 0. If no row is found, userVintage stays null and a tap just
        // finishes the screen.
        userVintage = WineDatabaseHelper.getUserVintageDao().load(getIntent().getLongExtra("local_wine_id", 0));
        findViewById(R.id.add_wine_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWine();
            }
        });
    }

    public void addWine() {
        // Without a server vintage id there is nothing to post to, so the screen closes without
        // setting a result.
        if (userVintage == null || userVintage.getVintage_id() == null) {
            finish();
            return;
        }
        // For example, a count of 3 sends three identical requests. A count of 0 or less sends
        // none but still returns RESULT_OK.
        int count = getIntent().getIntExtra("count", DEFAULT_COUNT);
        // One body is shared by every request: only the local label id and the note are filled,
        // and the first and third fields stay null.
        AddWineBody body = new AddWineBody(null, userVintage.getLocal_label_id(), null, noteEdit.getText().toString());
        for (int i = 0; i < count; i++) {
            getApiService().addWine(CoreApplication.getCurrentUserId(), userVintage.getVintage_id(), body).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // The new entry the API made is kept locally, so My Wines shows it.
                    if (response.isSuccessful() && response.body() != null) {
                        app.vintage.UserVintageUtils.saveForCurrentUser((com.soltator.restmanager.vivinomodels.UserVintageBackend) response.body());
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    showMessage(getString(R.string.no_internet_connection));
                }
            });
        }
        Intent result = new Intent();
        result.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
