/*
 * Draws a row of small round avatars that overlap by a fixed amount and end at the right of the
 * desired width, plus an optional "+N" count, either as plain text after them or, once
 * enableNewMoreCount is called, inside a filled disc at the right end. addFriendImage reserves a
 * slot and loads the bitmap on a worker thread. onDraw crops each loaded bitmap to a circle
 * through getRoundedShape on every draw. setMoreCount caches the text's measured size, which
 * getDesiredWidth and onDraw both read.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import app.util.AppUtils;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import com.squareup.picasso.Picasso;
import androidx.core.content.res.ResourcesCompat;
public class FriendsView extends BaseView {
    private static final String TAG = FriendsView.class.getSimpleName();

    /**
     * Values in dp; the constructor converts them to pixels for the display density.
     */
    private static int DEFAULT_SIZE = 19;
    private int defaultSize;
    private static final int MORE_COUNT_TEXT_SIZE = 10;
    private static final int MORE_COUNT_TEXT_PADDING_LEFT = 5;
    private static final int MORE_COUNT_TEXT_PADDING_TOP = 1;
    private int moreCountTextPaddingLeft;
    private int moreCountTextPaddingTop;
    private static final int OVERLAP = 7;
    private static final int STROKE = 1;
    private Paint bitmapPaint;
    private Paint strokePaint;
    private Paint circlePaint;
    private Paint moreCountPaint;
    private Paint newMoreCountPaint;
    private String moreCountText = null;
    /**
     * Synchronized because worker threads append bitmaps while the UI thread reads them in onDraw.
     */
    private List<Bitmap> friends = Collections.synchronizedList(new ArrayList<>());
    private int moreCountTextWidth;
    private int moreCountTextHeight;
    /**
     * Field initialisers run after the superclass constructor, so getResources is available here.
     */
    private int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE, getResources().getDisplayMetrics());
    private int overlap;
    /**
     * Counts requested avatars, including ones not yet loaded or whose load failed, so it can
     * exceed friends.size().
     */
    private int friendsCount = 0;
    private boolean newMoreCount;

    public FriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int moreCountTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MORE_COUNT_TEXT_SIZE, getResources().getDisplayMetrics());
        moreCountTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MORE_COUNT_TEXT_PADDING_LEFT, getResources().getDisplayMetrics());
        moreCountTextPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MORE_COUNT_TEXT_PADDING_TOP, getResources().getDisplayMetrics());
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE, getResources().getDisplayMetrics());
        overlap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, OVERLAP, getResources().getDisplayMetrics());

        strokePaint = new Paint();
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(stroke);
        strokePaint.setStyle(Paint.Style.STROKE);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        // SRC_IN keeps the bitmap only where the destination already has pixels, which
        // getRoundedShape uses to clip a square image to a filled circle.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        moreCountPaint = new Paint();
        moreCountPaint.setAntiAlias(true);
        moreCountPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.graphik_medium));
        moreCountPaint.setTextSize(moreCountTextSize);
        moreCountPaint.setColor(context.getColor(R.color.dark_text));

        // The copy shares typeface and size with moreCountPaint, so the bounds measured in
        // setMoreCount fit it too; only the colour differs.
        newMoreCountPaint = new Paint(moreCountPaint);
        newMoreCountPaint.setColor(Color.WHITE);
        newMoreCountPaint.setTextSize(moreCountTextSize);

        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        try {
            // layout_height, read as pixels, becomes the avatar diameter and view height; if the
            // read throws, the dp value computed above stays.
            defaultSize = ta.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
        }
        ta.recycle();
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    /**
     * The count rises at once, so the width reserves a slot before the bitmap arrives. The image
     * loads on a new thread, and postInvalidate, which may be called off the UI thread, redraws. A
     * failed load leaves its slot empty, and one that finishes after clear goes to the list that
     * clear replaced, so it is not shown.
     */
    public void addFriendImage(final Uri imageUri) {
        friendsCount++;
        final List<Bitmap> shownFriends = friends;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap friendImage = Picasso.get()
                            .load(imageUri)
                            .get();
                    // Bitmaps are appended as loads finish, so their order may differ from the
                    // order of addFriendImage calls.
                    shownFriends.add(friendImage);
                    postInvalidate();
                } catch (Exception e) {

                }
            }
        }).start();
    }

    @Override
    public int getDesiredHeight() {
        return defaultSize;
    }

    @Override
    public int getDesiredWidth() {
        // One overlap plus one step of size minus overlap per slot, plus the count text and its
        // padding. At density 1 (size 19, overlap 7), three friends and a 20 px text give 7 + 12 *
        // 3 + 20 + 5 = 68.
        int width = overlap;
        // In the new style the count takes an extra avatar slot, but only once setMoreCount has
        // supplied text.
        int count = (newMoreCount && moreCountText != null ? 1 : 0) + friendsCount;
        width += (defaultSize - overlap) * count;
        width += moreCountTextWidth + moreCountTextPaddingLeft;
        return width;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onViewMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only caches the text and its bounds; no layout or redraw is requested here, so callers must
     * trigger one for the change to show.
     */
    public void setMoreCount(long number) {
        this.moreCountText = AppUtils.concatLong(" +", number);

        Rect size = new Rect();
        moreCountPaint.getTextBounds(moreCountText, 0, moreCountText.length(), size);
        moreCountTextWidth = size.width();
        moreCountTextHeight = size.height();
    }

    public Bitmap getRoundedShape(Bitmap image) {
        int targetWidth = defaultSize;
        int targetHeight = defaultSize;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Bitmap sourceBitmap = Bitmap.createScaledBitmap(image, targetWidth, targetHeight, true);
        // The filled circle is the destination for the SRC_IN draw below; the white ring is then
        // drawn over it one pixel inside the edge.
        canvas.drawCircle(defaultSize / 2, defaultSize / 2, defaultSize / 2, circlePaint);

        Rect rect = new Rect(0, 0, defaultSize, defaultSize);
        canvas.drawBitmap(sourceBitmap, rect, rect, bitmapPaint);
        canvas.drawCircle(defaultSize / 2, defaultSize / 2, defaultSize / 2 - 1, strokePaint);

        return targetBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // List entries are drawn from last to first, each one step further left, so each avatar is
        // painted over the left part of the one to its right.
        int x = getDesiredWidth();

        if (newMoreCount) {
            // The disc's centre sits at width - size + overlap; a full white disc is drawn first
            // and a smaller one on top, leaving a stroke-wide white ring.
            x -= defaultSize;
            x += overlap;

            if (moreCountText != null) {
                circlePaint.setColor(Color.WHITE);
                canvas.drawCircle(x, defaultSize / 2, defaultSize / 2, circlePaint);
                circlePaint.setColor(getResources().getColor(R.color.light_text));
                canvas.drawCircle(x, defaultSize / 2, defaultSize / 2 - stroke, circlePaint);
                // Subtracting the mean of ascent and descent from the centre puts the text's
                // vertical middle on the disc's centre.
                canvas.drawText(moreCountText, x, defaultSize / 2 - ((newMoreCountPaint.descent() + newMoreCountPaint.ascent()) / 2), newMoreCountPaint);
                x -= defaultSize;
            } else {
                x -= overlap;
            }

            for (int i = friends.size() - 1; i >= 0; i--) {
                if (friends.get(i) != null) {
                    Bitmap image = getRoundedShape(friends.get(i));

                    if (image != null) {

                        canvas.drawBitmap(image, x, 0, null);
                        x -= defaultSize - overlap;
                    }
                }
            }

        } else {
            if (moreCountText != null) {
                canvas.drawText(moreCountText, x - moreCountTextWidth - moreCountTextPaddingLeft, moreCountTextHeight + moreCountTextPaddingTop, moreCountPaint);
            }

            // With the 68 px example, x becomes 68 - 19 - 20 = 29, so the three avatars start at
            // 29, 17 and 5.
            x -= defaultSize;
            x -= moreCountTextWidth;

            for (int i = friends.size() - 1; i >= 0; i--) {
                if (friends.get(i) != null) {
                    Bitmap image = getRoundedShape(friends.get(i));

                    if (image != null) {

                        canvas.drawBitmap(image, x, 0, null);
                        x -= defaultSize - overlap;
                    }
                }
            }
        }
    }

    public void clear() {
        // The count text and the newMoreCount setting are kept, and no redraw is requested here.
        friends = Collections.synchronizedList(new ArrayList<>());
        friendsCount = 0;
    }

    public void enableNewMoreCount() {
        this.newMoreCount = true;
    }

}
