/*
 * Hosts a taste-profile detail list of styles, grapes or regions for the user id in the intent.
 * The "ARG_TASTE_PROFILE_TAB_ID" extra holds a view id that picks which local query runs, which
 * action bar title is shown and which ObjectTypeId is passed on. If the chosen query returns
 * entries, a TriedFragment receives the object type and user id as arguments; otherwise the
 * activity closes itself.
 */
package com.soltator.profile;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.fragments.TriedFragment;
import com.soltator.views.ViewUtils;

import app.evdazo.WineDetails;
import app.market.actions.WinePreferenceQueries;

import java.util.List;


import org.json.JSONObject;

import soltator.web.app.R;

import androidx.fragment.app.FragmentTransaction;
/**
 * Activity for showing the Taste Profile details
 *
 */
public class TasteProfileListActivity extends BaseFragmentActivity {
    public ActionBar actionBar;

    /**
     * Does nothing when the activity has no action bar; otherwise sets the title and reapplies the
     * app's action bar typeface.
     */
    public void setActionBarTitle(int titleId) {
        if (actionBar != null) {
            actionBar.setTitle(titleId);
            ViewUtils.setActionBarTypeface(this);
        }
    }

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
        long uid = intent.getLongExtra("arg_user_id", 0);
        // -1 when the extra is missing, which falls to the default branch and shows styles.
        final int currentItem = intent.getIntExtra("ARG_TASTE_PROFILE_TAB_ID", -1);
        ObjectTypeId objectTypeId;
        List<WineDetails.WineDetailsEntry> entity = null;
        switch (currentItem) {
            // Any value other than the grapes or regions view ids, including -1, shows the user's
            // wine styles, so entity is always assigned before it is checked below.
            default:
                setActionBarTitle(R.string.styles);
                entity = WinePreferenceQueries.listUserWineStyles(uid);
                objectTypeId = ObjectTypeId.STYLE;
                break;
            case R.id.grapes:
                setActionBarTitle(R.string.grapes);
                entity = WinePreferenceQueries.listUserRatedGrapes(uid);
                objectTypeId = ObjectTypeId.GRAPE;
                break;
            case R.id.regions:
                setActionBarTitle(R.string.regions);
                entity = WinePreferenceQueries.listUserRatedRegions(uid);
                objectTypeId = ObjectTypeId.REGION;
                break;
        }

        //Not Show Details When we have no data
        if (!entity.isEmpty()) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            // The fragment reads these two arguments to know which kind of entries to list and for
            // which user.
            args.putSerializable("object_type_id", objectTypeId);
            args.putLong("arg_user_id", uid);
            Fragment fragment = new TriedFragment();
            fragment.setArguments(args);
            trans.replace(R.id.fragment_container_view, fragment, null);
            trans.commit();
        } else {
            // Finishes with a shared-element return transition when one is set.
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
