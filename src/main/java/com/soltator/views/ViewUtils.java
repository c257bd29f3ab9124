/*
 * Static helpers for the app's views and activities. They cover size conversions, drawables built
 * at runtime (a rounded shadow background, a badge with drawn text, a five-star rating bitmap),
 * name-based lookups of flag and food images with fixed fallbacks, and wine-type icon maps. They
 * also style action bar and toolbar titles and open the image viewer screens with a shared-element
 * transition. The class keeps no state beyond its constants, and VIEW_IMAGE_REQ is the request
 * code for the image viewer.
 */
package com.soltator.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.soltator.CoreApplication;
import com.soltator.activities.ShowImageActivity;
import com.soltator.activities.ShowProfileImageActivity;
import com.soltator.databasemanager.othermodels.FoodPairing;
import com.soltator.databasemanager.othermodels.WineType;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ViewUtils {

    /**
     * Request code given to startActivityForResult when opening ShowImageActivity, so the caller's
     * onActivityResult can recognise that result.
     */
    public static final int VIEW_IMAGE_REQ = 666;
    public static final int FADE_ANIMATION = 350;
    private static final String TAG = ViewUtils.class.getSimpleName();

    /**
     * Moves a TextView's left compound drawable so it sits just before horizontally centered text
     * rather than at the view's left edge. It acts only when gravity equals CENTER or
     * CENTER_HORIZONTAL exactly, so combined flags such as CENTER_HORIZONTAL with TOP do not
     * match. It also does nothing when the width is wrap_content or there is no left drawable.
     */
    public static void adjustLeftDrawable(int gravity, int layout_width, TextView tv) {
        if ((gravity == Gravity.CENTER
                || gravity == Gravity.CENTER_HORIZONTAL)
                && layout_width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            Drawable[] drawables = tv.getCompoundDrawables();
            Drawable drawable = drawables[0];

            if (drawable != null) {
              Rect bounds = drawable.getBounds();

              int textWidth = (int) tv.getPaint().measureText(tv.getText().toString());
              // centerX is where the centered text begins: a 300 px wide view with 100 px of text
              // gives 100, so a 24 px drawable spans 76 to 100.
              int centerX = (tv.getWidth() - textWidth) / 2;

              int left = centerX - drawable.getIntrinsicWidth();
              int right = centerX;
              // A drawable that would start left of 0 is shifted right and keeps its width:
              // centerX 10 and width 24 give left -14, so the bounds become 0 to 24.
              if (left < 0) {
                right = centerX + left * -1;
                left = 0;
            }
              drawable.setBounds(left, bounds.top, right, bounds.bottom);
          }
        }
    }

    /**
     * Converts centimetres to millimetres (1.5 cm becomes 15 mm) and passes them to
     * AppUtils.dpToPx with the MM unit; a null cm throws on unboxing.
     */
    public static float cmToPixels(Context context, Float cm)
    {
      return AppUtils.dpToPx(context, TypedValue.COMPLEX_UNIT_MM, 10 * cm);
    }
    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp
     *        A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param context
     *        Context to get resources and device specific display metrics
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int dipToPixel(Context context, float dp) {

        // Get the screen's density scale
        final float scale = context.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5);
    }

    /**
     * Unlike dipToPixel, returns the unrounded float from AppUtils.dpToPx with the DIP unit.
     */
    public static float dipToPixelNew(Context context, float dp){
      return AppUtils.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    /**
     * Builds a rounded background whose drop shadow falls toward TOP, CENTER or, for any other
     * value, BOTTOM. The radius dimension is the corner radius and, divided by 3, the shadow blur.
     * It also switches v to a software layer, which changes how v renders.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Drawable generateBackgroundWithShadow(final View v,
                                                        @ColorRes int backgroundColor,
                                                        @DimenRes int shadowRadiusDimen,
                                                        @ColorRes int shadowColor,
                                                        @DimenRes int shadowInsetDimen,
                                                        int orientation
    ) {
        final float shadowRadius = v.getContext().getResources().getDimension(shadowRadiusDimen);
        final int shadowInset = (int) v.getContext().getResources().getDimension(shadowInsetDimen);
        final int shadowColorRes = v.getContext().getColor(shadowColor);
        final int backgroundColorRes = v.getContext().getColor(backgroundColor);
        // An x and a y radius for each of the four corners, all equal.
        float[] corners = new float[]{shadowRadius, shadowRadius, shadowRadius, shadowRadius, shadowRadius, shadowRadius, shadowRadius, shadowRadius};
        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setShadowLayer(shadowRadius, 0.0f, 0.0f, 0);

        int shadowOffset = 0;

        Rect padding = new Rect();
        padding.left = shadowInset;
        padding.right = shadowInset;
        // The side the shadow falls toward gets double padding: an inset of 9 px gives TOP padding
        // 9,18,9,9 with offset -3, and BOTTOM 9,9,9,18 with offset 3. Integer division means
        // insets under 3 px give no offset.
        switch (orientation) {
            case Gravity.TOP:
                padding.top = 2 * shadowInset;
                padding.bottom = shadowInset;
                shadowOffset = shadowInset * -1 / 3;
                break;
            case Gravity.CENTER:
                padding.top = shadowInset;
                padding.bottom = shadowInset;
                break;
            case Gravity.BOTTOM:
            default:
                padding.top = shadowInset;
                padding.bottom = 2 * shadowInset;
                shadowOffset = shadowInset / 3;
                break;
        }

        ShapeDrawable shadowDrawable = new ShapeDrawable();
        shadowDrawable.setPadding(padding);

        Paint shadowDrawablePaint = shadowDrawable.getPaint();
        shadowDrawablePaint.setColor(backgroundColorRes);
        shadowDrawablePaint.setShadowLayer(shadowRadius / 3, 0.0f, shadowOffset, shadowColorRes);
        // Before Android 9, hardware-accelerated drawing renders shadow layers only for text, so a
        // software layer is needed for the shape's shadow to appear.
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, shadowDrawablePaint);

        Shape shape = new RoundRectShape(corners, null, null);
        shadowDrawable.setShape(shape);

        Drawable[] shadowDrawableList = new Drawable[1];
        shadowDrawableList[0] = shadowDrawable;

        LayerDrawable idCardDrawable = new LayerDrawable(shadowDrawableList);
        // For every orientation, the layer is inset by the inset on left and right and by twice
        // the inset on top and bottom, leaving room for the shadow.
        idCardDrawable.setLayerInset(0, shadowInset, 2 * shadowInset, shadowInset, 2 * shadowInset);

        return idCardDrawable;
    }

    /**
     * Looks up a drawable named flag_ plus the locale string in the app package, for example "de"
     * gives flag_de. A missing resource (id 0) or any exception falls back to flag_00.
     */
    public static Drawable getCountryFlagDrawable(Context ctx, String locale) {
        try {
            String resourceName = String.format(Locale.US, "flag_%1s", locale);
            String packageName = ctx.getApplicationContext().getPackageName();
            int flagId = ctx.getResources().getIdentifier(packageName + ":drawable/" + resourceName, "drawable", packageName);
            if (flagId != 0)
                return VectorDrawableCompat.create(ctx.getResources(), flagId, ctx.getTheme());
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }

        return ctx.getDrawable(R.drawable.flag_00);
    }

    /**
     * Draws the badge at its intrinsic size into a new ARGB bitmap, then paints the text white and
     * centered over it. createBitmap throws unless the intrinsic width and height are positive.
     */
    public static Drawable getExpertRatingDrawable(Context c, String text) {
        Drawable dr = c.getResources().getDrawable(R.drawable.expert_rating_badge);
        Bitmap b = Bitmap.createBitmap(dr.getIntrinsicWidth(), dr.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        dr.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        dr.draw(canvas);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(c.getResources().getDimensionPixelSize(R.dimen.expert_rating_badge_text_size));
        paint.setTextAlign(Paint.Align.CENTER);

        int textX = canvas.getWidth() / 2;
        // Baseline for vertical centering: the ascent is negative, so height 40, ascent -12 and
        // descent 4 give 20 - (-4) = 24.
        int textY = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
        canvas.drawText(text, textX, textY, paint);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(c.getResources(), b);
        return bitmapDrawable;
    }

    /**
     * Resolves food_<id>_large by name, for example id 7 gives food_7_large. It returns
     * food_11_large when no such drawable exists or the lookup throws, including when
     * CoreApplication.instance is null.
     */
    @DrawableRes
    public static int getFoodDrawableLarge(long foodId) {
        try {
            String resourceName = String.format(Locale.US, "food_%1d_large", foodId);
            int resID = CoreApplication.instance.getResources().getIdentifier(resourceName, "drawable", CoreApplication.instance.getPackageName());
            return resID != 0 ? resID : R.drawable.food_11_large;
        } catch (Exception e) {
            return R.drawable.food_11_large;
        }
    }

    /**
     * Same lookup with the _med suffix and food_11_med as the fallback.
     */
    @DrawableRes
    public static int getFoodDrawableMedium(long foodId) {

        try {
            String resourceName = String.format(Locale.US, "food_%1d_med", foodId);
            int resID = CoreApplication.instance.getResources().getIdentifier(resourceName, "drawable", CoreApplication.instance.getPackageName());
            return resID != 0 ? resID : R.drawable.food_11_med;
        } catch (Exception e) {
            return R.drawable.food_11_med;
        }
    }

    /**
     * Returns the 20 dp icon of the FoodPairing entry for foodId. If the lookup throws, or returns
     * null so reading the field throws, it returns the venison icon.
     */
    @DrawableRes
    public static int getFoodDrawableVector20(long foodId) {
        try {
            return FoodPairing.get(foodId).drawable20dp;
        } catch (Exception e) {
            return R.drawable.ic_venison_20;
        }
    }

    /**
     * White 20 dp icon with the same rule, falling back to the white pork icon; the 48 dp variant
     * below works alike.
     */
    @DrawableRes
    public static int getFoodDrawableWhite20(long foodId) {
        try {
            return FoodPairing.get(foodId).drawableWhite20dp;
        } catch (Exception e) {
            return R.drawable.ic_pork_white_20;
        }
    }

    @DrawableRes
    public static int getFoodDrawableWhite48(long foodId) {
        try {
            return FoodPairing.get(foodId).drawableWhite48dp;
        } catch (Exception e) {
            return R.drawable.ic_pork_white_48;
        }
    }

    /**
     * Both shaders repeat a star horizontally, so one rectangle paints five stars and a second,
     * drawn on top, paints rating star-widths in yellow. With 36 px stars and rating 3.5, the
     * image is 180 px wide and the yellow covers 126 px. A rating of 0 or less leaves every star
     * unfilled, and ratings above 5 are clipped at the edge.
     */
    public static Bitmap getStarRating(float rating) {
        Paint unfilledPaint = new Paint();
        Paint filledPaint = new Paint();


        Bitmap unfilledStarBitmap = IndicatorRatingBar.getBitmapFromVectorDrawable(AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.ic_ratingstar_36dp));
        Bitmap filledStarBitmap = IndicatorRatingBar.getBitmapFromVectorDrawable(AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.ic_ratingstar_yellow_36dp));

        int totalWidth = unfilledStarBitmap.getWidth() * 5;
        int totalHeight = unfilledStarBitmap.getHeight();


        unfilledPaint.setShader(new BitmapShader(unfilledStarBitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.CLAMP));
        filledPaint.setShader(new BitmapShader(filledStarBitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.CLAMP));
        Bitmap result = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);

        resultCanvas.drawRect(0, 0, totalWidth, totalHeight, unfilledPaint);
        resultCanvas.drawRect(0, 0, unfilledStarBitmap.getWidth() * rating, totalHeight, filledPaint);

        return result;
    }


    /**
     * Returns a boxed id so that types with no listed icon give null; a null type makes the switch
     * throw NullPointerException.
     */
    @Nullable
    @DrawableRes
    public static Integer getWineTypeDrawable20(WineType type) {

        switch (type) {
            case DESSERT:
                return R.drawable.ic_dessert_20;

            case FORTIFIED:
                return R.drawable.ic_fortified_20;

            case RED:
                return R.drawable.ic_red_20;

            case ROSE:
                return R.drawable.ic_rose_20;

            case SPARKLING:
                return R.drawable.ic_sparkling_20;

            case WHITE:
                return R.drawable.ic_white_20;

            default:
                return null;
        }
    }

    @Nullable
    @DrawableRes
    public static Integer getWineTypeDrawableWhite20(WineType type) {

        switch (type) {
            case DESSERT:
                return R.drawable.ic_dessert_white_20;

            case FORTIFIED:
                return R.drawable.ic_fortified_white_20;

            case RED:
                return R.drawable.ic_red_white_20;

            case ROSE:
                return R.drawable.ic_rose_white_20;

            case SPARKLING:
                return R.drawable.ic_sparkling_white_20;

            case WHITE:
                return R.drawable.ic_white_white_20;

            default:
                return null;
        }
    }

    /**
     * Reads the isTablet boolean resource, so the answer follows whichever resource qualifier
     * matches the current configuration.
     */
    public static boolean isTablet(Context c) {
        return c.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Wraps the support action bar's non-empty title and subtitle in a TypefaceSpan sized from the
     * material toolbar title or subtitle dimension. It then sets the elevation to 10, which
     * ActionBar treats as pixels. Nothing happens without a support action bar.
     */
    public static void setActionBarTypeface(AppCompatActivity activity) {

        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {
            CharSequence title = actionBar.getTitle();
            CharSequence subTitle = actionBar.getSubtitle();

            if (!TextUtils.isEmpty(title)) {
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(activity, activity.getResources().getDimensionPixelSize(R.dimen.abc_text_size_title_material_toolbar)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            }

            if (!TextUtils.isEmpty(subTitle)) {
                SpannableString s = new SpannableString(subTitle);
                s.setSpan(new TypefaceSpan(activity, activity.getResources().getDimensionPixelSize(R.dimen.abc_text_size_subtitle_material_toolbar)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setSubtitle(s);
            }

            actionBar.setElevation(10);
        }
    }

    /**
     * Opens the viewer for a remote image by delegating with localUrl false and cacheImage true.
     */
    public static void startShowImageActivity(final AppCompatActivity activity, String displayImageUrl, View sharedImage, final ShowImageActivity.ShowImageArgs imageArgs) {
        startShowImageActivity(activity, displayImageUrl, sharedImage, imageArgs, false, true);
    }

    /**
     * Starts ShowProfileImageActivity with only the URL extra and expects no result; an empty or
     * null URL starts nothing.
     */
    public static void startShowProfileImageActivity(final AppCompatActivity activity, String displayImageUrl, View sharedImage) {
        if (!TextUtils.isEmpty(displayImageUrl)) {
            Intent intent = new Intent(activity, ShowProfileImageActivity.class);
            intent.putExtra("image_url", displayImageUrl);

            List<Pair<View, String>> pairs = new ArrayList<>();
            // The scene transition animates sharedImage only into a view in the started activity
            // that carries the transition name EXTRA_IMAGE.
            pairs.add(new Pair<>(sharedImage, "EXTRA_IMAGE"));

            Pair[] pairArray = pairs.toArray(new Pair[pairs.size()]);
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairArray).toBundle();
            activity.startActivity(intent, bundle);
        }
    }

    /**
     * Puts the URL, both flags and, when it is non-null, the ShowImageArgs model into the intent.
     * It then starts the viewer for a result under VIEW_IMAGE_REQ; an empty or null URL starts
     * nothing.
     */
    public static void startShowImageActivity(final AppCompatActivity activity, String displayImageUrl, View sharedImage, final ShowImageActivity.ShowImageArgs imageArgs, boolean localUrl, boolean cacheImage) {
        if (!TextUtils.isEmpty(displayImageUrl)) {
            Intent intent = new Intent(activity, ShowImageActivity.class);
            intent.putExtra("image_url", displayImageUrl);
            intent.putExtra("local_image", localUrl);
            intent.putExtra("cached", cacheImage);
            if (null != imageArgs) {
                intent.putExtra("model", imageArgs);
            }

            List<Pair<View, String>> pairs = new ArrayList<>();
            pairs.add(new Pair<>(sharedImage, "EXTRA_IMAGE"));

            Pair[] pairArray = pairs.toArray(new Pair[pairs.size()]);
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairArray).toBundle();
            activity.startActivityForResult(intent, VIEW_IMAGE_REQ, bundle);
        }
    }

    /**
     * Toolbar form of setActionBarTypeface: it applies the same spans to the toolbar's own title
     * and subtitle but leaves the elevation unchanged.
     */
    public static void setActionBarTypeface(AppCompatActivity activity, Toolbar toolbar) {
        CharSequence title = toolbar.getTitle();
        CharSequence subTitle = toolbar.getSubtitle();

        if (!TextUtils.isEmpty(title)) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new TypefaceSpan(activity, activity.getResources().getDimensionPixelSize(R.dimen.abc_text_size_title_material_toolbar)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            toolbar.setTitle(s);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            SpannableString s = new SpannableString(subTitle);
            s.setSpan(new TypefaceSpan(activity, activity.getResources().getDimensionPixelSize(R.dimen.abc_text_size_subtitle_material_toolbar)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            toolbar.setSubtitle(s);
        }
    }
}
