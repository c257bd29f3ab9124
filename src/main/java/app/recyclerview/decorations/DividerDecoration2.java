/*
 * Reserves space below each list item except the last and paints a divider drawable under every
 * attached child. getItemOffsets makes the room, and onDraw, which runs before the children are
 * drawn, paints the drawable loaded once in the constructor at each child's bottom edge.
 */
package app.recyclerview.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

public class DividerDecoration2 extends RecyclerView.ItemDecoration {
	public final int dividerHeight;

	public final Drawable divider;

	public DividerDecoration2(Context context) {
		divider = context.getDrawable(R.drawable.background_color_divider);
		// The drawable's own height sets the gap, so the reserved space and the painted divider
		// share one height.
		dividerHeight = divider.getIntrinsicHeight();
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// All items but the last, at index itemCount - 1, get the gap.
		if(parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount()- 1){
			outRect.bottom = dividerHeight;
		}

	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// The divider spans the width between the list's left and right padding.
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// The divider starts at the child's bottom plus its bottom margin, e.g. bottom 300 and
			// margin 8 give top 308, and is as tall as the drawable.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}

	}

}
