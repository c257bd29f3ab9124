/*
 * Lists grapes from the local database for browsing, with a search field that filters the adapter
 * and a no-results message when nothing matches. Only the grape object type is accepted; any other
 * type finishes the screen at once. The adapter is built from a section cursor and the grapes the
 * current user has rated, and a tap opens one of two grape screens depending on whether the tapped
 * item carries an entry. When the grape table is empty, a background thread downloads all grapes,
 * saves them and reruns the current filter on the UI thread.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.SelectGrapesActivity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import soltator.web.app.R;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.evdazo.WineDetails;
import app.market.adapters.GrapeBrowserAdapter;
import app.market.listeners.GrapeBrowserMenuListener;
import app.market.actions.WinePreferenceQueries;
import market.settings.AttributeKind;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class GrapeBrowserActivity
    extends BaseActivity implements GrapeBrowserAdapter.BrowserListener {

  public RecyclerView recyclerView;
  public SearchView searchView;
  /**
   * Read from the object_type extra; only GRAPE continues past onCreate.
   */
  public ObjectTypeId objectType;

  public GrapeBrowserAdapter grapeAdapter;
  public Group noResultsGroup;
  public TextView subtitle;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_style_browser);
    final ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setElevation(0);
    }
    final Toolbar toolbar = findViewById(R.id.toolbar);
    // The done item in the toolbar menu is handled by a listener that receives this activity.
    toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new GrapeBrowserMenuListener(this));

    ViewUtils.setActionBarTypeface(this, toolbar);

    //Read the type of objects to browse
    objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");

    // Only grapes can be browsed here
    if (!(ObjectTypeId.GRAPE.equals(objectType)))
      supportFinishAfterTransition();
    else {
      CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_TASTE_ACTION,
          new Serializable[] {"Action", "See all", "Tab", "Grapes"});

      // The static base query is reset before the adapter is built, since a static value stays set
      // after earlier screens.
      GrapeBrowserAdapter.baseQuery = null;
      final AttributeKind attributeKind = AttributeKind.GRAPE;
      final List<WineDetails.WineDetailsEntry> userRated =
          WinePreferenceQueries.listUserRatedGrapes(CoreApplication.getCurrentUserId());

      grapeAdapter = new GrapeBrowserAdapter(
          GrapeBrowserAdapter.cursorForSections(Collections.singletonList(attributeKind)),
          this, true, attributeKind, userRated);

      recyclerView = findViewById(R.id.recycler_view);
      recyclerView.setAdapter(grapeAdapter);

      getResources().getDimensionPixelSize(R.dimen.section_header_top_height);

      final DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
      divider.setDrawable(getDrawable(R.drawable.glass_backdrop_divider));
      recyclerView.addItemDecoration(divider);

      searchView = findViewById(R.id.taste_profile_search);
      searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override public boolean onQueryTextSubmit(String query) {
          // Submitting filters the same way as typing.
          return onQueryTextChange(query);
        }

        @Override public boolean onQueryTextChange(String newText) {
          // Trimmed so leading or trailing spaces do not change the result.
          grapeAdapter.filter.filter(newText.trim());
          return true;
        }
      });

      subtitle = findViewById(R.id.subtitle);
      noResultsGroup = findViewById(R.id.no_results_group);

      // Shows the no-results message when the filtered list is empty
      grapeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
        // Called when the adapter reports a full data change; an empty result hides the list and
        // puts the searched text into the message.
        @Override
        public void onChanged() {
          if (grapeAdapter.getItemCount() == 0) {
            AnimationUtils.hideView(recyclerView);
            subtitle.setText(
                getString(
                    R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x,
                    searchView.getQuery()));
            AnimationUtils.showView(noResultsGroup);
          } else {
            AnimationUtils.showView(recyclerView);
            AnimationUtils.hideView(noResultsGroup);
          }
        }
      });
      if (savedInstanceState != null) {
        // Restores the saved search without submitting; setting the text still triggers
        // onQueryTextChange, which reapplies the filter.
        searchView.setQuery(savedInstanceState.getString("text searched"), false);
      }
      // Only the grape picker fills the grape table: a new user's is empty, so the grapes are
      // fetched and stored as the picker does (loadOrFetchGrapes), then listed.
      if (WineDatabaseHelper.getGrapeDao().count() == 0) {
        // The request is synchronous, so it runs off the main thread; only a successful response
        // is saved, and an IOException leaves the table empty.
        new Thread(() -> {
          try {
            Response<Grape[]> response = ApiClient.getInstance().getApi().getAllGrapes().execute();
            if (response.isSuccessful()) {
              SelectGrapesActivity.saveGrapes(null, response.body());
              // Filtering again with the current text on the UI thread makes the newly stored
              // grapes appear.
              runOnUiThread(() -> grapeAdapter.filter.filter(searchView.getQuery().toString().trim()));
            }
          } catch (IOException e) {
          }
        }).start();
      }
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    //Save text search
    outState.putString("text searched", searchView.getQuery().toString());
    super.onSaveInstanceState(outState);
  }

  @Override public void onResume() {
    super.onResume();
    if (null != searchView) {
      // Clearing focus keeps the keyboard from opening when the screen returns.
      searchView.clearFocus();
    }
  }

  @Override public void onGrapeItemClick(WineDetails.WineDetailsEntry entry, long objectId) {
    // A detail screen opens only when objectType's ordinal is 0; a null entry opens
    // GrapePageDetailActivity, otherwise GrapeDetailActivity, and both receive object_id.
    if (objectType.ordinal() == 0) {
      final Intent intent;
      if (entry == null) {
        intent = new Intent(this, GrapePageDetailActivity.class);
      } else {
        intent = new Intent(this, GrapeDetailActivity.class);
      }

      intent.putExtra("object_id", objectId);
      startActivity(intent);
    }
  }
}
