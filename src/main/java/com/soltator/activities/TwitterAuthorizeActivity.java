package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.CoreApplication;

import d.s.e.a.a.c;
import d.s.e.a.a.h_2;
import d.s.e.a.a.r_2;
import d.s.e.a.a.s_2;
import d.s.e.a.a.t.j_2;
import app.vintage.ConnectionUtils;

public class TwitterAuthorizeActivity extends BaseActivity {

    public j_2 authClient;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 140 is the request code handled by the auth client; every other result goes to the
        // superclass.
        if (requestCode == 140) {
            // Forward the Twitter login result to the auth client
            if (authClient != null) {
                authClient.b(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start the Twitter authorization unless already connected
        if (!ConnectionUtils.isConnected()) {
            authClient = new j_2();
            authClient.a(this, new c<s_2>() {
                @Override
                public void b(h_2<s_2> result) {
                    // Stores the returned user name for later use before reporting success.
                    CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", result.a.c()).apply();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void a(r_2 exception) {
                    // A failed login finishes without calling setResult, so the caller sees the
                    // default result rather than RESULT_OK.
                    finish();
                }
            });
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
