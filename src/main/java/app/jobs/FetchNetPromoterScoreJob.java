package app.jobs;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.NetPromoterScoreBasic;

import app.api.ApiClient;
import app.jobs.events.NetPromoterScoreFailed;
import app.jobs.events.NetPromoterScoreLoaded;

import d.e.a.a.q_2;

import v.c.b.EventBus;
import w.a0_2;

/**
 * Fetches the net promoter score at priority 1000 with no group, so it runs apart from the queues.
 */
public class FetchNetPromoterScoreJob extends BaseSoltatorJob {
    private static final long serialVersionUID = 4893964533772047489L;

    public FetchNetPromoterScoreJob() {
        super(jobParams(1000));
    }

    private static q_2 jobParams(int priority) {
        q_2 jobParams = new q_2(priority);
        jobParams.a();
        return jobParams;
    }

    public static final String TAG = FetchNetPromoterScoreJob.class.getSimpleName();

    @Override
    public void g() {
    }

    @Override
    public void h(int cancelReason, Throwable throwable) {
        Log.e(TAG, "cancelled");
        EventBus.b().h(new NetPromoterScoreFailed());
    }

    @Override
    public void j() throws Throwable {
        a0_2 response = ApiClient.getInstance().getApi().getPromoterScore().a();
        if (response.a()) {
            // Kept in a static so screens can read it after the loaded event arrives.
            netPromoterScore = (NetPromoterScore) response.b;
            EventBus.b().h(new NetPromoterScoreLoaded());
            NetPromoterScoreBasic scoreBasic = netPromoterScore.last_score;
            if (scoreBasic !=null && scoreBasic.score !=null) {
                // Saved only when a last score is present; otherwise the stored value stays as it
                // was.
                CoreApplication.instance.getWineListPreferences().edit().putInt("pref_net_promoter_score", netPromoterScore.last_score.score).apply();
            }
        } else {
            // This Throwable is never thrown, so a failed response ends the job without retry and
            // only posts the failure event.
            new Throwable();
            Log.e(TAG, "cancelled");
            EventBus.b().h(new NetPromoterScoreFailed());
        }
    }
    public static NetPromoterScore netPromoterScore;
}
