/*
 * Pages more likes into the likes list as the user scrolls. onScroll only raises a flag when the
 * last row is in view; the request waits until scrolling goes idle, so one fling sends at most one
 * request. Paging state lives on the activity (activity id, offset, page size, list, adapter). The
 * activity's loader must grant tryStartLoading before a request is sent and is stopped in both
 * callbacks.
 */
package app.listeners;

import android.widget.AbsListView;

import com.soltator.activities.LikesActivity;
import com.soltator.restmanager.jsonModels.LikeBasic;

import java.util.ArrayList;
import java.util.Arrays;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikesScrollListener implements AbsListView.OnScrollListener {

    public final LikesActivity activity;

    /**
     * Set when the end of the list is visible and cleared when a load is attempted.
     */
    public boolean loadingMore;

    public LikesScrollListener(LikesActivity activity) {
        this.activity = activity;
        loadingMore = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: rows 40–49 visible out of 50 gives 40+10 ≥ 50. An empty list also matches,
        // since 0+0 ≥ 0.
        if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
            loadingMore = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // While offline the flag is kept, so a later idle state after reconnecting can still
        // trigger the load.
        if (!CheckoutUtils.isOnline()) return;
        if (loadingMore && scrollState == SCROLL_STATE_IDLE) {
            loadingMore = false;
            if (activity.loader.tryStartLoading()) {
                ApiClient.getInstance().getApi().getActivityLikes(activity.activityId, activity.offset, activity.pageSize).enqueue(new Callback<LikeBasic[]>() {
                    @Override
                    public void onFailure(Call<LikeBasic[]> call, Throwable t) {
                        activity.loader.stopLoading();
                    }

                    @Override
                    public void onResponse(Call<LikeBasic[]> call, Response<LikeBasic[]> response) {
                        activity.loader.stopLoading();
                        if (response.isSuccessful()) {
                            LikeBasic[] items = response.body();
                            int length = 0;

                            if (items != null) {
                                length = items.length;

                                // The offset advances by a full page only when items arrived, so
                                // an empty page leaves it unchanged and the next request asks for
                                // the same offset.
                                if (length > 0) {
                                    if (activity.likes != null) {
                                        activity.likes.addAll(new ArrayList(Arrays.asList(items)));
                                    }
                                    activity.adapter.notifyDataSetChanged();
                                    activity.offset += activity.pageSize;
                                }
                                if (length < activity.pageSize) {
                                    activity.loader.tryStartLoading();
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
