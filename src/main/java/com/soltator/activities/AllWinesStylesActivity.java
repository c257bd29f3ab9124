/*
 * Loads the user's locally stored wine styles into WineStyleAdapter2 and shows them through
 * populateList. When none are stored, it asks the API for recommended styles through
 * WineStyleLoadCallback, which receives this activity. populateList picks between the user's
 * styles, the recommendations adapter once it is non-null, and a loading view. The ViewFlipper
 * switches between the loading child and the list.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;

import java.util.List;

import app.database.WineDatabaseHelper;
import app.listeners.StyleItemClickListener;
import app.listeners.WineStyleLoadCallback;
import app.ui.adapters.WineStyleAdapter;
import app.ui.adapters.WineStyleAdapter2;
import soltator.web.app.R;

/**
 * The user's wine styles with their ratings; with none rated yet, the styles recommended for
 * the user. A tap opens the style's page.
 */
public class AllWinesStylesActivity extends BaseFragmentActivity {

    public static final String TAG = AllWinesStylesActivity.class.getSimpleName();

    public ListView myStylesList;
    public ViewFlipper searchFlipper;
    public WineStyleAdapter2 userWineStylesAdapter;
    /**
     * Null until something outside this class assigns it. While it is null and the user has no
     * styles, populateList keeps the loading view.
     */
    public WineStyleAdapter recommendations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_wine_styles);
        myStylesList = (ListView) findViewById(R.id.my_styles_list);
        searchFlipper = (ViewFlipper) findViewById(R.id.search_flipper);
        // A single listener handles taps whichever of the two adapters is on the list.
        myStylesList.setOnItemClickListener(new StyleItemClickListener(this));

        List<UserWineStyle> styles = WineDatabaseHelper.getUserWineStyleDao().loadAll();
        userWineStylesAdapter = new WineStyleAdapter2(this, styles);
        // Runs before the recommendation request, so a user with no styles sees the loading view
        // first.
        populateList();
        if (styles.isEmpty()) {
            getApiService().getUsersWineStylesRecommendation(CoreApplication.getCurrentUserId())
                    .enqueue(new WineStyleLoadCallback(this));
        }
    }

    /**
     * Shows the user's own styles, or the recommendations when there are none; the flipper's
     * child 0 is the loading view, 2 the list.
     */
    public void populateList() {
        // The user's own styles win whenever there is at least one. Calling this again after
        // recommendations is set switches from loading to the list.
        if (!userWineStylesAdapter.isEmpty()) {
            myStylesList.setAdapter(userWineStylesAdapter);
            searchFlipper.setDisplayedChild(2);
        } else if (recommendations != null) {
            myStylesList.setAdapter(recommendations);
            searchFlipper.setDisplayedChild(2);
        } else {
            searchFlipper.setDisplayedChild(0);
        }
    }
}
