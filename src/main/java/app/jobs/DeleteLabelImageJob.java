/*
 * Loads a saved user vintage by its local id, takes the large-variation URI of its label scan
 * image, and makes sure that image exists as a local file before adding it to the device gallery.
 * A file-scheme URI is used in place, and any other URI is first written out as a JPEG through
 * PhotoStorage. The gallery step needs both an existing file and a granted write-storage
 * permission. Because the job holds only the local id, the vintage is re-read from the database
 * when the job runs.
 */
package app.jobs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import app.database.WineDatabaseHelper;
import app.vintage.PhotoStorage;
import app.vintage.VintageHelper;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

public class DeleteLabelImageJob extends Job {
  private static final long serialVersionUID = 2903313908703783269l;
  public static final String TAG = DeleteLabelImageJob.class.getSimpleName();

  public final long vintageLocalId;

  /**
   * Only the local id is kept, so onRun() sees the vintage as it is in the database at run time; a
   * vintage deleted before then makes the run do nothing.
   */
  public DeleteLabelImageJob(UserVintage vintage) {
    super(new Params(1));
    vintageLocalId = vintage.getLocal_id();
  }

  @Override public void onCancel(final int cancelReason, final Throwable throwable) {
    Log.e(TAG, "cancelled");
  }

  @Override public void onAdded() {
  }

  @Override
  public RetryConstraint shouldReRunOnThrowable(final Throwable throwable, final int runCount, final int maxRunCount) {
    return null;
  }

  @Override public void onRun() throws Throwable {
    UserVintage vintage = WineDatabaseHelper.getUserVintageDao().load(vintageLocalId);
    if (vintage != null) {
      WineImage wineImage = vintage.getLabelScan().getWineImage();
      if (wineImage != null) {
        // Decide which URI we want to use
        Uri origUri = VintageHelper.getVariationLargeUri(wineImage);
        if (origUri != null) {
          File photoFile;

          if ("file".equals(origUri.getScheme())) {
            // If the URI is in local storage, already we want to keep that local URI.
            photoFile = new File(origUri.getPath());
          } else {
            try {
              // Otherwise we want to store the pic in local storage.
              photoFile = PhotoStorage.saveUriAsJpeg(origUri);
            } catch (IOException e) {
              // A failed copy ends the run quietly. Nothing reaches the gallery, and the exception
              // is not passed on to the queue.
              return;
            }
          }

          // Only touch the gallery when the file exists and storage may be written
          if (photoFile.exists()
              && ContextCompat.checkSelfPermission(CoreApplication.instance,
              Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            PhotoStorage.addToGallery(photoFile);
          }
        }
      }
    }
  }
}
