package knowledge.ui.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Add a horizontal divider above each {@link RecyclerView} element.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The drawing of the divider to add between RecyclerView items.
     */
    public final Drawable divider;

    /**
     * Initialize the decoration with the custom drawing that will be used for the divider.
     *
     * @param divider to render as a separator between RecyclerView items
     */
    public DividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)view.getLayoutParams();
        lp.getViewLayoutPosition();
        // Only the top offset is set, so every item, including the first, gets a gap above it
        // equal to the divider height.
        outRect.set(0, 0, 0, 0);
        outRect.top = divider.getIntrinsicHeight();
    }

    /**
     * Draws across the full parent width at x=0 and ignores the parent's padding.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int left = 0;
        final int right = parent.getWidth();

        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)child.getLayoutParams();

            // The divider ends where the child's top margin begins. Example: top 100, margin 8,
            // height 2 gives bounds 90 to 92.
            final int bottom = child.getTop() - lp.topMargin;
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

}
