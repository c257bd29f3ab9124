/*
 * Refetches the images of the current user's label scans once, on the first run that finds a
 * connected non-mobile network. onRun checks every network. If the prefs_images_cached flag is
 * unset, it loads each scan that has an image id and fetches that scan's URL through Picasso with
 * memory caching turned off. It then sets the flag, so later runs do nothing. A thrown error
 * cancels the job instead of retrying it.
 */
package app.jobs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;

import com.birbit.android.jobqueue.RetryConstraint;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class ImageCacheJob extends BaseSoltatorJob {

    public static final String TAG = ImageCacheJob.class.getSimpleName();

    public ImageCacheJob() {
        super(2, ImageCacheJob.class.getSimpleName());
    }

    public static void invalidateUri(Uri uri) {
        RequestCreator builder = Picasso.get().load(uri);
        // NO_CACHE skips reading the memory cache and NO_STORE keeps the result out of it; fetch
        // with a null callback loads the image asynchronously without a target.
        builder.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).fetch(null);
    }

    public static void invalidateUrl(String url) {
        RequestCreator builder = Picasso.get().load(url);
        builder.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).fetch(null);
    }

    @Override
    public void onRun() throws Throwable {
        ConnectivityManager cm = (ConnectivityManager) CoreApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Example: with Wi-Fi connected alongside mobile data, the Wi-Fi network makes this true;
        // mobile data alone leaves it false.
        boolean condition = false;
        Network[] networks = cm.getAllNetworks();
        for (Network n : networks) {
            NetworkInfo nInfo = cm.getNetworkInfo(n);
            if (nInfo.getType() != ConnectivityManager.TYPE_MOBILE && nInfo.isConnected()) {
                condition = true;
            }
        }

        if (!CoreApplication.instance.getWineListPreferences().getBoolean("prefs_images_cached", false) && condition) {
            QueryBuilder<LabelScan> qb = WineDatabaseHelper.getLabelScanDao().queryBuilder();
            qb.where(AppUtils.resolveApplication(LabelScanDao.Properties.User_id),
                    LabelScanDao.Properties.Image_id.isNotNull()
            );

            List<LabelScan> labelScans = qb.list();
            for (LabelScan labelScan : labelScans) {
                // CheckoutUtils.addScheme turns the stored image id into the URL that is loaded.
                invalidateUrl(CheckoutUtils.addScheme(labelScan.getImage_id()));
            }
            // Set right after the fetches are queued; because fetch is asynchronous, the flag does
            // not mean the downloads have finished.
            AppUtils.putBooleanPreference(CoreApplication.instance, "prefs_images_cached", true);
        }
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL; // Do not retry
    }

}
