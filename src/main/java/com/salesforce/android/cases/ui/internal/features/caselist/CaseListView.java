/*
 * Shows a list of case items in a vertically scrolling, pull-to-refresh list and passes user
 * actions to a CaseListPresenter, while the presenter decides what is shown through the
 * CaseListScreen methods. The constructor inflates the layout, binds the child views and wires up
 * the listeners. setPresenter must be called before any action can reach the presenter; until
 * then, calls guarded by a null check do nothing. List content is held in the adapter's caseItems
 * list: showCases replaces all of it through a diff, while insertCase, updateCase and removeCase
 * change one entry and notify the adapter of that position. Swipes, the floating button, the
 * toolbar and the snackbars' undo, refresh and retry actions all call back into the presenter.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.salesforce.android.cases.R;
import com.salesforce.android.cases.ui.internal.features.caselist.model.CaseItem;
import com.salesforce.android.cases.ui.internal.features.caselist.model.CaseListResult;
import com.salesforce.android.cases.ui.internal.utils.DividerItemDecoration;
import com.salesforce.android.cases.ui.internal.utils.UiUtils;
import com.salesforce.android.service.common.ui.views.SalesforceProgressSpinner;
import com.salesforce.android.service.common.ui.views.SalesforceTitleTextToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * CaseListView is an implementation of {@link CaseListScreen}.
 */
