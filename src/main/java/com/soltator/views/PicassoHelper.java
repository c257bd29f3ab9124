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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.soltator.CoreApplication;

import d.l.a.b;
import d.l.a.c;
import d.q.a.c0;
import d.q.a.e;
import d.q.a.g0;
import d.q.a.i_2;
import d.q.a.o_2;
import d.q.a.r_2;
import d.q.a.s_2;
import d.q.a.u_2;
import d.q.a.v_2;
import d.q.a.x_2;
import d.q.a.z_2;
import app.image.transform.BorderedCircleTransform;
import app.image.transform.CircleTransformation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import k.c0.a.a.f;

public class PicassoHelper {

    private static final String TAG = PicassoHelper.class.getSimpleName();

    public static final g0 transformationCornerRadiusFive = new b(new c().c(5));

    public static final g0 transformationCornerRadiusFourteen = new b(new c().c(14));

    public static final g0 profileImageTransformation = new CircleTransformation();

    public static final g0 borderedProfileImageTransformation = new BorderedCircleTransform(4);

    public static final g0 transparentBorderedCircleTransformation = new BorderedCircleTransform(4, 0);

    public static final g0 wineImageTransformation = new b(new c().a(-1).b(1f).c(4));

    public static final g0 wineryImageTransformation = new BorderedCircleTransform(12);

    public static final g0 borderTransformation = new b(
            new c().d(0, 4).d(1, 4).b(.65f).a(android.R.color.transparent));

    public static final g0 selneNiaImageTransformation = new b(
            new c().d(0, 8).d(1, 8));

    public static g0 whiteBorderTransformation = new b(new c().c(5).a(-1).b(2));

    public static final g0 greyBackgroundTransformation = new g0() {
        @Override
        public Bitmap transform(Bitmap bitmap) {
            // The new bitmap is opaque RGB_565 pre-filled with light grey, so transparent areas of
            // the source show grey. The source is recycled, so callers must not reuse it.
            Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            newBitmap.eraseColor(CoreApplication.instance.getColor(R.color.light_light_grey));
            Canvas canvas = new Canvas(newBitmap);

            canvas.drawBitmap(bitmap, new Matrix(), null);
            bitmap.recycle();

            return newBitmap;
        }

        @Override
        public String key() {
            // The key identifies this transformation for caching, so it must stay unique among the
            // transformations in use.
            return "background";
        }
    };

    public static o_2 lruCache;

    public static f getUserPlaceholderImage() {
        return getUserPlaceholderImage(R.drawable.ic_user_placeholder_round);
    }

    public static f getUserPlaceholderImage(int id) {
        return f.a(CoreApplication.instance.getResources(), id, null);
    }

    public static void fetch(String url) {
        if (null != url) {
            fetch(Uri.parse(url));
        }
    }

    /**
     * Forces a network load that bypasses and does not write the memory and disk caches, with no
     * target or callback.
     */
    public static void fetch(final Uri uri) {
        z_2 bldr = v_2.d().f(uri);
        bldr.m(s_2.NO_CACHE);
        bldr.l(r_2.NO_CACHE, r_2.NO_STORE);
        bldr.f(null);
    }

