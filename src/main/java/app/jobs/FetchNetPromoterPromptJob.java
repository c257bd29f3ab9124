/*
 * Fetches the net promoter prompt and keeps it in the static field netPromoterPrompt. The posted
 * NetPromoterPromptHolder carries no data, so subscribers read that field. The job needs the
 * network, is not persisted and has no group.
 */
package app.jobs;

import com.soltator.jsonModels.NetPromoterPrompt;

import app.api.ApiClient;
import app.jobs.events.NetPromoterPromptFailed;
import app.jobs.events.NetPromoterPromptHolder;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public class FetchNetPromoterPromptJob extends BaseSoltatorJob {
    private static final long serialVersionUID = 6646915113415361061L;

    public FetchNetPromoterPromptJob() {
        super(jobParams(1));
    }

    private static Params jobParams(int priority) {
        Params jobParams = new Params(priority);
        jobParams.requireNetwork();
        return jobParams;
    }

    public static final String TAG = FetchNetPromoterPromptJob.class.getSimpleName();

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        // The base retry policy cancels on any Exception, so a network failure ends here and posts
        // the failure event; an unsuccessful response posts nothing.
        EventBus.getDefault().post(new NetPromoterPromptFailed());
    }

    @Override
    public void onRun() throws Throwable {
        Response response = ApiClient.getInstance().getApi().getNetPromoterPrompt().execute();
        if (response.isSuccessful()) {
            netPromoterPrompt = (NetPromoterPrompt) response.body();
            EventBus.getDefault().post(new NetPromoterPromptHolder());
        }
    }

    public static NetPromoterPrompt netPromoterPrompt;
}
