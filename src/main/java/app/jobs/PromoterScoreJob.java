/*
 * Sends a net promoter answer to the server. The score is read from preferences when the job is
 * constructed, with -1 when none is stored. onRun sends the score unless the answer type is
 * refused, in which case the score is sent as null. onAdded does nothing, and onCancel only logs.
 */
package app.jobs;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.NetPromoterType;

import java.io.IOException;

public class PromoterScoreJob extends AbstractQueueJob{
	private static final long serialVersionUID = -7068387296567695549L;
    public static final String TAG = PromoterScoreJob.class.getSimpleName();
    public Integer score;
    public Boolean recommend;
    public NetPromoterType promoterType;


    public PromoterScoreJob(boolean recommend, NetPromoterType promoterType) {
        super(PromoterScoreJob.class.getSimpleName(), 2);
        // Read at construction, so a later change to the preference does not affect this job.
        score = CoreApplication.instance.getWineListPreferences().getInt("pref_net_promoter_score", -1);
        this.recommend = recommend;
        this.promoterType = promoterType;

    }

    @Override
    public void onRun() throws IOException {

        // For a refused answer the stored score is dropped and null is sent instead.
        if(NetPromoterType.refused == promoterType) {
            getRestApi().addPromoterScore(null, null, recommend, promoterType).execute();
        } else {
            getRestApi().addPromoterScore(score, null, recommend, promoterType).execute();
        }
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "cancelled");
    }
}
