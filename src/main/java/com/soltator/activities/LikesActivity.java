package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.LikeBasic;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.listeners.LikesItemClickListener;
import app.listeners.LikesScrollListener;
import app.ui.adapters.LikeListAdapter;
import soltator.web.app.R;

/**
 * The people who liked a feed activity ("activity_id"), loaded a page at a time as the list is
 * scrolled to its end.
 */
public class LikesActivity extends BaseFragmentActivity {

    public long activityId;
    public int offset;
    public int pageSize = 20;
    public ArrayList<LikeBasic> likes = new ArrayList<>();
    public LikeListAdapter adapter;
    public ListView listView;
    public final PageLoader loader = new PageLoader();

    /**
     * Lets one page load at a time.
     */
    public static class PageLoader {
        public final AtomicBoolean loading = new AtomicBoolean();

        public boolean tryStartLoading() {
            return loading.compareAndSet(false, true);
        }

        public void stopLoading() {
            loading.set(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);
        activityId = getIntent().getLongExtra("activity_id", 0);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new LikeListAdapter(this, likes, CoreApplication.getCurrentUserId());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LikesItemClickListener(this));
        LikesScrollListener scrollListener = new LikesScrollListener(this);
        listView.setOnScrollListener(scrollListener);
        // The first page loads as if the (empty) list had been scrolled to its end.
        scrollListener.loadingMore = true;
        scrollListener.onScrollStateChanged(listView, LikesScrollListener.SCROLL_STATE_IDLE);
    }
}
