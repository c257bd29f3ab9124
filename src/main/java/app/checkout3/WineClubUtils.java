/*
 * Helpers for the wine club screens: subscription lookups and the maximum price picker. The
 * lookups call Retrofit's execute, which blocks, so they must run off the main thread; they report
 * failure as null. The picker binds one sorted list of price options to two RecyclerViews, a plain
 * one and a selectable one, and moves a highlight box over the chosen item. Sizing waits for
 * layout through posted runnables, and one AtomicInteger carries the horizontal offset from the
 * sizing step to later scroll animations.
 */
package app.checkout3;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import app.api.ApiClient;
import checkout.options.WineClubOptionsAdapter;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WineClubUtils {
    public static final String TAG = "c1";
    /**
     * Handler bound to the main looper, usable for posting work to the UI thread from any thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This field is not final, so the sort order that setupPriceRecyclers uses can be replaced at
     * runtime.
     */
    public static Comparator<WineClubOptions> positionComparator = WineClubPositionComparator.INSTANCE;

    public interface OptionSelectedListener {
        void onOptionSelected(int position);
    }

    public interface WineClubCallback {
    }

    /**
     * Slides the overlay horizontally to the on-screen x of the item at position, plus offset,
     * minus the overlay's own left. Example: an item at x 300, offset -30 and overlay left 20 give
     * a translationX of 250. An item with no bound holder, such as one scrolled off screen, is
     * skipped.
     */
    public static void animateScrollToItem(RecyclerView recyclerView, View overlay, int position, int offset) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        int[] location = new int[2];
        holder.itemView.getLocationOnScreen(location);
        ObjectAnimator animator = ObjectAnimator.ofFloat(overlay, "translationX", location[0] + offset + (overlay.getLeft() * (-1)));
        animator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        animator.setDuration(500L);
        animator.start();
    }

    /**
     * Returns the body of a successful response, or null for an unsuccessful status or an
     * IOException.
     */
    public static WineClubSubscriptionInfo fetchSubscriptionInfo(long wineClubId, long subscriptionId) {
        try {
            retrofit2.Response response = ApiClient.getInstance().getApi().getSubscriptionInfo(wineClubId, subscriptionId).execute();
            if (response.isSuccessful()) {
                return (WineClubSubscriptionInfo) response.body();
            }
        } catch (IOException unused) {
        }
        return null;
    }

    /**
     * Lists the user's subscriptions, then makes a second blocking call for the full info of the
     * first one whose club id equals wineClub.id. No match, an empty list, a failed response or an
     * IOException gives null.
     */
    public static WineClubSubscriptionInfo findSubscriptionInfo(WineClub wineClub) {
        try {
            retrofit2.Response response = ApiClient.getInstance().getApi().getWineClubUserSubscriptions().execute();
            if (response.isSuccessful()) {
                List subscriptions = (List) response.body();
                // The WINE_CLUB_SUBSCRIBED flag is rewritten on each successful listing, before
                // the club match. It therefore reflects active subscriptions to any club, and it
                // becomes false when the list is empty or null.
                CoreApplication.instance.getWineListPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", hasActiveSubscription(subscriptions)).apply();
                if (subscriptions != null && !subscriptions.isEmpty()) {
                    for (WineClubSubscription wineClubSubscription : (List<WineClubSubscription>) subscriptions) {
                        long clubId = wineClub.id;
                        long wineClubId = wineClubSubscription.wineClubId;
                        if (clubId == wineClubId) {
                            return fetchSubscriptionInfo(wineClubId, wineClubSubscription.id);
                        }
                    }
                }
            }
        } catch (IOException unused) {
        }
        return null;
    }

    public static boolean hasActiveSubscription(List<WineClubSubscription> subscriptions) {
        if (subscriptions != null && !subscriptions.isEmpty()) {
            for (WineClubSubscription wineClubSubscription : subscriptions) {
                // Calling equals on the constant tolerates a null status, which counts as not
                // active.
                if (SubscriptionStatus.ACTIVE.equals(wineClubSubscription.status)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setupPriceRecyclers(ViewGroup viewGroup, List<WineClubOptions> options, int selectedPosition, OptionSelectedListener optionSelectedListener) {
        AtomicInteger scrollOffset = new AtomicInteger();
        RecyclerView recyclerView = (RecyclerView) viewGroup.findViewById(R.id.maximum_price_recycler_view);
        RecyclerView selectedRecyclerView = (RecyclerView) viewGroup.findViewById(R.id.selected_maximum_price_recycler_view);
        View highlightBox = viewGroup.findViewById(R.id.selected_max_price);
        View underline = viewGroup.findViewById(R.id.selected_max_price_underline);
        // Sorting changes the caller's list in place; both adapters share the sorted order, so
        // selectedPosition indexes the sorted list.
        Collections.sort(options, positionComparator);
        recyclerView.setAdapter(new WineClubOptionsAdapter(options));
        // The selectable adapter gets a RecyclerAnimationCallback holding the listener, the plain
        // recycler, the highlight box and the shared offset.
        WineClubOptionsAdapter wineClubOptionsAdapter = new WineClubOptionsAdapter(options, true, new RecyclerAnimationCallback(optionSelectedListener, recyclerView, highlightBox, scrollOffset));
        int previousPosition = wineClubOptionsAdapter.selectedPosition;
        // Moves the preselection to selectedPosition and refreshes both the old and the new rows.
        if (selectedPosition != previousPosition) {
            wineClubOptionsAdapter.selectedPosition = selectedPosition;
            wineClubOptionsAdapter.notifyItemChanged(previousPosition);
            wineClubOptionsAdapter.notifyItemChanged(selectedPosition);
        }
        selectedRecyclerView.setAdapter(wineClubOptionsAdapter);
        // Posting defers the first sizing until the plain recycler has been laid out, because
        // items have no measured size before layout.
        recyclerView.post(new InitialAnimationRunnable(options, selectedPosition, scrollOffset, recyclerView, highlightBox, underline));
    }

    public static void positionSelectedPrice(List<WineClubOptions> options, int selectedPosition, AtomicInteger scrollOffset, RecyclerView recyclerView, View highlightBox, View underline, int attempt) {
        // The item at adapter position 1 is the measuring sample, so sizing only happens once that
        // item has a bound holder.
        RecyclerView.ViewHolder measuredHolder = recyclerView.findViewHolderForAdapterPosition(1);
        // Example: a recycler height of 100 and an item width of 200 give a box 115 high and 260
        // wide. The offset is (200 - 260) / 2 = -30, which centres the wider box, and the
        // underline is (115 - 100) / 2 = 7 with integer division.
        int height = (int) (recyclerView.getHeight() * 1.15d);
        if (measuredHolder != null) {
            int width = (int) (measuredHolder.itemView.getWidth() * 1.3d);
            scrollOffset.set((measuredHolder.itemView.getWidth() - width) / 2);
            ViewGroup.LayoutParams boxParams = highlightBox.getLayoutParams();
            boxParams.height = height;
            boxParams.width = width;
            highlightBox.setLayoutParams(boxParams);
            ViewGroup.LayoutParams underlineParams = underline.getLayoutParams();
            underlineParams.height = (height - recyclerView.getHeight()) / 2;
            underline.setLayoutParams(underlineParams);
            // No scroll task is posted for position 1. Any other selection gets a ScrollToItemTask
            // after the recycler's queued work.
            if (selectedPosition != 1) {
                recyclerView.post(new ScrollToItemTask(recyclerView, highlightBox, selectedPosition, scrollOffset));
                return;
            }
            return;
        }
        // Item not laid out yet; try again later
        if (attempt < 5) {
            // Retries after 500 ms through ItemAnimationRunnable, which receives the current
            // attempt. Once attempt reaches 5, no retry is posted and the box keeps its current
            // size.
            recyclerView.postDelayed(new ItemAnimationRunnable(options, selectedPosition, scrollOffset, recyclerView, highlightBox, underline, attempt), 500L);
        }
    }
}
