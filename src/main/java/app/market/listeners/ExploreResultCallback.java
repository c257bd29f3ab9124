/*
 * Takes an explore search result and, when it holds at least one match, hands the whole result to
 * an ExploreMatchesLoadRunnable on a background thread. Unsuccessful replies, empty bodies, empty
 * match lists and network failures are all ignored without any feedback.
 */
package app.market.listeners;

import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreResultCallback implements Callback<ExploreResult> {
    public final PageDetailBaseActivity activity;

    public ExploreResultCallback(PageDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ExploreResult> call,
                           Response<ExploreResult> response) {
        if (!response.isSuccessful()) return;

        final ExploreResult exploreResult = response.body();
        if (exploreResult == null) return;

        List<MatchBackend> matchBackends = exploreResult.matches;
        if (matchBackends == null || matchBackends.isEmpty()) return;

        // Handle the matches on a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ExploreMatchesLoadRunnable(this, exploreResult));
    }

    @Override
    public void onFailure(Call<ExploreResult> call, Throwable t) {
        // NO OP
    }
}
