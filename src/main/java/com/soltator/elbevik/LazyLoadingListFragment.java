/*
 * Abstract fragment that shows a RecyclerView list built from binders a subclass supplies, with a
 * loading binder appended last to drive incremental loading. onCreate calls setupBinders, appends
 * the loading binder and calls startLoading to show its row. onCreateView then inflates the
 * layout, adds optional bottom spacing, attaches the shared adapter and wires pull-to-refresh to
 * post a LazyLoadRunnable. Load results come back through the LoadCallback methods onSuccess and
 * onError, which post work to the list's message queue to hide or show the spinner row. onResume,
 * onPause and onDestroy forward to every binder that is a VintageListSection.
 */
package com.soltator.elbevik;

import soltator.web.app.R;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.CoreApplication;
import com.soltator.views.Util;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import app.evdazo.LazyLoadCallback;
import app.evdazo.LazyLoadRunnable;
import app.market.adapters.StableIdAdapter;
import app.market.band.MarketLoadingAdapter;
import app.market.band.VintageListSection;
import app.loading.LazyLoadTask;
import app.loader.LoadCallback;
import recycler.sections.ListItem;

import java.util.ArrayList;
import java.util.List;

public abstract class LazyLoadingListFragment extends Fragment implements LoadCallback {

    public static String TAG = LazyLoadingListFragment.class.getSimpleName();

    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read by onSuccess and onError but never assigned here, so a subclass must set it before a
     * load completes.
     */
    public LazyLoadTask dataSource;

    public RecyclerView recyclerView;
    /**
     * Created with the fragment so that setupBinders in onCreate can fill adapter.binders before
     * any view exists.
     */
    public StableIdAdapter adapter = new StableIdAdapter();
    /**
     * Set to 0 by startLoading; onError compares it with binders.size() - 1, the count without the
     * trailing loading binder, to decide whether loading goes on.
     */
    public int loadingIndex = 0;

    /**
     * Last entry of adapter.binders after onCreate; onSuccess shows it again when getStatus() is 0
     * and onError removes it when getStatus() is 1.
     */
    public MarketLoadingAdapter loadingSpinnerBinder;

    /**
     * Only read by onSuccess to log elapsed milliseconds; not assigned in this class.
     */
    public long startTimeMillis;

    /**
     * The layout must contain a RecyclerView with id market_list; the swipeRefreshLayout lookup is
     * null-checked, so that view is optional.
     */
    public int getLayoutResId() {
        return R.layout.fragment_market;
    }

    /**
     * Sets up the binders of the list. Called from onCreate() before the loading binder is added.
     */
    public abstract void setupBinders();

    /**
     * The cast requires the argument to also be a ListItem, or a ClassCastException is thrown;
     * binders added after onCreate land behind the loading binder.
     */
    public synchronized void addBinder(LazyLoadTask binder) {
        adapter.binders.add((ListItem) binder);
    }

