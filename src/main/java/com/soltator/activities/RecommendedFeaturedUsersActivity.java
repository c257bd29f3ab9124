/*
 * Lists recommended or featured users in a two-column grid fed by a paged adapter. onCreate gets
 * FeaturedUsersViewModel, registers observers for its paged users and load state, and wires the
 * grid layout manager and adapter to the RecyclerView. onResume makes the adapter rebind every
 * row.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.ViewUtils;

import app.ui.adapters.FriendsPagedAdapter;
import app.listeners.FeaturedUsersStateObserver;
import app.listeners.RecommendedUsersPagedObserver;
import app.users.paging.FeaturedUsersViewModel;

import androidx.lifecycle.ViewModelProvider;

import soltator.web.app.R;

/**
 * Recommending or featured user list
 */
public class RecommendedFeaturedUsersActivity extends BaseActivity {


    public RecyclerView            recyclerView;
    /**
     * Created in onCreate before the span lookup needs it; getSpanSize reads it through the outer
     * instance.
     */
    public FriendsPagedAdapter featuredAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recommended_featured_users);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        ViewUtils.setActionBarTypeface(this);

        // Init UI components
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);

        // The view model survives configuration changes and is shared under its default key.
        FeaturedUsersViewModel featuredUsersViewModel = new ViewModelProvider(this,
                new ViewModelProvider.NewInstanceFactory()).get(FeaturedUsersViewModel.class);

        // Init recycler adapter
        featuredAdapter = new FriendsPagedAdapter(this);

        // Observe paged users
        featuredUsersViewModel.pagedUsers.observe(this, new RecommendedUsersPagedObserver(this));
        // Observe load state
        featuredUsersViewModel.loadState.observe(this, new FeaturedUsersStateObserver(this));

        // Set up recyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Rows whose view type is 0 span both columns. Every other row takes one of the two
        // columns, so two such rows sit side by side.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                return (RecommendedFeaturedUsersActivity.this.featuredAdapter.getItemViewType(position) == 0) ? 2 : 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(featuredAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with its transition; other items go to the base class.
        if (android.R.id.home == item.getItemId()) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Redraws all rows whenever the screen returns, even if the paged data is unchanged.
        this.featuredAdapter.notifyDataSetChanged();
    }
}
