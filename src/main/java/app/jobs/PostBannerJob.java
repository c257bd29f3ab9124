/*
 * Sends a banner to the server through the "queue1" group at priority 2, without checking the
 * response.
 */
package app.jobs;

import com.soltator.jsonModels.Banner;

import app.api.ApiClient;

public class PostBannerJob extends AbstractQueueJob {

    public static final String TAG = PostBannerJob.class.getSimpleName();
    public final Banner banner;

    public PostBannerJob(Banner banner) {
        super("queue1", 2);
        this.banner = banner;
    }


    @Override
    public void onRun() throws Throwable {
        ApiClient.getInstance().getApi().postBanner(banner).execute();
    }
}
