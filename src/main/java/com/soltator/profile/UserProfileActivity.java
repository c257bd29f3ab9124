/*
 * Turns on the up arrow in the action bar and, on first creation only, builds a ProfileFragment
 * from the intent's user id, SEO name and private flag and places it in the content view. Pressing
 * up ends the activity through supportFinishAfterTransition.
 */
package com.soltator.profile;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.soltator.fragments.ProfileFragment;

/**
 * The profile of another user: shows ProfileFragment for the user the intent names by id
 * ("arg_user_id") or by SEO name ("arg_user_seo"), privately or not ("ARG_USER_PRIVATE").
 */
public class UserProfileActivity extends AppCompatActivity {
    public ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the fragment on its own; adding it again
        // would put a second one on top.
        if (savedInstanceState == null) {
            // A missing id gives 0, and a missing private flag gives false.
            long userId = getIntent().getLongExtra("arg_user_id", 0L);
            String userSeo = getIntent().getStringExtra("arg_user_seo");
            boolean isPrivate = getIntent().getBooleanExtra("ARG_USER_PRIVATE", false);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ProfileFragment.newInstance(userId, userSeo, isPrivate))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // This plays a shared element return transition when there is one and otherwise just
            // finishes.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
