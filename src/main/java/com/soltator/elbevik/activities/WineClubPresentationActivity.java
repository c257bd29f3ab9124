/*
 * Lays the pages out in a horizontal RecyclerView that a PagerSnapHelper snaps one page at a time.
 * PAGE_NAMES and PAGE_TEXTS are parallel: page i shows PAGE_TEXTS[i] and is named PAGE_NAMES[i],
 * so both must keep the same length. The join button's listener is given the activity and club id
 * through this activity.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;

import java.util.Arrays;
import java.util.List;

import app.market.listeners.NextUspClickListener;
import app.market.listeners.WineClubPresentationClickListener;
import app.market.listeners.WineClubPresentationSignupListener;
import soltator.web.app.R;

/**
 * The wine club's presentation before signing up: one page for each of the club's selling points,
 * a button to the next one and, on the last, the button that joins (the result is RESULT_OK).
 */
public class WineClubPresentationActivity extends BaseActivity {

    /** The pages' names, as the signup events report them. */
    public static final List<String> PAGE_NAMES = Arrays.asList("Made for you", "Uniquely yours");
    public static final int[] PAGE_TEXTS = {R.string.wine_club_presentation_made_for_you, R.string.wine_club_presentation_uniquely_yours};

    public long wineClubId;
    public View nextButton;
    /**
     * Always PAGE_NAMES here; the item count and page names come from it.
     */
    public List<String> presentationList;
    public PresentationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_presentation);
        wineClubId = getIntent().getLongExtra("wine club id", 0L);
        presentationList = PAGE_NAMES;
        adapter = new PresentationAdapter();
        RecyclerView pages = findViewById(R.id.presentation_pages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pages.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pages);
        pages.setAdapter(adapter);
        nextButton = findViewById(R.id.next_button);
        // The listener gets the layout manager and a smooth scroller for moving to the next page.
        nextButton.setOnClickListener(new NextUspClickListener(this, layoutManager, new LinearSmoothScroller(this)));
        findViewById(R.id.join_button).setOnClickListener(new WineClubPresentationSignupListener(this));
    }

    /** A page without text has nothing to present and is passed over. */
    public boolean shouldSkipPosition(int position) {
        // The last page is never skipped, nor is any position out of range: with two pages only
        // position 0 can be, and only when its string is empty.
        return position >= 0 && position < presentationList.size() - 1 && TextUtils.isEmpty(getString(PAGE_TEXTS[position]));
    }

    /** The pages, one a selling point; tapping a page's text moves on as the next button does. */
    public class PresentationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public String getPageName(int position) {
            // Out-of-range positions give null instead of throwing.
            return position >= 0 && position < presentationList.size() ? presentationList.get(position) : null;
        }

        @Override
        public int getItemCount() {
            return presentationList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_presentation_page, parent, false);
            // An empty anonymous holder, since RecyclerView.ViewHolder is abstract; views are
            // looked up at bind time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView text = holder.itemView.findViewById(R.id.presentation_text);
            // Indexed by position, so PAGE_TEXTS needs an entry for every item that
            // presentationList counts.
            text.setText(PAGE_TEXTS[position]);
            // A new listener on every bind, given the activity rather than the page.
            text.setOnClickListener(new WineClubPresentationClickListener(WineClubPresentationActivity.this));
        }
    }
}
