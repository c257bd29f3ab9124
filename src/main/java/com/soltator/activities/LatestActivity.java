/*
 * Lists reviews of one vintage in a RecyclerView. onCreate loads the vintage from the local
 * database by the "VINTAGE_ID" extra and reads an optional "rate" extra. It then attaches an empty
 * adapter and starts a LatestReviewsLoadTask with this activity. That task can read and fill the
 * public vintage, rating and adapter fields. onDestroy cancels the task.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.database.WineDatabaseHelper;
import app.listeners.LatestReviewsLoadTask;
import soltator.web.app.R;

/**
 * The latest reviews of a vintage ("VINTAGE_ID") that gave it one rating ("rate", 1 to 5).
 */
public class LatestActivity extends BaseFragmentActivity {

    public static final String TAG = LatestActivity.class.getSimpleName();
    public static final int DEFAULT_LIMIT = 50;

    public Vintage vintage;
    public Integer rating;
    public ReviewAdapter adapter;
    public LatestReviewsLoadTask loadTask;

    /**
     * One row a review: its rating and its note.
     */
    public static class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.Holder> {
        /**
         * The adapter draws its rows straight from this list, so after the list changes a notify
         * method must be called for the RecyclerView to redraw.
         */
        public final List<Review> reviews = new ArrayList<>();

        public static class Holder extends RecyclerView.ViewHolder {
            public final TextView ratingView;
            public final TextView noteView;

            public Holder(View itemView) {
                super(itemView);
                ratingView = (TextView) itemView.findViewById(R.id.review_rating);
                noteView = (TextView) itemView.findViewById(R.id.review_note);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_review, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Review review = reviews.get(position);
            // String.valueOf keeps a numeric rating from being read as a string resource id by
            // setText(int).
            holder.ratingView.setText(String.valueOf(review.getRating()));
            holder.noteView.setText(review.getNote());
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest);
        vintage = WineDatabaseHelper.getVintageDao().load(getIntent().getLongExtra("VINTAGE_ID", 0));
        int rate = getIntent().getIntExtra("rate", 0);
        // A rate of 0 or below, including the 0 returned when the extra is missing, becomes null
        // rather than 0; for example rate 4 stays 4.
        rating = rate > 0 ? rate : null;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReviewAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter is attached before this check, so the list has one even on the way out; with
        // no vintage for the id the screen closes and no load starts.
        if (vintage == null) {
            finish();
            return;
        }
        loadTask = new LatestReviewsLoadTask(this);
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // loadTask stays null when onCreate finished early, hence the check; cancel(true) may also
        // interrupt the task's running background work.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }
}