    private static int getBytesForMemCache(Context context, int percent) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long bytes = mi.availMem;
        // availMem can report 0. A 1,000,000-byte floor keeps the cache size above zero.
        if (0 >= bytes) {
            bytes = 1000 * 1000;
        }
        // Percent of currently available memory, for example 12% of 2,000,000,000 bytes is
        // 240,000,000. The value is computed in double before the int cast.
        return (int) (percent * (double) bytes / 100.0);
    }

    public static void setup(Context context, boolean debugLogging) {
        // The cache is sized before the null check below, so a null context fails in
        // getBytesForMemCache rather than with the argument message.
        lruCache = new o_2(getBytesForMemCache(context, 12));
        if (null == context) {
            throw new IllegalArgumentException("Context must not be null.");
        }

        context = context.getApplicationContext();
        Bitmap.Config bldrConfig = Bitmap.Config.RGB_565;
        if (null == bldrConfig) {
            throw new IllegalArgumentException("Bitmap config must not be null.");
        }
        if (null == lruCache) {
            throw new IllegalArgumentException("Memory cache must not be null.");
        }

        u_2 downLoader = new u_2(context);

        x_2 requestHandler = new x_2();

        v_2.f bldrLoadPriority = v_2.f.a;

        c0 memCacheAdapter = new c0(lruCache);
        i_2 requestDispatcher = new i_2(context, requestHandler, v_2.o, downLoader, lruCache, memCacheAdapter);
        v_2 loader = new v_2(context, requestDispatcher, lruCache, null, bldrLoadPriority, null, memCacheAdapter, bldrConfig, debugLogging, false);

        // Installs the loader as the process-wide instance. A second setup call throws, so call it
        // once per process.
        synchronized (v_2.class) {
            if (v_2.p != null) {
                throw new IllegalStateException("Singleton instance already exists.");
            } else {
                v_2.p = loader;
            }
        }

    }

    static public Bitmap getBitmap(int resId) {
        DisplayMetrics displayMetrics = CoreApplication.instance.getResources().getDisplayMetrics();
        Drawable drawable = CoreApplication.instance.getResources().getDrawable(resId, null);
        // Bitmap size is the intrinsic size times density, and the drawable is stretched to fill
        // it.
        Bitmap bitmap
                = Bitmap.createBitmap(Math.round(drawable.getIntrinsicWidth() * displayMetrics.density),
                Math.round(drawable.getIntrinsicHeight() * displayMetrics.density), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Scans the disk cache for a ".0" entry whose first line equals key, then decodes the sibling
     * ".1" file. Returns null if the directory is absent or nothing matches. The reader is never
     * closed.
     */
    static public Bitmap getBitmap(Context ctx, String key) {

        String absolutePath = ctx.getCacheDir().getAbsolutePath() + "/picasso-cache/";
        File f = new File(absolutePath);
        File[] files = f.listFiles();
        if (files == null) {
            return null;
        }

        for (File file : files) {
            String fileName = file.getName();
            if (fileName.contains(".")) {
                if (fileName.substring(fileName.lastIndexOf(".")).equals(".0")) {
                    try {

                        BufferedReader in = new BufferedReader(new FileReader(file));

                        // readLine returns null on an empty file. The resulting exception is
                        // caught and the loop moves on to the next file.
                        if (in.readLine().equals(key)) {
                            // the matching .1 file holds the bitmap
                            String bmpString = absolutePath + fileName.replace(".0", ".1");
                            if (new File(bmpString).exists()) {
                                return BitmapFactory.decodeFile(bmpString);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "");
                    }
                }
            }
        }
        return null;
    }

    public static File getFileFromCache(String filePath) {
        File file = new File(filePath);
        return file;
    }

    public static void loadBlurredImage(final String url, final String hiresUrl, final ImageView blurImageView, final BlurCallback blurCallback) {
        z_2 loadContent = v_2.d().h(url);

        loadContent.j(blurImageView, new e() {
            @Override
            public void onSuccess() {
                // A finishing host stops all further work, including the hi-res load.
                if(blurCallback != null) {
                    if(blurCallback.isFinishing()) {
                        return;
                    }
                }

                if (blurImageView.getDrawable() instanceof BitmapDrawable) {
                    Context context = blurImageView.getContext();
                    new View(context).setTag(o.a.a.a_2.a);
                    o.a.a.c.a_2 blurOptions = new o.a.a.c.a_2();
                    blurOptions.c = 10;
                    blurOptions.d = 2;
                    final Bitmap srcBitmap = ((BitmapDrawable) blurImageView.getDrawable()).getBitmap();
                    o.a.a.a_2.a_3 blurRenderer = new o.a.a.a_2.a_3(context, srcBitmap, blurOptions, false, null);
                    blurRenderer.a(blurImageView);
                }

                z_2 bldr = v_2.d().h(hiresUrl);
                // The current, possibly blurred, image stays as the placeholder while the hi-res
                // image loads, so the view does not flash empty.
                bldr.o(blurImageView.getDrawable());
                bldr.j(blurImageView, null);
            }

            @Override
            public void onError(Exception ex) {
                // On failure the hi-res image is still requested, with whatever the view currently
                // shows as the placeholder.
                z_2 bldr = v_2.d().h(hiresUrl);
                bldr.o(blurImageView.getDrawable());
                bldr.j(blurImageView, null);
            }
        });

    }

    public interface BlurCallback{
        boolean isFinishing();
    }
}
