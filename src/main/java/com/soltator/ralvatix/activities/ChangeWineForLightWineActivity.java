/*
 * Shows the light winery attached to a vintage's wine (its name, its region and country with a
 * flag, and the wine thumbnail) and offers two ways onward. The change-winery button opens
 * ChangeWineryActivity for a result. When that result carries a winery id, this screen forwards
 * the local user vintage id plus that winery id to EditWineSearchActivity and closes. The search
 * menu item opens EditWineSearchActivity with only the vintage id and leaves this screen open. The
 * user vintage is loaded once in onCreate, and the click, result and menu handlers all read it, so
 * the screen finishes early when the vintage cannot be loaded.
 */
package com.soltator.ralvatix.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.LightWinery;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.ralvatix.R;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.vintage.UserVintageUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * Lets the user replace the winery of a vintage whose wine only has a light winery, then hands the
 * chosen winery to EditWineSearchActivity.
 */
public class ChangeWineForLightWineActivity extends BaseActivity {
    public static final String TAG = ChangeWineForLightWineActivity.class.getSimpleName();
    public UserVintage userVintage;
    public TextView wineryNameView;
    public View changeWineryButton;
    /**
     * Request code for the ChangeWineryActivity launch; onActivityResult matches it to recognise
     * that screen's result.
     */
    private static final int REQUEST_PLACE_PICKER = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and cancelled results for this code, fall through to the base
        // class.
        if (requestCode == REQUEST_PLACE_PICKER && resultCode == RESULT_OK) {
            // -1 marks an absent extra; in that case nothing happens and this screen stays open.
            long wineryId = data.getLongExtra("arg_winery_id", -1);
            if (wineryId != -1) {
                Intent intent = new Intent(ChangeWineForLightWineActivity.this, EditWineSearchActivity.class);
                intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                intent.putExtra("arg_winery_id", wineryId);
                startActivity(intent);
                // Finishing here means going back from the edit screen skips this one.
                supportFinishAfterTransition();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is the id used when the caller passed no LOCAL_USER_VINTAGE_ID extra.
        userVintage = WineDatabaseHelper.getUserVintageDao().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));

        // A missing vintage and a vintage without a vintage id both close the screen before any
        // layout is set, and the else branch keeps all view code away from a null userVintage.
        if (userVintage == null || userVintage.getVintage_id() == null) {
            Log.w(TAG, "user vintage not found");
            supportFinishAfterTransition();
        } else {
            setContentView(R.layout.activity_change_wine_for_light_winery);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);

            changeWineryButton = findViewById(R.id.change_winery);
            changeWineryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_CHANGE_WINERY, new Serializable[0]);
                    Intent intent = new Intent(ChangeWineForLightWineActivity.this, ChangeWineryActivity.class);
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    // The chosen winery comes back through onActivityResult under this request
                    // code.
                    startActivityForResult(intent, REQUEST_PLACE_PICKER);
                }
            });

            wineryNameView = (TextView) findViewById(R.id.winery_name);

            // The thumbnail is requested only when the vintage has an image; otherwise the
            // layout's default image view content stays.
            Uri imageUri = UserVintageUtils.getImageUri(userVintage);
            if (imageUri != null) {
                RequestCreator requestCreator = Picasso.get().load(imageUri);
                requestCreator.placeholder(R.drawable.thumbnail_placeholder);
                requestCreator.centerCrop();
                requestCreator.fit();
                // Rounded corners for the wine thumbnail
                requestCreator.transform(PicassoHelper.transformationCornerRadiusFive);
                requestCreator.into((ImageView) findViewById(R.id.wineImage), null);
            }

            // A wine without a light winery closes the screen even though the layout is already
            // set.
            if (userVintage.getLocal_vintage().getLocal_wine().getLightWinery() == null) {
                supportFinishAfterTransition();
            } else {
                LightWinery lightWinery = userVintage.getLocal_vintage().getLocal_wine().getLightWinery();
                if (!TextUtils.isEmpty(lightWinery.getName())) {
                    wineryNameView.setText(lightWinery.getName());
                }

                CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_WINERY_SHOW, new Serializable[0]);

                // Builds the location line: region "R" with country code "C" gives "R, " followed
                // by C's display name in MainApplication.defaultLocale2. A country alone gives
                // just its display name, and neither gives null.
                String countryString = lightWinery.getCountry();
                String regionString = lightWinery.getRegion();
                if (!TextUtils.isEmpty(regionString)) {
                    if (!TextUtils.isEmpty(countryString)) {
                        StringBuilder stringBuilder = new StringBuilder().append(regionString).append(", ");
                        stringBuilder.append(new Locale("", countryString).getDisplayCountry(MainApplication.defaultLocale2));
                        regionString = stringBuilder.toString();
                    }
                } else if (!TextUtils.isEmpty(countryString)) {
                    regionString = new Locale("", countryString).getDisplayCountry(MainApplication.defaultLocale2);
                } else {
                    regionString = null;
                }

                TextView country = (TextView) findViewById(R.id.country);
                // The location view is shown only when a country code exists, so a region without
                // a country is never displayed and the view is made invisible instead.
                if (!TextUtils.isEmpty(countryString)) {
                    country.setCompoundDrawablesWithIntrinsicBounds(
                            ViewUtils.getCountryFlagDrawable(ChangeWineForLightWineActivity.this, countryString), null, null, null);
                    country.setText(regionString);
                } else {
                    country.setVisibility(View.INVISIBLE);
                }

                // Tapping the image area opens the full image only when the vintage has an image;
                // with no image, no listener is set.
                Uri fullImageUri = UserVintageUtils.getImageUri(userVintage);
                if (fullImageUri != null) {
                    findViewById(R.id.image_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewUtils.startShowImageActivity(ChangeWineForLightWineActivity.this, fullImageUri.toString(), v.findViewById(R.id.wineImage), null);
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.changewinemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the search without a winery id and keeps this screen on the back stack.
        if (item.getItemId() == R.id.search) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_SEARCH, new Serializable[0]);
            Intent intent = new Intent(ChangeWineForLightWineActivity.this, EditWineSearchActivity.class);
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            startActivity(intent);
        } else if (item.getItemId() == android.R.id.home) {
            // The home/up button behaves exactly like the back button.
            onBackPressed();
        }
        // Every item, handled or not, still returns the base class result.
        return super.onOptionsItemSelected(item);
    }
}
