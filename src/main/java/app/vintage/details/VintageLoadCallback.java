/*
 * Retrofit callback for fetching one vintage before its details screen opens. Both outcomes hide
 * the optional progress view and launch VintageDetailsIntentBuilder with the stored vintage id,
 * source screen and perfect-bottle-shot flag, so the screen opens even when the fetch fails. A
 * successful response is first saved through VintageHelper.saveVintage. An HTTP error response is
 * not saved but still opens the screen.
 */
package app.vintage.details;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
public final class VintageLoadCallback implements Callback<VintageBackend> {
    public final View progressView;
    public final FragmentActivity activity;
    public final long vintageId;
    public final ImageView imageView;
    public final TrackingSource dataSet;
    public final boolean flag;

    public VintageLoadCallback(View progressView, FragmentActivity activity, long vintageId, ImageView imageView, TrackingSource dataSet, boolean flag) {
        this.progressView = progressView;
        this.activity = activity;
        this.vintageId = vintageId;
        this.imageView = imageView;
        this.dataSet = dataSet;
        this.flag = flag;
    }

    @Override public void onFailure(Call<VintageBackend> call, Throwable t) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.vintageId = vintageId;
        // No shared element is used after a failure, whereas the response path passes imageView.
        builder.sharedView = null;
        builder.fromScreen = dataSet;
        builder.perfectBottleShot = flag;
        builder.launch();
    }

    @Override public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // isSuccessful is true only for HTTP codes 200 to 299, and only then is the body saved
        // before the launch.
        if (response.isSuccessful()) {
            VintageBackend vintage = response.body();
            VintageHelper.saveVintage(vintage, false);
        }
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.vintageId = vintageId;
        builder.sharedView = imageView;
        builder.fromScreen = dataSet;
        builder.perfectBottleShot = flag;
        builder.launch();
    }
}
