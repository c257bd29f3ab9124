/*
 * Shows which users rank highest for one wine style. The ranking comes through Retrofit either for
 * the user's country or among the user's friends, chosen once in onCreate from the "from" extra.
 * Both loaders ask for the first LIMIT entries from offset 0 and hand any non-null body to show.
 * show rebuilds the ranks list that the RankAdapter displays and puts a switch row first. A failed
 * request only shows a no-connection message and leaves the list as it was.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;
import com.soltator.jsonModels.WineStyleFriendsRankings;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ConsumeTouchListener;
import app.listeners.WineStyleRankItemClickListener;
import app.ui.adapters.RankAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Who has rated most wines of a style ("style_id", "name"): in the user's country, or among the
 * user's friends ("from": "country" or "friends"); a row at the top switches between the two.
 */
public class WineStyleRankActivity extends BaseFragmentActivity {

    /**
     * Both requests use offset 0 with this limit, so at most the first 50 rankings are ever
     * requested here.
     */
    public static final int LIMIT = 50;

    public final String logTag = WineStyleRankActivity.class.getSimpleName();
    public ListView listView;
    public TextView descriptionView;
    public long styleId;
    /**
     * This list is passed to the RankAdapter when the adapter is created; show clears and refills
     * this same list and then calls notifyDataSetChanged.
     */
    public final List<Rank> ranks = new ArrayList<>();
    public RankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        setTitle(getIntent().getStringExtra("name"));
        listView = (ListView) findViewById(R.id.list_view);
        descriptionView = (TextView) findViewById(R.id.description);
        descriptionView.setOnTouchListener(new ConsumeTouchListener(this));
        // A missing "style_id" extra gives 0, and that 0 is sent to the server unchanged.
        styleId = getIntent().getLongExtra("style_id", 0);
        adapter = new RankAdapter(this, ranks, CoreApplication.getCurrentUserId());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WineStyleRankItemClickListener(this));
        // Any "from" value other than "friends", including none at all, loads the country ranking.
        if ("friends".equals(getIntent().getStringExtra("from"))) {
            loadFriendsRankings();
        } else {
            loadCountryRankings();
        }
    }

    public void loadCountryRankings() {
        getApiService().getUserWineStyleCountryRank(CoreApplication.getCurrentUserId(), styleId, 0, LIMIT).enqueue(new Callback<Ranks>() {
            @Override
            public void onResponse(Call<Ranks> call, Response<Ranks> response) {
                Ranks body = response.body();
                // Retrofit gives a null body for an unsuccessful status, and that case is ignored,
                // so the list keeps its earlier rows.
                if (body != null) {
                    // The country ranking passes switch type 2, so its top row offers the friends
                    // list.
                    show(body.getRankings(), body.getDescription(), 2);
                }
            }

            @Override
            public void onFailure(Call<Ranks> call, Throwable t) {
                showMessage(getString(R.string.no_internet_connection));
            }
        });
    }

    public void loadFriendsRankings() {
        getApiService().getWineStyleFriendsRankings(CoreApplication.getCurrentUserId(), styleId, 0, LIMIT).enqueue(new Callback<WineStyleFriendsRankings>() {
            @Override
            public void onResponse(Call<WineStyleFriendsRankings> call, Response<WineStyleFriendsRankings> response) {
                WineStyleFriendsRankings body = response.body();
                if (body != null) {
                    // The friends ranking passes switch type 1, so its top row leads back to the
                    // country list.
                    show(body.getRankings(), body.getDescription(), 1);
                }
            }

            @Override
            public void onFailure(Call<WineStyleFriendsRankings> call, Throwable t) {
                showMessage(getString(R.string.no_internet_connection));
            }
        });
    }

    /**
     * Shows the ranking, headed by a row that switches to the other list (item_view_type 1 for
     * the country, 2 for friends).
     */
    public void show(List<Rank> rankings, String description, int switchType) {
        // Clearing first keeps exactly one switch row at index 0, followed by the rankings. For
        // example, 50 rankings give 51 rows, and null rankings leave only the switch row.
        ranks.clear();
        ranks.add(RankActivity.loadRow(switchType));
        if (rankings != null) {
            ranks.addAll(rankings);
        }
        // The description is set even when it is null, which clears any text from an earlier load.
        descriptionView.setText(description);
        adapter.notifyDataSetChanged();
    }
}
