/*
 * Draws one bitmap behind the ViewPager's pages and moves it at its own rate as pages scroll.
 * setAdapter scales the source to cover the screen height and pages times the screen width,
 * onLayout derives parallaxFactor and a vertical centering offset, onPageScrolled tracks the
 * scroll position, and onDraw paints the bitmap at that position times the factor before the
 * pages.
 */
package com.soltator.elbevik;

import soltator.web.app.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltator.elbevik.activities.MixedCaseActivity;

public class ParallaxViewPager extends ViewPager
{
	public static final String TAG = ParallaxViewPager.class.getSimpleName();

	public Bitmap mSrc;
	public Bitmap mScaledBitmap;
	public int scrollOffset;
	public int yOffset;
	public float parallaxFactor = 1.0f;
	public int pageWidth;

	/**
	 * Only a BitmapDrawable parallax_src is kept; any other drawable leaves mSrc null, and
	 * setParallax then falls back to a 1x1 bitmap.
	 */
	public ParallaxViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ParallaxHorizontalRecyclerView);
		Drawable parallaxSrc = a.getDrawable(R.styleable.ParallaxHorizontalRecyclerView_parallax_src);
		if (parallaxSrc instanceof BitmapDrawable)
		{
			mSrc = ((BitmapDrawable) parallaxSrc).getBitmap();
		}
		a.recycle();
	}

	private Point getScreenSize()
	{
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point screenSize = new Point();
		display.getSize(screenSize);
		return screenSize;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// With factor 0 the bitmap sits at x 0 of the scrolled content and moves with the pages;
		// larger factors shift it along with the scroll.
		canvas.drawBitmap(mScaledBitmap, scrollOffset * parallaxFactor, yOffset, null);
		super.onDraw(canvas);
	}

	@Override
	public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// The adapter must be a MixedCaseActivity.ContentsPagerAdapter or the cast throws; with no
		// adapter or an empty one, pageWidth keeps its last value.
		MixedCaseActivity.ContentsPagerAdapter adapter = (MixedCaseActivity.ContentsPagerAdapter) getAdapter();
		if (adapter != null && adapter.getCount() > 0)
		{
			pageWidth = getWidth() - getPaddingStart() - getPaddingEnd();

			final int contentWidth = pageWidth;

			// This makes the bitmap shift by (count-1)/count of its width over the full swipe
			// range. For example, with a 3000px bitmap, 3 pages and 1000px pages: xOffsetLong is
			// 2000, pageOffsets is 2000, so the factor is 0. With 1 page, pageOffsets is 0, and
			// the factor is set to 1.
			final float start = (float) mScaledBitmap.getWidth() / adapter.getCount();
			final float multiplyBy = adapter.getCount() - 1;
			final float xOffsetLong = start * multiplyBy;
			final int pageOffsets = (adapter.getCount() - 1) * contentWidth;
			parallaxFactor = pageOffsets == 0 ? 1.0f : - (xOffsetLong / pageOffsets) + 1;
		}

		// Centres the bitmap vertically: a 1920px bitmap in a 1200px pager gives a yOffset of
		// -360.
		yOffset = -(mScaledBitmap.getHeight() - getHeight()) / 2;
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
	{
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// Pixel scroll from the first page: position 1, 1000px pages and a 250px offset give 1250.
		scrollOffset = (position * pageWidth) + positionOffsetPixels;
	}

	@Override
	public void setAdapter(final PagerAdapter adapter)
	{
		super.setAdapter(adapter);
		setParallax(mSrc);
	}

	/**
	 * The scale covers both the screen height and the combined screen width of all pages, but the
	 * height is then set to the screen height. For a 1080x1920 screen, 3 pages and a 2000x1000
	 * source, widthScale is 1.62 and heightScale 1.92, so the result is 3840x1920.
	 */
	public void setParallax(Bitmap src)
	{
		if (src != null)
		{
			Point screenSize = getScreenSize();

			int pages = getAdapter() == null ? 1 : getAdapter().getCount();
			final float widthScale = (screenSize.x * pages) / (float) src.getWidth();
			final float heightScale = screenSize.y / (float) src.getHeight();
			final float scale = Math.max(heightScale, widthScale);

			mScaledBitmap = Bitmap.createScaledBitmap(
					src, Math.round(src.getWidth() * scale), screenSize.y, false);

		}
		else
		{
			mScaledBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		}
	}
}
