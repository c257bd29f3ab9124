/*
 * Uploads a new profile background image. The worker reads a file path from its input data,
 * compresses the image with ImageCompressor, re-encodes it as a quality-80 JPEG and sends it
 * base64-encoded in a JSON body to the user settings endpoint. The returned image location is
 * stored in the wine-list preferences. A BackgroundChangedEvent is posted after a successful
 * response so listeners can reload the background.
 */
package com.soltator.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.jobs.events.BackgroundChangedEvent;
import app.vintage.ImageCompressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public class UpdateUserBackgroundImageWorker extends ConnectedWorker {
    public UpdateUserBackgroundImageWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        String imageUri_path = null;

        Object imageUri_path_object = getInputData().getKeyValueMap().get("BACKGROUND_IMAGE_URI_PATH");
        if (imageUri_path_object instanceof String) {
            imageUri_path = (String) imageUri_path_object;
        }

        // A missing, non-string or empty path cannot succeed on a retry, so the work fails at
        // once.
        if (TextUtils.isEmpty(imageUri_path)) {
            return Result.failure();
        }

        try {
            File compressedImage_file = ImageCompressor.compressToLimit(imageUri_path);
            // A null compressed file or an undecodable bitmap ends without an upload and still
            // reports success.
            if (compressedImage_file != null) {
                Bitmap backgroundImage_bm = BitmapFactory.decodeFile(compressedImage_file.getAbsolutePath());

                if (backgroundImage_bm != null) {
                    ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
                    backgroundImage_bm.compress(Bitmap.CompressFormat.JPEG, 80, bitmapStream);
                    byte[] image = bitmapStream.toByteArray();

                    JsonObject json = new JsonObject();
                    // Base64.DEFAULT puts line breaks into the encoded string.
                    String b64String = Base64.encodeToString(image, Base64.DEFAULT);
                    json.addProperty("background_image", b64String);

                    Response<UserBackend> response = ApiClient.getInstance().getService().updateUserSettings(CoreApplication.getCurrentUserId(), json).execute();
                    // An unsuccessful response leaves the preference untouched and posts no event.
                    if (response.isSuccessful()) {
                        UserBackend user = response.body();
                        // A returned image at the fixed default location counts as no custom
                        // background, so the preference is removed rather than stored; a custom
                        // location gets a scheme added before it is saved.
                        if (user.background_image != null && !"//images.example/users/backgrounds/default_1.jpg".equals(user.background_image.getLocation())) {
                            CoreApplication.instance
                                    .getWineListPreferences()
                                    .edit()
                                    .putString("preference_profile_background", CheckoutUtils.addScheme(user.background_image.getLocation()))
                                    .apply();
                        } else {
                            CoreApplication.instance
                                    .getWineListPreferences()
                                    .edit()
                                    .remove("preference_profile_background")
                                    .apply();
                        }
                        EventBus.getDefault().post(new BackgroundChangedEvent());
                    }
                }
            }
        } catch (IOException e) {
            // I/O failures, including network errors from execute, end in a retry that WorkManager
            // runs again under the network constraint.
            Log.e("UpdateUserBackgroundImageWorker", "IOException", e);
            return Result.retry();
        }

        return Result.success();
    }
}
