/*
 * Uploads a menu photo with its location and aspect ratio, then starts polling for the scan
 * result. The job is persisted, needs a network, and shares a group with other uploads, so the
 * queue runs them one at a time. After a successful upload it posts a MenuScanIdHolder with the
 * server's scan id and queues a MenuScanJob for that id. Empty files are deleted and not sent.
 */
package app.jobs;

import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.soltator.MainApplication;
import com.soltator.restmanager.jsonModels.MenuScanBasic;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

public class MenuImageUploadJob extends BaseSoltatorJob {

    public static final String TAG = MenuImageUploadJob.class.getSimpleName();
    public final File imageFile;
    public final double latitude;
    public final double longitude;
    public float aspectRatio;

    public MenuImageUploadJob(File imageFile, double latitude, double longitude, float aspectRatio) {
        super(createParams(1));
        this.imageFile = imageFile;
        this.latitude = latitude;
        this.longitude = longitude;
        this.aspectRatio = aspectRatio;
    }

    private static Params createParams(int priority) {
        Params jobParams = new Params(priority);
        jobParams.requireNetwork();
        jobParams.persist();
        jobParams.groupBy(MenuImageUploadJob.class.getSimpleName());
        return jobParams;
    }

    @Override
    public void onRun() throws Throwable {
        // File.length() also returns 0 for a file that does not exist, so a missing file takes
        // this path as well.
        if (imageFile.length() == 0L) {
            //noinspection ResultOfMethodCallIgnored
            imageFile.delete();
            Log.e(TAG, "File is 0 bytes long");
            return;
        }

        // The file is sent as an image/webp multipart part named image under its own file name,
        // and "webp" is passed alongside as the format argument.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/webp"), imageFile);

        MultipartBody.Part part = MultipartBody.Part.createFormData("image", imageFile.getName(), requestFile);

        Response<MenuScanBasic> apiResponse = getRestApi().uploadMenuImageFile(latitude, longitude, aspectRatio, "webp", part).execute();
        if (apiResponse.isSuccessful()) {
            MenuScanBasic scanStatus = apiResponse.body();

            postEvent(new MenuScanIdHolder(scanStatus.getId()));

            // Start the scan result job.
            MenuScanJob msj = new MenuScanJob(scanStatus.getId());
            // addJobInBackground returns at once; the result job is queued and retried on its own
            // schedule.
            MainApplication.sessionManager.addJobInBackground(msj);
        }
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }
}
