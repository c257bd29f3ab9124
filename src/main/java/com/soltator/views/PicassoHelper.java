/*
 * Static Picasso utilities: reusable transformations and one-time setup of the Picasso singleton
 * with a heap-sized memory cache. It also covers prefetching, bitmaps from drawable resources, and
 * lookup of a decoded image in the disk cache folder. The last helper shows a blurred
 * low-resolution image before the full one. setup must run before any Picasso.get() meant to use
 * this downloader and cache, since get() otherwise builds a default instance. Most helpers reach
 * resources through CoreApplication.instance.
 */
package com.soltator.views;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.soltator.CoreApplication;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import app.image.transform.BorderedCircleTransform;
import app.image.transform.BorderedCircleTransform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import jp.wasabeef.blurry.Blurry;

public class PicassoHelper {

    private static final String TAG = PicassoHelper.class.getSimpleName();

    /**
     * Radii are in dp, so pixel size follows screen density.
     */
    public static final Transformation transformationCornerRadiusFive = new RoundedTransformationBuilder().cornerRadiusDp(5).build();

    public static final Transformation transformationCornerRadiusFourteen = new RoundedTransformationBuilder().cornerRadiusDp(14).build();

    public static final Transformation profileImageTransformation = new BorderedCircleTransform(0);

    public static final Transformation borderedProfileImageTransformation = new BorderedCircleTransform(4);

    public static final Transformation transparentBorderedCircleTransformation = new BorderedCircleTransform(4, 0);

    /**
     * A color of -1 is 0xFFFFFFFF, opaque white, giving a 1 dp white border around 4 dp corners.
     */
    public static final Transformation wineImageTransformation = new RoundedTransformationBuilder().borderColor(-1).borderWidthDp(1f).cornerRadiusDp(4).build();

    public static final Transformation wineryImageTransformation = new BorderedCircleTransform(12);

    public static final Transformation borderTransformation = new RoundedTransformationBuilder()
            .cornerRadiusDp(0, 4).cornerRadiusDp(1, 4).borderWidthDp(.65f).borderColor(android.R.color.transparent).build();

    /**
     * Only corners 0 and 1 get an 8 dp radius, and the others stay square.
     */
    public static final Transformation selneNiaImageTransformation = new RoundedTransformationBuilder()
            .cornerRadiusDp(0, 8).cornerRadiusDp(1, 8).build();

    public static Transformation whiteBorderTransformation = new RoundedTransformationBuilder().cornerRadiusDp(5).borderColor(-1).borderWidthDp(2).build();

