/*
 * Pages through a user's stories into a plain text list. loadStories asks the API for one page at
 * offset page times PAGE_SIZE and appends what comes back. Paginator's flags stop overlapping
 * requests and mark the end once a page comes back short. The load-more listener, given this
 * activity and the user id, asks for the pages after the first.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.views.PaginatedRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listeners.StoriesLoadMoreListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * A user's stories ("arg_user_id"), newest first, a page at a time.
 */
public class StoriesActivity extends BaseFragmentActivity {

    /**
     * Used both as the page length and as the step between offsets: page 2 starts at offset 40.
     */
    public static final int PAGE_SIZE = 20;

    public PaginatedRecyclerView recyclerView;
    public final Paginator paginator = new Paginator();
    /**
     * Counts the pages appended so far. It only goes up when a response has a body.
     */
    public int nextPage;
    public final List<StoryBackend> stories = new ArrayList<>();

    /**
     * One page loads at a time, until a short page shows there are no more.
     */
    public static class Paginator {
        /**
         * Set while a request is running, so canLoadMore returns false until the callback clears
         * it.
         */
        public boolean loading;
        /**
         * Once set, nothing in this class clears it, so no more pages are asked for during this
         * activity's life.
         */
        public boolean lastPage;

        public boolean canLoadMore() {
            return !loading && !lastPage;
        }
    }

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is the platform's one-line layout. Binding writes the story's text into its
            // text1 view.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(stories.get(position).text);
        }

        @Override
        public int getItemCount() {
            return stories.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories);
        // Without the extra, the signed-in user's own stories are shown.
        long userId = getIntent().getLongExtra("arg_user_id", CoreApplication.getCurrentUserId());
        recyclerView = (PaginatedRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnLoadMoreListener(new StoriesLoadMoreListener(this, userId));
        loadStories(userId, 0);
    }

    public void loadStories(long userId, final int page) {
        // Set before enqueueing, so a scroll event during the request cannot start a second load.
        paginator.loading = true;
        getApiService().getStories(userId, page * PAGE_SIZE, PAGE_SIZE).enqueue(new Callback<List<StoryBackend>>() {
            @Override
            public void onResponse(Call<List<StoryBackend>> call, Response<List<StoryBackend>> response) {
                // Cleared on both success and failure, so a later scroll can ask again.
                paginator.loading = false;
                List<StoryBackend> page = response.body();
                // A response without a body, such as an HTTP error, leaves the list, nextPage and
                // lastPage unchanged. The same page can then be requested again.
                if (page == null) {
                    return;
                }
                stories.addAll(page);
                adapter.notifyDataSetChanged();
                nextPage++;
                // A page of 7 stories ends the list. A full page of 20 leaves it open, so if the
                // list ends exactly on a page boundary, one more request returns 0 stories and
                // then sets lastPage.
                if (page.size() < PAGE_SIZE) {
                    paginator.lastPage = true;
                    recyclerView.setLastPage();
                }
            }

            @Override
            public void onFailure(Call<List<StoryBackend>> call, Throwable t) {
                paginator.loading = false;
                showMessage(getString(R.string.no_internet_connection));
            }
        });
    }
}
