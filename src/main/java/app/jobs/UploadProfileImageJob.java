/*
 * Uploads a new profile picture together with the user's activity visibility setting and caches
 * the URL of the returned image. The bitmap is compressed and encoded in the constructor, so the
 * persisted job holds only a string. On success the logo URL preference is set or cleared and
 * ProfileImageUploaded is posted; a failed response or a thrown exception ends in
 * ProfileImageUploadFailed through onCancel.
 */
package app.jobs;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.jobs.events.ProfileImageUploadFailed;
import app.jobs.events.ProfileImageUploaded;
import app.vintage.VintageHelper;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public class UploadProfileImageJob extends AbstractQueueJob {
    public static final String TAG = UploadProfileImageJob.class.getSimpleName();
    private static final long serialVersionUID = 202353773889374834L;
    public final String imageBase64;

    public UploadProfileImageJob(Bitmap bitmap) {
        super(TAG, 2);
        imageBase64 = encodeBitmap(bitmap);
    }

    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 80, then encodes with Base64 using the default flags,
        // which insert line breaks into the output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "cancelled");
        EventBus.getDefault().post(new ProfileImageUploadFailed());
    }

    @Override
    public void onRun() throws Throwable {
        if (TextUtils.isEmpty(imageBase64)) {
            return;
        }

        JsonObject json = new JsonObject();
        // The stored preference is an index into UserVisibility's constants, and 0, the first
        // constant, is used when it is unset.
        String visibility = UserVisibility.values()[CoreApplication.instance.getWineListPreferences().getInt("pref_key_activity_visibility", 0)].toString();
        json.addProperty("visibility", visibility);
        json.addProperty("image", imageBase64);

        Response response = getRestApi()
                .updateUserSettings(CoreApplication.getCurrentUserId(), json)
                .execute();

        if (response.isSuccessful()) {
            UserBackend userBackend = (UserBackend) response.body();
            Uri variationUri = null;
            if (VintageHelper.getVariationUri(userBackend.image.variations) != null) {
                variationUri = VintageHelper.getVariationUri(userBackend.image.variations);
            }

            // Without a usable variation URI, the cached logo is removed rather than left pointing
            // at the old image.
            if (variationUri != null) {
                CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_logo", variationUri.toString()).apply();
            } else {
                CoreApplication.instance.getWineListPreferences().edit().remove("pref_key_logo").apply();
            }
            EventBus.getDefault().post(new ProfileImageUploaded());
        } else {
            // Throwing an Exception makes the base policy cancel at once, which runs onCancel and
            // posts the failure event.
            throw new Exception("Profile image upload failed with status " + response.code());
        }
    }
}