public class CaseListView extends CoordinatorLayout implements CaseListScreen,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound by id in the constructor. Each one is null if the inflated layout lacks that id, and
     * the constructor checks for this before use.
     */
    public SalesforceTitleTextToolbar toolbar;
    public SalesforceProgressSpinner progressSpinner;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView caseRecycler;
    public ViewGroup emptyView;
    public ViewGroup genericErrorView;
    public ViewGroup networkErrorView;
    public FloatingActionButton createCaseButton;

    /**
     * Stays null until setPresenter is called, so listeners check it before calling refresh, undo
     * or retry.
     */
    public CaseListPresenter presenter;

    /**
     * Created only when the recycler view exists, which is why insertCase, updateCase and
     * removeCase check it for null first.
     */
    public CaseListAdapter adapter;

    /**
     * Set to zero whenever the removed-item snackbar is shown or dismissed.
     */
    public int pendingUndoCount;

    /**
     * This is null whenever no removed-item snackbar is tracked. Its callback sets it to null, and
     * onRefresh checks it before dismissing.
     */
    public Snackbar itemRemovedSnackbar;
    /**
     * Kept so the retry click handler can clear it after asking the presenter to retry. A newer
     * call to showGenericError replaces it.
     */
    public Snackbar genericErrorSnackbar;
    /**
     * Works like genericErrorSnackbar, for the network error snackbar and its retry action.
     */
    public Snackbar networkErrorSnackbar;

    /**
     * Passes a null attribute set and a zero default style on to the three-argument constructor.
     */
    public CaseListView(Context context) {
        this(context, null);
    }

    public CaseListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Work is done in this order: inflate, bind views, set up views, then attach listeners. Each
     * step needs the views found in the step before it.
     */
    public CaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Extract Additional Attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, new int[] {
                R.attr.colorControlNormal
        }, defStyle, 0);
        a.recycle();

        // Initial Layout
        LayoutInflater.from(context).inflate(R.layout.case_list_view, this, true);

        // Bind Views
        toolbar = findViewById(R.id.toolbar);
        progressSpinner = findViewById(R.id.progress_spinner);
        swipeRefresh = findViewById(R.id.case_list_swipe_refresh);
        caseRecycler = findViewById(R.id.case_list_recycler);
        emptyView = findViewById(R.id.case_list_empty_view);
        genericErrorView = findViewById(R.id.case_generic_error_view);
        networkErrorView = findViewById(R.id.case_network_error_view);
        createCaseButton = findViewById(R.id.create_case_button);

        // Setup Views
        if (createCaseButton != null) {
            // The click listener gets this view so it can reach the presenter when the button is
            // pressed.
            createCaseButton.setOnClickListener(new CreateCaseClickListener(this));
        }
        if (toolbar != null) {
            toolbar.setNavigationIcon(
                    VectorDrawableCompat.create(getResources(), R.drawable.cases_ic_clear, null));
            // The navigation icon is a clear (close) vector, and its content description is set to
            // the close text for accessibility.
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
            toolbar.setNavigationContentDescription(R.string.cases_close_button_text);
        }
        if (genericErrorView != null) {
            ((TextView) genericErrorView.findViewById(R.id.case_generic_error_message))
                    .setText(R.string.cases_list_view_error_subtitle_text);
        }

        // Set Listeners
        if (swipeRefresh != null) {
            // Pull-to-refresh calls onRefresh on this view, which asks the presenter to refresh
            // and dismisses the removed-item snackbar.
            swipeRefresh.setOnRefreshListener(this);
        }

        if (caseRecycler != null) {
            final Resources resources = getResources();

            final LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            caseRecycler.setLayoutManager(layoutManager);

            // Divider
            caseRecycler.addItemDecoration(new DividerItemDecoration(
                    getContext().getDrawable(R.drawable.cases_list_divider),
                    resources.getDimensionPixelSize(R.dimen.cases_case_list_divider_left_padding),
                    0
            ));

            // Adapter
            adapter = new CaseItemAdapter(this, getContext());
            // The observer is registered before the adapter is attached, so it sees every change
            // made through showCases and the single-item methods.
            adapter.registerAdapterDataObserver(new CaseAdapterObserver(this));
            caseRecycler.setAdapter(adapter);

            // Item Touch Helper
            final ItemTouchHelper.Callback swipeCallback = new SwipeToDeleteCallback();
            // Swipes in either direction are reported through SwipeToDeleteCallback, which also
            // draws the swipe background.
            new ItemTouchHelper(swipeCallback).attachToRecyclerView(caseRecycler);

            // Scroll Listener
            caseRecycler.addOnScrollListener(new CaseListScrollListener(this));
        }
    }

    @Override
    public void showCreateButton() {
        // Uses the FloatingActionButton's own show and hide, which animate the change.
        createCaseButton.show();
    }

    @Override
    public void hideCreateButton() {
        createCaseButton.hide();
    }

    @Override
    public void showProgressSpinner() {
        UiUtils.show(progressSpinner);
    }

    @Override
    public void hideProgressSpinner() {
        UiUtils.hide(progressSpinner);
    }

    @Override
    public void showRefreshing() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showCases(CaseListResult result) {
        // Both the refresh container and the recycler are made visible, because hideContent may
        // have hidden the container.
        UiUtils.show(swipeRefresh);
        UiUtils.show(caseRecycler);

        caseRecycler.requestLayout();

        // Dispatch the updated set of case items.
        final List<CaseItem> caseItems = result.caseItems;
        // The diff is worked out from the previous items, which adapter.caseItems still holds
        // here. Moves are detected too, so reordered cases animate as moves rather than as a
        // removal plus an insertion.
        final DiffUtil.DiffResult diff =
                DiffUtil.calculateDiff(new CaseListDiffCallback(adapter.caseItems, caseItems), true);
        // A copy is stored so that insertCase and removeCase change the adapter's own list and
        // never result.caseItems. It is stored before the updates are dispatched, so that the
        // adapter (and CaseAdapterObserver, which shows the list or the empty view) sees the new
        // items when told of them.
        adapter.caseItems = new ArrayList<>(caseItems);
        diff.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
    }

    @Override
    public void insertCase(CaseItem caseItem, int index) {
        if (adapter != null) {
            // The index must be between 0 and the list's current size, or add throws
            // IndexOutOfBoundsException. For example, with 3 items, index 3 appends and index 4
            // throws.
            adapter.caseItems.add(index, caseItem);
            adapter.notifyItemInserted(index);
        }
    }

    @Override
    public void updateCase(CaseItem caseItem) {
        if (adapter != null && adapter.getItemCount() > 0) {
            // indexOf finds the first entry that equals caseItem by its equals method. If none is
            // found, -1 is returned and the update is skipped.
            final int index = adapter.caseItems.indexOf(caseItem);
            if (index >= 0) {
                // The equal entry is replaced by the given instance so its new content is bound,
                // and only that row is redrawn.
                adapter.caseItems.set(index, caseItem);
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void removeCase(CaseItem caseItem) {
        if (adapter != null && adapter.getItemCount() > 0) {
            // Only the first equal entry is removed, so a duplicate stays in the list after one
            // call.
            final int index = adapter.caseItems.indexOf(caseItem);
            if (index >= 0) {
                adapter.caseItems.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            // Only the presenter's refresh is started here. The spinner on the refresh container
            // stays until hideRefreshing is called.
            presenter.refresh();
        }

        // If we have an item removed snackbar currently on screen, dismiss it
        if (itemRemovedSnackbar != null) {
            // The removed-item snackbar is dismissed only when it is the one currently shown.
            final boolean isCurrent = itemRemovedSnackbar.isShown();
            if (isCurrent) {
                // Dismissing it runs its onDismissed callback, which sets itemRemovedSnackbar back
                // to null.
                itemRemovedSnackbar.dismiss();
            }
        }
    }

    @Override
    public void showOutOfDateSnackbar() {
        // A new snackbar is made on each call and no field keeps it. Since it is indefinite, it
        // stays until its refresh action is tapped or it is replaced.
        final Snackbar itemOutOfDateSnackbar = Snackbar
                .make(this, getResources().getText(R.string.cases_case_list_out_of_date_snackbar_text),
                        Snackbar.LENGTH_INDEFINITE);
        itemOutOfDateSnackbar.setAction(R.string.cases_snackbar_refresh_action_text,
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.refresh();
                    }
                });
        // Looks up the text view by the Material library's snackbar_text id. The colour is only
        // applied if that view is found.
        final TextView snackbarText = (TextView) itemOutOfDateSnackbar
                .getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (snackbarText != null) {
            snackbarText.setTextColor(
                    ContextCompat.getColor(this.getContext(), R.color.cases_snackbar_refresh_text_color));
        }
        itemOutOfDateSnackbar.show();

    }

    /**
     * Sets the error colours first and then shows the snackbar, so it never appears with the
     * default colours. Both retry snackbars are shown through here.
     */
    public final void showErrorSnackbar(Snackbar snackbar) {
        // Change snackbar color for error Snackbar
        UiUtils.setSnackbarColors(snackbar, ContextCompat.getColor(getContext(),
                R.color.cases_error_snackbar_background_color),
                ContextCompat.getColor(getContext(), R.color.cases_error_snackbar_text_color));

        snackbar.show();
    }

    @Override
    public void showItemRemovedSnackbar(final CaseItem caseItem) {
        // The field is set to a new indefinite snackbar each time, and the earlier one is not
        // dismissed here.
        itemRemovedSnackbar = Snackbar
                .make(this, getResources().getText(R.string.cases_case_list_item_removed_snackbar_message_text),
                        Snackbar.LENGTH_INDEFINITE);
        final Snackbar.Callback removedCallback = new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                // Both callbacks reset pendingUndoCount. This one also clears itemRemovedSnackbar,
                // so a later onRefresh call skips the dismissal step.
                CaseListView.this.pendingUndoCount = 0;
                CaseListView.this.itemRemovedSnackbar = null;
            }

            @Override
            public void onShown(Snackbar snackbar) {
                CaseListView.this.pendingUndoCount = 0;
            }
        };
        itemRemovedSnackbar.addCallback(removedCallback);
        itemRemovedSnackbar
                .setActionTextColor(ContextCompat.getColor(this.getContext(), R.color.cases_default_snackbar_text_color));
        // The click handler keeps the caseItem passed to this call, so undo always restores the
        // item this snackbar was shown for.
        itemRemovedSnackbar.setAction(R.string.cases_snackbar_undo_action_text,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            presenter.undoRemoveCase(caseItem);
                        }
                    }
                });
        // Only the text colour is set from resources. The background argument is passed as zero.
        UiUtils.setSnackbarColors(itemRemovedSnackbar, 0,
                ContextCompat.getColor(getContext(), R.color.cases_default_snackbar_text_color));
        itemRemovedSnackbar.show();
    }

    @Override
    public void showEmptyView() {
        UiUtils.show(emptyView);
    }

    @Override
    public void showNetworkError() {
        // Indefinite, so the snackbar stays until retry is tapped or something dismisses it. Each
        // call replaces the field with a new snackbar.
        networkErrorSnackbar = Snackbar
                .make(this, getResources().getText(R.string.cases_network_error_title_text),
                        Snackbar.LENGTH_INDEFINITE);
        networkErrorSnackbar
                .setActionTextColor(ContextCompat.getColor(this.getContext(), R.color.cases_error_snackbar_action_text_color));
        networkErrorSnackbar.setAction(R.string.cases_snackbar_retry_action_text,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            presenter.retryAfterNetworkError();
                        }
                        // Cleared after the presenter call, because a snackbar closes by itself
                        // once its action is tapped.
                        networkErrorSnackbar = null;
                    }
                });
        showErrorSnackbar(networkErrorSnackbar);
    }

    @Override
    public void hideNetworkError() {
        // Hides networkErrorView only. The network error snackbar is not affected.
        UiUtils.hide(networkErrorView);
    }

    @Override
    public void showGenericError() {
        genericErrorSnackbar = Snackbar
                .make(this, getResources().getText(R.string.cases_generic_error_title_text),
                        Snackbar.LENGTH_INDEFINITE);
        genericErrorSnackbar
                .setActionTextColor(ContextCompat.getColor(this.getContext(), R.color.cases_error_snackbar_action_text_color));
        genericErrorSnackbar.setAction(R.string.cases_snackbar_retry_action_text,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            presenter.retryAfterGenericError();
                        }
                        // Cleared for the same reason as networkErrorSnackbar once its retry
                        // action is tapped.
                        genericErrorSnackbar = null;
                    }
                });
        showErrorSnackbar(genericErrorSnackbar);
    }

    @Override
    public void hideGenericError() {
        UiUtils.hide(genericErrorView);
    }

    @Override
    public void hideContent() {
        // Hiding the refresh container also hides the list inside it. The spinner and the error
        // views are left as they are.
        UiUtils.hide(swipeRefresh);
        UiUtils.hide(emptyView);
    }

    @Override
    public boolean isEmpty() {
        // Uses the adapter's item count, so it reflects the last showCases call together with any
        // single-item inserts and removals since then.
        return adapter.getItemCount() == 0;
    }

    @Override
    public void setPresenter(CaseListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitleText(title);
    }

    /**
     * Handles swipes only, since the drag flags are zero. The background colour, the check icon
     * and the margin are loaded once, when the callback is created, and reused for every frame.
     */
    public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

        public Drawable background;
        public Drawable checkIcon;
        public int checkMarginPx;

        public SwipeToDeleteCallback() {
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);

            final int backgroundColor = ContextCompat.getColor(getContext(),
                    R.color.salesforce_feedback_secondary);

            background = new ColorDrawable(backgroundColor);
            checkIcon = VectorDrawableCompat.create(
                    getResources(),
                    R.drawable.cases_ic_check,
                    getContext().getTheme());
            checkMarginPx = getResources()
                    .getDimensionPixelSize(R.dimen.cases_case_list_check_horizontal_margin);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            // We don't want to handle moving case items, so just return false.
            return false;
        }

        /**
         * Only tells the presenter which case was swiped. The adapter list is not changed here, so
         * the row is only removed if removeCase or showCases is called later.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // getAdapterPosition returns -1 (NO_POSITION) while an adapter update is pending. The
            // range check then sets the item to null and the swipe is ignored.
            final int position = viewHolder.getAdapterPosition();
            final CaseItem caseItem;
            if (position < adapter.caseItems.size() && position >= 0) {
                caseItem = adapter.caseItems.get(position);
            } else {
                caseItem = null;
            }
            if (caseItem != null && presenter != null) {
                presenter.onCaseSwiped(caseItem);
            }
        }

        @Override
        public void onChildDraw(Canvas canvas,
                                RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder,
                                float dX,
                                float dY,
                                int actionState,
                                boolean isCurrentlyActive) {
            // Drawing only happens for swipes. Other action states do not reach super.onChildDraw.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                // Disable pull-to-refresh while a swipe is active
                swipeRefresh.setEnabled(!isCurrentlyActive);

                final View itemView = viewHolder.itemView;

                // Swiping is complete when the horizontal offset is the same as the view itself.
                final float swipeProgress = Math.abs(dX) / itemView.getWidth();

                final int itemHeight = itemView.getBottom() - itemView.getTop();

                int backgroundLeft = itemView.getLeft();
                int backgroundTop = itemView.getTop();
                int backgroundRight = itemView.getRight();
                int backgroundBottom = itemView.getBottom();

                final float checkScaleMax = 0.5f;
                // The check grows from 1.0 times its size at rest to 1.5 times at a full swipe. A
                // 48 px icon at 0.25 progress becomes 48 * 0.125 + 48 = 54 px.
                final float checkScalePercent = checkScaleMax * swipeProgress;

                final int checkWidth = checkIcon.getIntrinsicWidth();
                final int checkHeight = checkIcon.getIntrinsicHeight();
                final int scaledCheckWidth = (int) (checkWidth * checkScalePercent + checkWidth);
                final int scaledCheckHeight = (int) (checkScalePercent * checkHeight + checkHeight);

                // Align the check vertically centered, and use the margins defined in the dimens.
                final int checkTop = (itemHeight - scaledCheckHeight) / 2 + backgroundTop;
                final int checkBottom = scaledCheckHeight + checkTop;
                final int checkLeft;
                final int checkRight;

                // dX is positive if we're swiping right, otherwise left. We align on the
                // opposite side of the case view that we're swiping toward.
                if (dX > 0) {
                    // Swiping right. Place the check on the left hand side.
                    backgroundRight = (int) dX;
                    checkLeft = backgroundLeft + checkMarginPx;
                    checkRight = scaledCheckWidth + checkLeft;
                } else {
                    // Swiping left. Place the check on the right hand side.
                    backgroundLeft = (int) (backgroundRight + dX);
                    checkRight = (backgroundRight - checkMarginPx);
                    checkLeft = checkRight - scaledCheckWidth;
                }

                // Draw the background and icon.
                background.setBounds(backgroundLeft,
                        backgroundTop,
                        backgroundRight,
                        backgroundBottom);
                background.draw(canvas);

                checkIcon.setBounds(checkLeft, checkTop, checkRight, checkBottom);
                // The check fades in with progress, from 0 at rest to 255 when dX equals the row
                // width.
                checkIcon.setAlpha((int) (swipeProgress * 255));
                checkIcon.draw(canvas);

                // Called after the background and the check are drawn, so the row is then moved by
                // dX and drawn on top of them, leaving them visible in the strip it has uncovered.
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState,
                        isCurrentlyActive);
            }
        }
    }
}
