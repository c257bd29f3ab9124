/*
 * Fetches the user's net promoter score data, keeps it in the static field netPromoterScore and
 * posts NetPromoterScoreLoaded, which carries no data. Priority 1000 ranks it ahead of
 * lower-priority jobs; it is not persisted and has no group.
 */
package app.jobs;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.NetPromoterScoreBasic;

import app.api.ApiClient;
import app.jobs.events.NetPromoterScoreFailed;
import app.jobs.events.NetPromoterScoreLoaded;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public class FetchNetPromoterScoreJob extends BaseSoltatorJob {
    private static final long serialVersionUID = 4893964533772047489L;

    public FetchNetPromoterScoreJob() {
        super(jobParams(1000));
    }

    private static Params jobParams(int priority) {
        Params jobParams = new Params(priority);
        jobParams.requireNetwork();
        return jobParams;
    }

    public static final String TAG = FetchNetPromoterScoreJob.class.getSimpleName();

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "cancelled");
        EventBus.getDefault().post(new NetPromoterScoreFailed());
    }

    @Override
    public void onRun() throws Throwable {
        Response response = ApiClient.getInstance().getApi().getPromoterScore().execute();
        if (response.isSuccessful()) {
            netPromoterScore = (NetPromoterScore) response.body();
            EventBus.getDefault().post(new NetPromoterScoreLoaded());
            NetPromoterScoreBasic scoreBasic = netPromoterScore.last_score;
            // The last score is cached in preferences only when both it and its score are present;
            // otherwise the earlier cached value stays.
            if (scoreBasic !=null && scoreBasic.score !=null) {
                CoreApplication.instance.getWineListPreferences().edit().putInt("pref_net_promoter_score", netPromoterScore.last_score.score).apply();
            }
        } else {
            new Throwable();
            Log.e(TAG, "cancelled");
            EventBus.getDefault().post(new NetPromoterScoreFailed());
        }
    }
    public static NetPromoterScore netPromoterScore;
}
