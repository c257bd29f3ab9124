/*
 * Draws card text over a camera preview, mapping each region from preview coordinates to view
 * pixels with the geometry's offset and scale. onDraw picks a layout per card: whole text in one
 * region, or for a quick-read card four words stacked down the card region. Each string is sized
 * so its measured width fills its region's width. The geometry must be set before any card is
 * drawn, and the one text paint is shared by every draw, with its size reset each time.
 */
package com.torrator.android.quavavik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import quavavik.engine.camera.internal.Card;
import quavavik.camera.DyLog;
import quavavik.camera.PreviewHost;
import quavavik.engine.camera.internal.Region;
import quavavik.engine.camera.internal.TextCard;
import quavavik.engine.camera.internal.ViewHolder;

public class OverlayView extends View {
    /**
     * Replaced with a new bitmap of the view's size on every size change.
     */
    public Bitmap  bitmap;

    /**
     * Source of the offsets and scales that turn region coordinates into view pixels.
     */
    public PreviewHost geometry;
	public Paint textPaint;

	public boolean alternate;
	public Card card;
	public TextCard textCard;

	public OverlayView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
		new Path();
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setStyle(Paint.Style.FILL);
				
	}	
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap);
	}
	
	public final void drawTextInRect(String string, Region region, Canvas canvas) {

        float vw = geometry.scaleX();
        // The preview's horizontal scale converts region coordinates to view pixels, as scaleY does
        // for the vertical ones.
        float rw = (region.right - region.left) * vw;

        // Text is measured at size 48 and then rescaled by width alone, so height is not bounded.
        // For example, a region 50 units wide at scale 4 gives 200 pixels; text measuring 400
        // pixels wide at size 48 is redrawn at size 24.
        this.textPaint.setTextSize(48);

        // Get the bounds of the text
        Rect textBounds = new Rect();
        this.textPaint.getTextBounds(string, 0, string.length(), textBounds);

        // Calculate the desired size as a proportion of the test text size.
        float desiredTextSize = 48 * rw / textBounds.width();

        this.textPaint.setTextSize(desiredTextSize);

        // The baseline sits on the region's bottom edge. Both positions use the preview
        // offset and scale.
        canvas.drawText(string, geometry.offsetX() + region.left * vw, geometry.offsetY() + region.bottom * geometry.scaleY(), this.textPaint);
    }

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
				
		canvas.drawColor(Color.argb(0, 0, 0, 0));

		if (card != null) {
            String text = card.text();
            if (!card.quickRead) {
                this.drawTextInRect(text, card.region, canvas);
            } else if (!alternate) {

                String[] words = text.split(" ");

                // Needs exactly four space-separated words and four segments; otherwise the card
                // is logged and skipped.
                if (words.length != 4 || card.segments.size() != 4) {
                    DyLog.warn("Invalid format for quickread card! Not showing on overlay");
                } else {

                    float textHeightTotal = 0;
                    for (ViewHolder viewHolder : card.segments) {
                        textHeightTotal += viewHolder.region.bottom - viewHolder.region.top;
                    }

                    // Each word slot gets the segments' average height.
                    float textHeight = textHeightTotal / 4;

                    // The height left after the words becomes three equal gaps. For a card 100
                    // high with segments totalling 80, each slot is 20 and each gap is about 6.67,
                    // so the slots start at 0, 26.67, 53.33 and 80, and the last baseline lands on
                    // the card's bottom edge.
                    float topPadding = (card.region.bottom - card.region.top - textHeightTotal) / 3;

                    float topAccumulated = card.region.top;

                    for (int i = 0; i < 4; i++) {
                        // The first word starts at the card's top edge, and each later one moves
                        // down one slot plus one gap.
                        if (i != 0) topAccumulated += textHeight + topPadding;
                        float left = card.region.left;
                        float right = card.region.right;
                        String word = words[i];
                        float vw = geometry.scaleX();
                        float rw = (right - left) * vw;

                        // Each word is fitted to the full card width on its own, so words of
                        // different lengths get different sizes.
                        this.textPaint.setTextSize(48);
                        Rect textBounds = new Rect();
                        this.textPaint.getTextBounds(word, 0, word.length(), textBounds);
                        this.textPaint.setTextSize(48 * rw / textBounds.width());

                        // The baseline sits at the bottom of the word's slot.
                        canvas.drawText(word, geometry.offsetX() + left * vw, geometry.offsetY() + (topAccumulated + textHeight) * geometry.scaleY(), this.textPaint);
                    }
                }
            } else {
                // dereferences a null alternate layout
                Region altRegion = ((Card.Layout) null).region;
                this.drawTextInRect(text, altRegion, canvas);
            }
		}

		// Drawn after the card, so this text lands on top where the two overlap.
		if (textCard != null) {
			String text = textCard.text();
			if (alternate) {
                // dereferences a null alternate layout
                Region altRegion = ((TextCard.Layout) null).region;
				this.drawTextInRect(text, altRegion, canvas);
            } else {
                this.drawTextInRect(text, textCard.region, canvas);
            }
		}
	}
}