    /**
     * Draws the image onto an opaque light grey RGB_565 bitmap, so transparent areas come out grey
     * and alpha is dropped.
     */
    public static final Transformation greyBackgroundTransformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap bitmap) {
            Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            newBitmap.eraseColor(CoreApplication.instance.getColor(R.color.light_light_grey));
            Canvas canvas = new Canvas(newBitmap);

            canvas.drawBitmap(bitmap, new Matrix(), null);
            // Picasso requires a transformation that returns a new bitmap to recycle the one it
            // was given.
            bitmap.recycle();

            return newBitmap;
        }

        @Override
        public String key() {
            // Becomes part of Picasso's cache key, so transformed results are cached apart from
            // plain ones.
            return "background";
        }
    };

    /**
     * Created in setup and given to the singleton as its memory cache, and null until then.
     */
    public static LruCache lruCache;

    public static VectorDrawableCompat getUserPlaceholderImage() {
        return getUserPlaceholderImage(R.drawable.ic_user_placeholder_round);
    }

    public static VectorDrawableCompat getUserPlaceholderImage(int id) {
        return VectorDrawableCompat.create(CoreApplication.instance.getResources(), id, null);
    }

    public static void fetch(String url) {
        if (null != url) {
            fetch(Uri.parse(url));
        }
    }

    /**
     * Loads with no callback. The network policy skips reading the disk cache, and the memory
     * policies neither read nor store in memory.
     */
    public static void fetch(final Uri uri) {
        RequestCreator bldr = Picasso.get().load(uri);
        bldr.networkPolicy(NetworkPolicy.NO_CACHE);
        bldr.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        bldr.fetch(null);
    }

    /**
     * getMemoryClass is the app heap limit in megabytes, converted to bytes: 256 MB becomes
     * 268,435,456.
     */
    private static int getBytesForMemCache(Context context, int percent) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long bytes = (long) activityManager.getMemoryClass() * 1024 * 1024;
        // A 1,000,000-byte floor keeps the cache size above zero.
        if (0 >= bytes) {
            bytes = 1000 * 1000;
        }
        // Percent of the app heap limit, for example 12% of 100,000,000 bytes is
        // 12,000,000. The value is computed in double before the int cast.
        return (int) (percent * (double) bytes / 100.0);
    }

    public static void setup(Context context, boolean debugLogging) {
        // 12% of the heap limit, 32,212,254 bytes for a 256 MB class.
        lruCache = new LruCache(getBytesForMemCache(context, 12));
        if (null == context) {
            throw new IllegalArgumentException("Context must not be null.");
        }

        // The application context keeps the singleton from holding an Activity.
        context = context.getApplicationContext();
        // RGB_565 uses two bytes per pixel and no alpha.
        Bitmap.Config bldrConfig = Bitmap.Config.RGB_565;
        if (null == bldrConfig) {
            throw new IllegalArgumentException("Bitmap config must not be null.");
        }
        if (null == lruCache) {
            throw new IllegalArgumentException("Memory cache must not be null.");
        }

        OkHttp3Downloader downLoader = new OkHttp3Downloader(context);

        Picasso loader = new Picasso.Builder(context).downloader(downLoader).memoryCache(lruCache)
                .defaultBitmapConfig(bldrConfig).loggingEnabled(debugLogging).build();

        // Picasso accepts this only once and only before the first Picasso.get(). Otherwise it
        // throws IllegalStateException.
        Picasso.setSingletonInstance(loader);

    }

    /**
     * ARGB_8888 keeps color and alpha, and a drawable without an intrinsic size (-1) makes
     * createBitmap throw.
     */
    static public Bitmap getBitmap(int resId) {
        Drawable drawable = CoreApplication.instance.getResources().getDrawable(resId, null);
        // Bitmap size is the intrinsic size in pixels, and the drawable is stretched to fill
        // it.
        Bitmap bitmap
                = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Scans the disk cache for a ".0" entry whose first line equals key, then decodes the sibling
     * ".1" file. Returns null if the directory is absent or nothing matches. Each reader is
     * closed after use.
     */
    static public Bitmap getBitmap(Context ctx, String key) {

        String absolutePath = ctx.getCacheDir().getAbsolutePath() + "/picasso-cache/";
        File f = new File(absolutePath);
        // listFiles returns null when the folder is absent or not a directory.
        File[] files = f.listFiles();
        if (files == null) {
            return null;
        }

        for (File file : files) {
            String fileName = file.getName();
            if (fileName.contains(".")) {
                // The suffix after the last dot must be exactly ".0": "abc.0" matches, but
                // "abc.10" and "abc.0.tmp" do not.
                if (fileName.substring(fileName.lastIndexOf(".")).equals(".0")) {
                    try (BufferedReader in = new BufferedReader(new FileReader(file))) {


                        // An empty ".0" file makes readLine return null, and the exception is
                        // caught below.
                        if (in.readLine().equals(key)) {
                            // the matching .1 file holds the bitmap
                            String bmpString = absolutePath + fileName.replace(".0", ".1");
                            if (new File(bmpString).exists()) {
                                // decodeFile returns null when the file cannot be decoded.
                                return BitmapFactory.decodeFile(bmpString);
                            }
                        }
                    } catch (Exception e) {
                        // An error on one entry is logged, and the scan moves to the next file.
                        Log.e(TAG, "");
                    }
                }
            }
        }
        return null;
    }

    /**
     * Wraps the path without touching the disk, so the file may not exist.
     */
    public static File getFileFromCache(String filePath) {
        File file = new File(filePath);
        return file;
    }

    /**
     * Loads url into blurImageView, and only after that load succeeds or fails starts loading
     * hiresUrl into the same view. A null blurCallback never stops the chain.
     */
    public static void loadBlurredImage(final String url, final String hiresUrl, final ImageView blurImageView, final BlurCallback blurCallback) {
        RequestCreator loadContent = Picasso.get().load(url);

        loadContent.into(blurImageView, new Callback() {
            @Override
            public void onSuccess() {
                if(blurCallback != null) {
                    // When the caller is finishing, neither the blur nor the hires request runs.
                    if(blurCallback.isFinishing()) {
                        return;
                    }
                }

                // Only a BitmapDrawable offers a bitmap to blur; otherwise the image stays sharp,
                // but the hires load still runs.
                if (blurImageView.getDrawable() instanceof BitmapDrawable) {
                    Context context = blurImageView.getContext();
                    final Bitmap srcBitmap = ((BitmapDrawable) blurImageView.getDrawable()).getBitmap();
                    Blurry.with(context).radius(10).sampling(2).from(srcBitmap).into(blurImageView);
                }

                RequestCreator bldr = Picasso.get().load(hiresUrl);
                // The current, blurred drawable stays shown until the hires image arrives.
                bldr.placeholder(blurImageView.getDrawable());
                bldr.into(blurImageView, null);
            }

            @Override
            public void onError(Exception ex) {
                // A failed low-res load still requests the hires image, with whatever the view
                // shows as placeholder.
                RequestCreator bldr = Picasso.get().load(hiresUrl);
                bldr.placeholder(blurImageView.getDrawable());
                bldr.into(blurImageView, null);
            }
        });

    }

    /**
     * Lets the caller stop after the first image, e.g. when its screen is closing.
     */
    public interface BlurCallback{
        boolean isFinishing();
    }
}
