package app.jobs;

import com.soltator.jsonModels.NetPromoterPrompt;

import app.api.ApiClient;
import app.jobs.events.NetPromoterPromptFailed;
import app.jobs.events.NetPromoterPromptHolder;

import d.e.a.a.q_2;

import v.c.b.EventBus;
import w.a0_2;

/**
 * Fetches the net promoter prompt at priority 1 with no group.
 */
public class FetchNetPromoterPromptJob extends BaseSoltatorJob {
    private static final long serialVersionUID = 6646915113415361061L;

    public FetchNetPromoterPromptJob() {
        super(jobParams(1));
    }

    private static q_2 jobParams(int priority) {
        q_2 jobParams = new q_2(priority);
        jobParams.a();
        return jobParams;
    }

    public static final String TAG = FetchNetPromoterPromptJob.class.getSimpleName();

    @Override
    public void g() {
    }

    @Override
    public void h(int cancelReason, Throwable throwable) {
        // Failure is posted on cancel only; a non-success response just posts nothing.
        EventBus.b().h(new NetPromoterPromptFailed());
    }

    @Override
    public void j() throws Throwable {
        a0_2 response = ApiClient.getInstance().getApi().getNetPromoterPrompt().a();
        if (response.a()) {
            // Static holder read by whoever receives the prompt event; it is overwritten by each
            // successful fetch.
            netPromoterPrompt = (NetPromoterPrompt) response.b;
            EventBus.b().h(new NetPromoterPromptHolder());
        }
    }

    public static NetPromoterPrompt netPromoterPrompt;
}
