/*
 * Adds a fixed gap to the right of each RecyclerView item except the last, in pixels computed from
 * a dp value when the decoration is built.
 */
package app.recyclerview.decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.Util;

public class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
	public final int spacing;

	public HorizontalSpacingDecoration(Context context,int spacingInDp){
		this.spacing = Util.dpToPx(context, spacingInDp);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// With 4 items, positions 0 to 2 get the right gap and position 3 gets none; the parent
		// must have an adapter set.
		if(parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount()- 1){
			outRect.right = spacing;
		}
	}
}
