package com.torrator.android.quavavik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {

	public int ratioWidth = 0;
	public int ratioHeight = 0;
	public int measuredWidth;
	public int measuredHeight;
	public boolean isReactNative = false;

	public AutoFitTextureView(Context context) {
		this(context, null);
	}

	public AutoFitTextureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private int getDesiredHeight() {
		// The view is wider than the ratio, so the height grows to match, rounded up; with a 4:3
		// ratio and 1000x600 measured, height becomes 750.
		if (ratioWidth != 0 && ratioHeight != 0  && measuredWidth >= (measuredHeight * ratioWidth) / ratioHeight) {
			return (int)Math.ceil(measuredWidth * ratioHeight / (double)ratioWidth);
		} else {
			return measuredHeight;
		}
	}

	private int getDesiredWidth() {
		// The view is taller than the ratio, so the width grows instead; with 4:3 and 600x600
		// measured, width becomes 800. A ratio of zero on either side keeps the measured size.
		if (ratioWidth != 0 && ratioHeight != 0 && measuredWidth < (measuredHeight * ratioWidth) / ratioHeight) {
			return (int)Math.ceil(measuredHeight * ratioWidth / (double)ratioHeight);
		} else {
			return measuredWidth;
		}
	}

	/**
	 * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
	 * calculated from the parameters. Note that the actual sizes of parameters don't matter, that
	 * is, calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
	 *
	 * @param width  Relative horizontal size
	 * @param height Relative vertical size
	 */
	public final void setAspectRatio(int width, int height) {
		// Zero is allowed and turns off ratio fitting, since the desired-size helpers then return
		// the measured size.
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("Size cannot be negative.");
		}
		ratioWidth = width;
		ratioHeight = height;
		// Posted so the change applies after the current layout pass, not during it.
		post(new Runnable() {
			@Override
			public void run() {
				if (isReactNative) {
					centerView(AutoFitTextureView.this);
				} else {
					requestLayout();
				}
			}
		});
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

		// The result may be larger than the parent's spec, so the preview fills the view and its
		// overflow is cropped.
		setMeasuredDimension(getDesiredWidth(), getDesiredHeight());
	}

	public void setIsReactNative(boolean isReactNative) {
		this.isReactNative = isReactNative;
	}

	public static void centerView(AutoFitTextureView view) {
		int childWidth = view.getDesiredWidth();
		int childHeight = view.getDesiredHeight();
		// Half the overflow on each side; the negative offsets below center the oversized view on
		// its measured area.
		int childLeft = (childWidth - view.measuredWidth) / 2;
		int childTop = (childHeight - view.measuredHeight) / 2;
		view.layout(-childLeft, -childTop, view.measuredWidth + childLeft, view.measuredHeight + childTop);
	}
}
