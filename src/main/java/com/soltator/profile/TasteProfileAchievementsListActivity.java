/*
 * Hosts the achievements screen for the user id passed in the intent's "arg_user_id" extra,
 * defaulting to 0. It first asks the local preference queries for that user's top wine styles;
 * when there are none it closes itself straight away. Otherwise it loads the user from the local
 * database and places an AchievementsFragment, given the user's country and id, into the fragment
 * container.
 */
package com.soltator.profile;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.elbevik.fragments.AchievementsFragment;

import app.market.actions.WinePreferenceQueries;
import app.database.WineDatabaseHelper;

import java.util.ArrayList;


import org.json.JSONObject;

import soltator.web.app.R;

import androidx.fragment.app.FragmentTransaction;
/**
 * Activity for showing the Achievements details
 *
 */
public class TasteProfileAchievementsListActivity extends BaseFragmentActivity {

    /**
     * The action bar.
     */
    public ActionBar actionBar;

    /**
     * on create of the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taste_profile_list_activity);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        // An intent without the extra yields 0, which is then used for both the style lookup and
        // the user load.
        long uid = intent.getLongExtra("arg_user_id", 0);

        //Not Show achievements When we have no data
        ArrayList<?> styles = (ArrayList<?>) WinePreferenceQueries.listTopWineStyles(uid);
        // Achievements are shown only when the user has at least one top wine style.
        if (!styles.isEmpty()) {
            User user = WineDatabaseHelper.getUserDao().load(uid);
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.fragment_container_view, AchievementsFragment.newInstance(
                    user != null && user.getAddress() != null ? user.getAddress().country : null, uid), null);
            trans.commit();
        } else {
            // Closes the screen, with a shared-element return transition if one is set, instead of
            // showing an empty page.
            supportFinishAfterTransition();
        }
    }

    /**
     * JSON callbacks are not used by this screen.
     */
    @Override
    public void onJsonReceived(JSONObject r, boolean success) {

    }
}
