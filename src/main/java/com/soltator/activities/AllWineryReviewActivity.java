/*
 * Fetches up to LIMIT reviews for the winery named by the winery_id extra, passing 0 and two nulls
 * for the other parameters. Each review is listed as a rating-and-note line in a plain
 * ArrayAdapter backed by the notes list. A failed request shows a no-connection message.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The reviews of a winery's wines ("winery_id"), opened from one of its vintages ("VINTAGE_ID").
 */
public class AllWineryReviewActivity extends BaseFragmentActivity {

    /**
     * Cap on the single request; only this one page is loaded.
     */
    public static final int LIMIT = 50;

    public final List<String> notes = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, notes);
        listView.setAdapter(adapter);
        // Only winery_id is read here. A missing extra sends 0.
        long wineryId = getIntent().getLongExtra("winery_id", 0);
        getApiService().getWineryReviews(wineryId, 0, LIMIT, null, null).enqueue(new Callback<List<ReviewBackend>>() {
            @Override
            public void onResponse(Call<List<ReviewBackend>> call, Response<List<ReviewBackend>> response) {
                // Rows are added only when a body is present; otherwise the list stays as it was
                // and no message is shown.
                if (response.body() != null) {
                    for (ReviewBackend review : response.body()) {
                        // Same line format as the vintage review list: the rating, two spaces,
                        // then the note or nothing.
                        notes.add(review.getRating() + "  " + (review.getNote() == null ? "" : review.getNote()));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ReviewBackend>> call, Throwable t) {
                showMessage(getString(R.string.no_internet_connection));
            }
        });
    }
}
