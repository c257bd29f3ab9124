/*
 * Shows the photo of a scanned wine list, fitted to the view's width, with a badge drawn over each
 * RankBadge the adapter holds. Each badge sits at its rectangle on the photo, scaled by the factor
 * that onDraw computes and stores. Touch hit tests reuse that stored scale, so they match the last
 * frame drawn. Selection is a position in the adapter and drives badge opacity. A tap on a badge
 * selects it and fires performItemClick, and next and previous step through the positions.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import camera.model.RankBadge;

import java.io.File;

/**
 * A scanned wine list: draws the photo of the list and, over it, a rank badge for each match
 * that the adapter holds (RankBadge items, placed by their rectangles on the photo). Tapping a
 * badge selects it and reports an item click; next and previous move the selection.
 */
public class WineListView extends AdapterView<ListAdapter> {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListAdapter adapter;
    private Bitmap background;
    /**
     * INVALID_POSITION (-1) means no badge is selected.
     */
    private int selection = INVALID_POSITION;
    /**
     * Set by onDraw only when a photo is drawn; until then, or with no photo, badge rectangles are
     * used unscaled.
     */
    private float scale = 1f;

    public WineListView(Context context) {
        this(context, null);
    }

    public WineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An AdapterView is a ViewGroup, and those skip onDraw unless this is cleared.
        setWillNotDraw(false);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Util.dpToPx(context, 12));
    }

    /** The photo of the list; a file that can't be decoded leaves the view blank. */
    public void setBackgroundFile(File file) {
        // decodeFile returns null when the file can't be decoded, which leaves no photo.
        background = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        invalidate();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Positions refer to the old adapter, so the selection is cleared.
        selection = INVALID_POSITION;
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public int getSelectedItemPosition() {
        return selection;
    }

    @Override
    public void setSelection(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        // Out-of-range positions clear the selection instead of being clamped.
        selection = position >= 0 && position < count ? position : INVALID_POSITION;
        invalidate();
    }

    public void next() {
        // From no selection (-1) this selects position 0; at the last item it does nothing.
        if (adapter != null && selection + 1 < adapter.getCount()) setSelection(selection + 1);
    }

    public void previous() {
        // From position 0 or from no selection it does nothing.
        if (selection > 0) setSelection(selection - 1);
    }

    /** Brings the selected badge into view; the whole photo is always shown, so only redraws. */
    public void centerSelectedItemOnScreen(Object selectedMatch) {
        invalidate();
    }

    private RectF badgeRect(int position) {
        Object item = adapter.getItem(position);
        // Items that are not RankBadge, or have no rectangle, are skipped both in drawing and in
        // hit tests.
        if (!(item instanceof RankBadge) || ((RankBadge) item).getRect() == null) return null;
        Rect r = ((RankBadge) item).getRect();
        // Photo pixels become view pixels; e.g. a photo 2000 wide in a 1000-wide view gives scale
        // 0.5, so a left edge at 400 lands at 200.
        return new RectF(r.left * scale, r.top * scale, r.right * scale, r.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background != null && background.getWidth() > 0) {
            // The same factor scales the height, so a tall photo runs past the bottom and a short
            // one leaves space below.
            scale = (float) getWidth() / background.getWidth();
            canvas.save();
            canvas.scale(scale, scale);
            canvas.drawBitmap(background, 0, 0, null);
            canvas.restore();
        }
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            RectF rect = badgeRect(i);
            if (rect == null) continue;
            RankBadge badge = (RankBadge) adapter.getItem(i);
            badgePaint.setColor(badge.getRankColor());
            // The selected badge is drawn fully opaque and the others at 160 of 255.
            badgePaint.setAlpha(i == selection ? 255 : 160);
            canvas.drawRoundRect(rect, 8, 8, badgePaint);
            if (badge.getBadgeText() != null) {
                // Half of descent plus ascent is subtracted to centre the text vertically on the
                // badge.
                canvas.drawText(badge.getBadgeText(), rect.centerX(), rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, so the view keeps the gesture through to ACTION_UP, the only
        // action that selects.
        if (event.getAction() != MotionEvent.ACTION_UP || adapter == null) return true;
        for (int i = 0; i < adapter.getCount(); i++) {
            RectF rect = badgeRect(i);
            // Badges are tested in adapter order, so where they overlap the lowest position wins.
            if (rect != null && rect.contains(event.getX(), event.getY())) {
                setSelection(i);
                // Reports the tap to any OnItemClickListener with the position and the adapter's
                // item id.
                performItemClick(this, i, adapter.getItemId(i));
                return true;
            }
        }
        return true;
    }
}
