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

import k.o.m0;
import k.o.p0;
import k.o.q0;
import k.o.s0;
import k.o.t0;

import soltator.web.app.R;

/**
 * Recommending or featured user list
 */
public class RecommendedFeaturedUsersActivity extends BaseActivity {


    public RecyclerView            recyclerView;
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

        // Fetches or creates the view model by hand, the same way ViewModelProvider does. The key
        // format must match so that the instance survives configuration changes and stays shared.
        t0 store = getViewModelStore();
        p0 factory = getDefaultViewModelProviderFactory();

        String canonicalName = FeaturedUsersViewModel.class.getCanonicalName();
        // The key is built from the canonical name. Local and anonymous classes have none, so they
        // are rejected here.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        m0 viewModel = store.a.get(key);

        if (FeaturedUsersViewModel.class.isInstance(viewModel)) {
            // An existing instance is reused. This factory type is also told about the reuse.
            if (factory instanceof s0) {
                ((s0) factory).onRequery(viewModel);
            }
        } else {
            if (factory instanceof q0) {
                viewModel = ((q0) factory).create(key, FeaturedUsersViewModel.class);
            } else {
                viewModel = factory.create(FeaturedUsersViewModel.class);
            }
            // A view model replaced under the same key is cleared so its resources are released.
            m0 oldViewModel = store.a.put(key, viewModel);
            if (oldViewModel != null) {
                oldViewModel.onCleared();
            }
        }
        FeaturedUsersViewModel featuredUsersViewModel = (FeaturedUsersViewModel)viewModel;

        // Init recycler adapter
        featuredAdapter = new FriendsPagedAdapter(this);

        // Observe paged users
        featuredUsersViewModel.pagedUsers.f(this, new RecommendedUsersPagedObserver(this));
        // Observe load state
        featuredUsersViewModel.loadState.f(this, new FeaturedUsersStateObserver(this));

        // Set up recyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Item view type 0 spans both grid columns, as a full-width row. Every other type takes
        // one of the two columns.
        layoutManager.g = new GridLayoutManager.b() {

            @Override
            public int c(int position) {
                return (RecommendedFeaturedUsersActivity.this.featuredAdapter.getItemViewType(position) == 0) ? 2 : 1;
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(featuredAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        super.onResume();

        this.featuredAdapter.notifyDataSetChanged();
    }
}