    /**
     * The log shows loadingIndex before it is reset; needs loadingSpinnerBinder assigned, so it is
     * only safe to call after onCreate has created it.
     */
    public final void startLoading() {
        CoreApplication.logger.log("startLoadingCards: " + loadingIndex);
        loadingIndex = 0;
        loadingSpinnerBinder.started = true;
        loadingSpinnerBinder.notifyItemInserted(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the loading binder is appended so that the spinner stays the last entry in
        // adapter.binders.
        setupBinders();

        CoreApplication.logger.log("binder list size: " + adapter.binders.size());

        // Add the loading binder to the end of the list.
        loadingSpinnerBinder = new MarketLoadingAdapter(adapter, new LazyLoadCallback(this));
        adapter.binders.add(loadingSpinnerBinder);

        // Placed after the loading binder's creation because startLoading dereferences
        // loadingSpinnerBinder.
        startLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(getLayoutResId(), container, false);
        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) rootview.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) rootview.findViewById(R.id.market_list);
        // Spacing is opt-in through shouldAddSpacing; excluded entries are adapter positions that
        // get no bottom offset.
        if(shouldAddSpacing()) {
            // 24 dp is converted to pixels once, inside the decoration's constructor.
            BottomSpacingDecoration itemDecoration = new BottomSpacingDecoration(getActivity(), 24);
            List<Integer> excludedPositions = getExcludedPositions();
            if(excludedPositions != null) {
                itemDecoration.excludedPositions.addAll(excludedPositions);
            }
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeRefreshLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    final LazyLoadingListFragment that = LazyLoadingListFragment.this;

                    CoreApplication.logger.log("Reset list");
                    // Posted so that the reset runs on the main thread.
                    that.recyclerView.post(new LazyLoadRunnable(that, false));
                }
            });
        }


        return rootview;
    }

    /**
     * Default null means no exclusions; onCreateView skips the addAll when it gets null.
     */
    public List<Integer> getExcludedPositions() {
        return null;
    }

    /**
     * Default false means no BottomSpacingDecoration is added unless a subclass overrides this.
     */
    public boolean shouldAddSpacing() {
        return false;
    }

    /**
     * Logs time since startTimeMillis, then posts to recyclerView so the spinner and data-source
     * changes run on the main thread.
     */
    @Override
    public void onSuccess() {
        CoreApplication.logger.log("onSuccess: " + dataSource.getClass().getSimpleName() + " -> " + (System.currentTimeMillis() - startTimeMillis));
        recyclerView.post(new Runnable() {
            @SuppressWarnings("SynchronizeOnNonFinalField")
            @Override
            public synchronized void run() {
                // The fragment may be detached before the posted runnable runs, and getResources()
                // below needs it attached.
                if (isAdded()) {
                    // The spinner row is removed before the data source is prepared and reset to
                    // 0.
                    loadingSpinnerBinder.started = false;
                    loadingSpinnerBinder.notifySectionItemRemoved(0);

                    dataSource.prepare();
                    dataSource.reset(0);

                    // Waits the platform's short animation time, then ends any pull-to-refresh
                    // indicator and re-inserts the spinner at position 0 if its status is 0.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isInRefreshState()) {
                                swipeRefreshLayout.setInRefreshState(false);
                            }
                            // Checked again because the fragment can be detached during the delay.
                            if (isAdded() && loadingSpinnerBinder.getStatus() == 0) {
                                loadingSpinnerBinder.started = true;
                                CoreApplication.logger.log("loadingSpinnerBinder.notifyBinderItemInserted");
                                loadingSpinnerBinder.notifyItemInserted(0);
                            }
                        }
                    }, getResources().getInteger(android.R.integer.config_shortAnimTime));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Forwards destruction to each VintageListSection binder before the framework's own
        // onDestroy.
        if(adapter != null) {
            List<ListItem> binders = adapter.binders;
            if(binders != null) {
                for(ListItem binder : binders) {
                    if(binder instanceof VintageListSection) {
                        ((VintageListSection) binder).onDestroy();
                    }
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Posts to recyclerView: ends pull-to-refresh, then after the short animation time either
     * keeps the spinner while binders remain or removes it once all are done.
     */
    @Override
    public void onError() {
        dataSource.getClass().getSimpleName();
        System.currentTimeMillis();
        recyclerView.post(new Runnable() {
            @SuppressWarnings("SynchronizeOnNonFinalField")
            @Override
            public synchronized void run() {
                if (isAdded()) {
                    // Ends the pull-to-refresh indicator when the load fails.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isInRefreshState()) {
                        swipeRefreshLayout.setInRefreshState(false);
                    }
                    // With three subclass binders plus the spinner, size is 4: loadingIndex 2 is
                    // below 3 and keeps the spinner, while 3 removes it.
                    if(loadingIndex < adapter.binders.size() - 1) {
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()) {
                                    // Status 0 inserts the row again with started set; any other
                                    // status rebinds the existing row at 0 through
                                    // notifyItemChanged.
                                    if(loadingSpinnerBinder.getStatus() == 0) {
                                        loadingSpinnerBinder.started = true;
                                        loadingSpinnerBinder.notifyItemInserted(0);
                                    } else {
                                        loadingSpinnerBinder.notifyItemChanged(0);
                                    }
                                }
                            }
                        }, getResources().getInteger(android.R.integer.config_shortAnimTime));
                    } else {
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()) {
                                    // The row is only removed when its status is 1; other statuses
                                    // leave it unchanged.
                                    if(loadingSpinnerBinder.getStatus() == 1) {
                                        loadingSpinnerBinder.started = false;
                                        loadingSpinnerBinder.notifySectionItemRemoved(0);
                                    }
                                }
                            }
                        }, getResources().getInteger(android.R.integer.config_shortAnimTime));
                    }
                }
            }
        });
    }

    /**
     * Forwards resume to each VintageListSection binder before super.onResume.
     */
    @Override
    public void onResume() {
        if(adapter != null) {
            List<ListItem> binders = adapter.binders;
            if(binders != null) {
                for(ListItem binder : binders) {
                    if(binder instanceof VintageListSection) {
                        ((VintageListSection) binder).onResume();
                    }
                }
            }
        }
        super.onResume();
    }

    /**
     * Forwards pause to each VintageListSection binder before super.onPause.
     */
    @Override
    public void onPause() {
        if(adapter != null) {
            List<ListItem> binders = adapter.binders;
            if(binders != null) {
                for(ListItem binder : binders) {
                    if(binder instanceof VintageListSection) {
                        ((VintageListSection) binder).onPause();
                    }
                }
            }
        }
        super.onPause();
    }


    /**
     * Adds bottom spacing below every item except those at the excluded positions.
     */
    public static class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Fixed at construction from the dp value through Util.dpToPx.
         */
        public final int spacingPx;
        /**
         * Adapter positions that get no bottom offset; filled by onCreateView from
         * getExcludedPositions.
         */
        public final List<Integer> excludedPositions = new ArrayList<>();

        public BottomSpacingDecoration(@NonNull Context context, int spacingDp) {
            spacingPx = Util.dpToPx(context, spacingDp);
        }

        @Override
        public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            // A view with no adapter position yields RecyclerView.NO_POSITION (-1), which gets
            // spacing unless -1 is in the excluded list.
            final int position = parent.getChildAdapterPosition(view);
            // position autoboxes to Integer, so contains compares by value; only the bottom offset
            // is set and the other sides stay as passed in.
            if (!excludedPositions.contains(position)) {
                outRect.bottom = spacingPx;
            }
        }
    }
}
