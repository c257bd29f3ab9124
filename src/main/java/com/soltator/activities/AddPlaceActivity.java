/*
 * Lets the user name a place and pick a category for a position passed in as latitude and
 * longitude extras, then saves it. onCreate reads the position, initializes the maps library, asks
 * the map fragment for its map, loads the marker icon and links the labels and category button to
 * onClick. Choosing a category opens SelectCategoryActivity with request code 1, and
 * onActivityResult writes the returned name into the category button. Saving from the menu inserts
 * a Place row locally, queues an AddPlaceJob for it and returns the name and local id to the
 * caller, while home and back return RESULT_CANCELED.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.views.ViewUtils;

import app.jobs.AddPlaceJob;
import app.listeners.AddPlaceMapReadyCallback;
import app.listeners.PlaceNameWatcher;
import app.listeners.KeyboardVisibilityListener2;
import app.database.WineDatabaseHelper;

import androidx.core.app.ActivityOptionsCompat;

import org.json.JSONObject;

import soltator.web.app.R;

public class AddPlaceActivity extends BaseFragmentActivity implements View.OnClickListener {

    public MenuItem saveMenuItem;

    public static final String logTag = AddPlaceActivity.class.getSimpleName();
    public GoogleMap map;
    public BitmapDescriptor markerIcon;

    public EditText nameEdit;
    public TextView nameLabel;

    public Button categoryButton;
    public TextView categoryLabel;

    public boolean hasLocation = false;
    /**
     * selectedLat and selectedLng are what a save stores, while latitude and longitude place the
     * marker; onCreate fills both pairs from the same extras.
     */
    public double selectedLat = 0;
    public double selectedLng = 0;
    public double longitude;
    public double latitude;

    public boolean extraFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_place);

        // get the position from the calling activity
        double latitude = getIntent().getExtras().getDouble("latitude");
        // getExtras() must not be null, so the caller has to pass extras; a missing coordinate key
        // reads as 0.0 from the Bundle.
        double longitude = getIntent().getExtras().getDouble("longitude");

        selectedLat = latitude;
        selectedLng = longitude;

        this.latitude = latitude;
        this.longitude = longitude;

        // Initialization errors are logged and not rethrown, so the rest of the setup still runs.
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            Log.e(logTag, "Exception: ", e);
        }

        nameEdit = (EditText) findViewById(R.id.edtName);
        categoryButton = (Button) findViewById(R.id.btnCategory);
        nameLabel =  (TextView) findViewById(R.id.txtName);
        categoryLabel = (TextView) findViewById(R.id.txtCategory);

        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // The map is delivered later through AddPlaceMapReadyCallback, which is given this
        // activity.
        fragment.getMapAsync(new AddPlaceMapReadyCallback(this));

        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            Log.e(logTag, "Exception: ", e);
        }

        // If the icon cannot be loaded, markerIcon stays null and the marker below is drawn
        // without a custom icon.
        try {
            // Load the marker icon.
            this.markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker_state_selected);
        } catch (Exception e) {
            Log.e(logTag, "Exception: ", e);
        }

        // With the my_home preference set, the keyboard is hidden and the save item is enabled if
        // the menu already exists; otherwise the name field takes focus.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("my_home", false)) {

            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(categoryButton.getWindowToken(), 0);
            if (saveMenuItem != null) {
                saveMenuItem.setEnabled(true);
            }

        } else {
            nameEdit.requestFocus();
            nameEdit.performClick();
        }

        categoryLabel.setOnClickListener(this);
        nameLabel.setOnClickListener(this);

        // The name field gets focus here whichever branch ran above.
        nameEdit.requestFocus();
        nameEdit.performClick();
        nameEdit.addTextChangedListener(new PlaceNameWatcher(this));

        categoryButton.setOnClickListener(this);

        // Put a marker on the position and move the camera there
        GoogleMap map = this.map;
        // 0,0 is treated as "no position given". In that case no marker is drawn and hasLocation
        // stays false, which blocks saving; a position handed in allows it, map or not.
        hasLocation = this.latitude != 0.0 || this.longitude != 0.0;
        // clear() removes earlier markers so only one is shown; the camera jumps to zoom 15 on the
        // point, then animates to zoom 17 over 2000 ms, and all of this runs only when the map
        // field is already set.
        if (map != null && hasLocation) {
            map.clear();
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(this.latitude, this.longitude));
            if (markerIcon != null) {
                options.icon(markerIcon);
            }
            map.addMarker(options);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.latitude, this.longitude), 15.0F));
            map.animateCamera(CameraUpdateFactory.zoomTo(17.0F), 2000, null);
        }

        // Watch layout changes of the root view
        View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);

        // KeyboardVisibilityListener2 is registered for every global layout pass of the content
        // view and is given this activity and that view.
        ViewTreeObserver vto = activityRootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new KeyboardVisibilityListener2(this, activityRootView));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_place, menu);
        // saveMenuItem stays null until this runs; onCreate checks it before use.
        saveMenuItem = menu.findItem(R.id.action_add);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_add) {

            String locationName = nameEdit.getText().toString();
            String categoryName = categoryButton.getText().toString();

            // Trimming makes a name or category of only spaces count as empty. If any test fails,
            // nothing is saved, the screen stays open and true is still returned; for example the
            // name "Home", the category "Bar" and the position (0,0) give hasLocation false, so
            // nothing is saved.
            if (locationName.trim().length() > 0 && categoryName.trim().length() > 0
                    && hasLocation) {

                Place place = new Place();
                place.setName(locationName);
                place.setCategory(categoryName);
                place.setLat(selectedLat);
                place.setLng(selectedLng);

                // getLocal_id is read only after the insert, and that value goes both to the job
                // and to the caller.
                WineDatabaseHelper.getPlaceDao().insert(place);

                final long local_id = place.getLocal_id();
                // The job gets only the local id and the location type and is queued in the
                // background, so the screen finishes without waiting for it.
                AddPlaceJob addPlacerJob = new AddPlaceJob(local_id, AddPlaceBody.Type.location);
                MainApplication.sessionManager.addJobInBackground(addPlacerJob);

                // The caller gets the typed name and the local id of the new row.
                Intent data = new Intent();
                data.putExtra("location_name", locationName);
                data.putExtra("location_id", local_id);
                setResult(RESULT_OK,data);
                finish();
            }
            return true;
        } else if (id == android.R.id.home) {
            // cancel and finish
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_CANCELED with an empty intent.
        setResult(RESULT_CANCELED, new Intent());
        finish();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the category picker started in onClick, and a null intent leaves
        // the category unchanged. The save item is enabled only when the name is not blank and a
        // position is known.
        if(requestCode == 1) {
            if (data != null) {
                categoryButton.setText(data.getStringExtra("categoryName"));
                if (nameEdit.getText().toString().trim().length() > 0 && hasLocation) {
                    saveMenuItem.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onJsonResult(JSONObject result, boolean saved) {
        // Nothing
    }

    @Override
    public void onClick(View v) {
        // The category label and button both open the picker, after the keyboard is hidden using
        // the button's window token; the from extra names this activity to the picker.
        switch (v.getId()) {
            case R.id.txtName:
                nameEdit.requestFocus();
                nameEdit.performClick();
                break;
            case R.id.txtCategory:
            case R.id.btnCategory:
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(categoryButton.getWindowToken(), 0);
                Intent intent = new Intent(this, SelectCategoryActivity.class);
                intent.putExtra("from", com.soltator.activities.AddPlaceActivity.class.getSimpleName());
                // makeBasic supplies default launch options with no custom transition.
                Bundle bundle = ActivityOptionsCompat.makeBasic().toBundle();
                startActivityForResult(intent, 1, bundle);
                break;
        }

    }

}
