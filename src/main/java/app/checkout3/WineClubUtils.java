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
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Comparator<WineClubOptions> positionComparator = WineClubPositionComparator.INSTANCE;

    public interface OptionSelectedListener {
        void onOptionSelected(int i2);
    }

    public interface WineClubCallback {
    }

    /**
     * Slides the overlay so its left edge lines up with the item's screen x plus the offset; an
     * item with no holder (off screen) is skipped.
     */
    public static void animateScrollToItem(RecyclerView recyclerView, View view, int i2, int i3) {
        RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(i2);
        if (findViewHolderForAdapterPosition == null) {
            return;
        }
        int[] iArr = new int[2];
        findViewHolderForAdapterPosition.itemView.getLocationOnScreen(iArr);
        // Example: item at x 300, offset -15, overlay left 20 gives translationX 265.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "translationX", iArr[0] + i3 + (view.getLeft() * (-1)));
        ofFloat.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        ofFloat.setDuration(500L);
        ofFloat.start();
    }

    /**
     * Blocking network call; returns null on an unsuccessful response or an IO error, so it must
     * run off the main thread.
     */
    public static WineClubSubscriptionInfo fetchSubscriptionInfo(long j2, long j3) {
        try {
            retrofit2.Response response = ApiClient.getInstance().getApi().getSubscriptionInfo(j2, j3).execute();
            if (response.isSuccessful()) {
                return (WineClubSubscriptionInfo) response.body();
            }
        } catch (IOException unused) {
        }
        return null;
    }

    public static WineClubSubscriptionInfo findSubscriptionInfo(WineClub wineClub) {
        try {
            retrofit2.Response response = ApiClient.getInstance().getApi().getWineClubUserSubscriptions().execute();
            if (response.isSuccessful()) {
                List subscriptions = (List) response.body();
                // The subscribed flag is stored from the full list before searching, even when no
                // subscription matches this club.
                CoreApplication.instance.getWineListPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", hasActiveSubscription(subscriptions)).apply();
                if (subscriptions != null && !subscriptions.isEmpty()) {
                    // The first subscription whose club id matches is used; any later matches are
                    // ignored.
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

    public static boolean hasActiveSubscription(List<WineClubSubscription> list) {
        if (list != null && !list.isEmpty()) {
            for (WineClubSubscription wineClubSubscription : list) {
                if (SubscriptionStatus.ACTIVE.equals(wineClubSubscription.status)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setupPriceRecyclers(ViewGroup viewGroup, List<WineClubOptions> list, int i2, OptionSelectedListener optionSelectedListener) {
        AtomicInteger atomicInteger = new AtomicInteger();
        RecyclerView recyclerView = (RecyclerView) viewGroup.findViewById(R.id.maximum_price_recycler_view);
        RecyclerView recyclerView2 = (RecyclerView) viewGroup.findViewById(R.id.selected_maximum_price_recycler_view);
        View findViewById = viewGroup.findViewById(R.id.selected_max_price);
        View findViewById2 = viewGroup.findViewById(R.id.selected_max_price_underline);
        // Sorting changes the caller's list in place; both adapters share the sorted order, so i2
        // indexes the sorted list.
        Collections.sort(list, positionComparator);
        recyclerView.setAdapter(new WineClubOptionsAdapter(list));
        WineClubOptionsAdapter wineClubOptionsAdapter = new WineClubOptionsAdapter(list, true, new RecyclerAnimationCallback(optionSelectedListener, recyclerView, findViewById, atomicInteger));
        int previousPosition = wineClubOptionsAdapter.selectedPosition;
        // Moves the preselection to i2 and refreshes both the old and the new rows.
        if (i2 != previousPosition) {
            wineClubOptionsAdapter.selectedPosition = i2;
            wineClubOptionsAdapter.notifyItemChanged(previousPosition);
            wineClubOptionsAdapter.notifyItemChanged(i2);
        }
        recyclerView2.setAdapter(wineClubOptionsAdapter);
        // Sizing waits until after layout so item widths and the recycler height are known.
        recyclerView.post(new InitialAnimationRunnable(list, i2, atomicInteger, recyclerView, findViewById, findViewById2));
    }

    public static void positionSelectedPrice(List<WineClubOptions> list, int i2, AtomicInteger atomicInteger, RecyclerView recyclerView, View view, View view2, int i3) {
        RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(1);
        // The highlight box is 15% taller than the recycler and 30% wider than an item.
        int height = (int) (recyclerView.getHeight() * 1.15d);
        if (findViewHolderForAdapterPosition != null) {
            int width = (int) (findViewHolderForAdapterPosition.itemView.getWidth() * 1.3d);
            // Example: item width 100 gives box 130 and offset -15, centring the box over the
            // item.
            atomicInteger.set((findViewHolderForAdapterPosition.itemView.getWidth() - width) / 2);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
            // The underline height is half the extra height; for a recycler of 200 the box is 230
            // and the underline 15.
            layoutParams2.height = (height - recyclerView.getHeight()) / 2;
            view2.setLayoutParams(layoutParams2);
            // Position 1 is the measured item, so the box already sits there and needs no scroll.
            if (i2 != 1) {
                recyclerView.post(new ScrollToItemTask(recyclerView, view, i2, atomicInteger));
                return;
            }
            return;
        }
        // Item not laid out yet; try again later
        if (i3 < 5) {
            recyclerView.postDelayed(new ItemAnimationRunnable(list, i2, atomicInteger, recyclerView, view, view2, i3), 500L);
        }
    }
}
