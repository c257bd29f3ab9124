/*
 * Shows a country ranking list that grows in pages of PAGE_SIZE in both directions. onCreate takes
 * the viewed user from the "userId" extra or the current user. It requests that user's rankings
 * only when the user is found, and always loads a first page from offset 0. load merges each page
 * into ranks and rebuilds marker rows for "load previous" at the top and "load next" at the
 * bottom. firstLoaded and nextStart mark the loaded window.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.listeners.RankItemClickListener;
import app.listeners.RankingsCallback;
import app.ui.adapters.RankAdapter;
import app.database.WineDatabaseHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * A user's rank in their country ("userId"), above the country's ranking list, which loads more
 * rows upwards or downwards on demand.
 */
public class RankActivity extends BaseFragmentActivity {

    public static final int PAGE_SIZE = 50;

    public final String tag = RankActivity.class.getSimpleName();
    public final String TAG = tag;
    public LayoutInflater inflater;
    public ListView listView;
    public View progressView;
    public ImageView userPhotoView;
    public ImageView userTypeView;
    public ImageView rankBadgeView;
    public TextView userNameView;
    public TextView reviewsView;
    public TextView rankView;
    public TextView yourRankView;
    public long currentUserId;
    public long viewedUserId;
    public User profileUser;
    /**
     * Both flags are set while a page request is in flight and cleared on any answer.
     */
    public boolean loadingPrevious;
    public boolean loadingNext;
    /**
     * Offset of the first loaded row; 0 means the top of the ranking is loaded.
     */
    public int firstLoaded;
    public int nextStart;
    public final List<Rank> ranks = new ArrayList<>();
    public RankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        inflater = getLayoutInflater();
        listView = (ListView) findViewById(R.id.list_view);
        progressView = findViewById(R.id.progress);
        currentUserId = CoreApplication.getCurrentUserId();
        viewedUserId = getIntent().getLongExtra("userId", currentUserId);
        profileUser = viewedUserId == currentUserId ? MainApplication.getCurrentUser()
                : WineDatabaseHelper.getUserDao().load(viewedUserId);
        adapter = new RankAdapter(this, ranks, currentUserId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RankItemClickListener(this));
        if (profileUser != null) {
            getApiService().getRankings(viewedUserId).enqueue(new RankingsCallback(this));
        }
        // The first page loads from nextStart 0 whether or not a profile user was found.
        loadNext();
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public void loadNext() {
        loadingNext = true;
        load(nextStart, false);
    }

    public void loadPrevious() {
        // Nothing lies above offset 0; otherwise the page starts PAGE_SIZE rows earlier, clamped
        // at 0, so firstLoaded 120 gives start 70 and firstLoaded 30 gives start 0.
        if (firstLoaded == 0) {
            return;
        }
        loadingPrevious = true;
        load(Math.max(0, firstLoaded - PAGE_SIZE), true);
    }

    /**
     * Loads one page of the country's ranking; rows with item_view_type 1 and 2 stand for "load
     * previous" and "load next".
     */
    public void load(final int start, final boolean previous) {
        getApiService().topUsers(ApiClient.getCountryCode(), start, PAGE_SIZE).enqueue(new Callback<Ranks>() {
            @Override
            public void onResponse(Call<Ranks> call, Response<Ranks> response) {
                loadingNext = loadingPrevious = false;
                Ranks page = response.body();
                if (page == null || page.getRankings() == null) {
                    return;
                }
                // Old marker rows are removed before merging, so after this step markers sit only
                // at the two ends.
                removeLoadRows();
                if (previous) {
                    ranks.addAll(0, page.getRankings());
                    firstLoaded = start;
                } else {
                    ranks.addAll(page.getRankings());
                    // nextStart moves on by the rows received, e.g. start 50 with 50 rows gives
                    // 100.
                    nextStart = start + page.getRankings().size();
                }
                // The previous-marker comes back only while the top of the ranking is not loaded.
                if (firstLoaded > 0) {
                    ranks.add(0, loadRow(1));
                }
                // A full page adds the next-marker and a short page does not; this looks only at
                // the page just received.
                if (page.getRankings().size() == PAGE_SIZE) {
                    ranks.add(loadRow(2));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Ranks> call, Throwable t) {
                loadingNext = loadingPrevious = false;
                showMessage(getString(R.string.no_internet_connection));
            }
        });
    }

    public void removeLoadRows() {
        // Walks backwards so removing a row does not shift rows still to be checked.
        for (int i = ranks.size() - 1; i >= 0; i--) {
            if (ranks.get(i).item_view_type != 0) {
                ranks.remove(i);
            }
        }
    }

    /**
     * Marker rows carry only their type and a placeholder user, no ranking data.
     */
    public static Rank loadRow(int type) {
        Rank rank = new Rank();
        rank.item_view_type = type;
        // RankAdapter.isEnabled reads every row's user id: a row that is no user's gets id 0.
        rank.user = new com.soltator.restmanager.vivinomodels.UserBackend();
        rank.user.setId(0L);
        return rank;
    }
}
