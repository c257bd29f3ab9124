/*
 * Adds a fixed bottom gap under every RecyclerView item except the last, with the gap converted
 * once when the decoration is built.
 */
package app.recyclerview.decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.Util;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels, as returned by Util.dpToPx for the dp value passed to the constructor.
     */
    public final int spacing;

    public BottomSpacingDecoration(Context context, int spacingInDp) {
        this.spacing = Util.dpToPx(context, spacingInDp);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares with the adapter's last index, so with 3 items positions 0 and 1 get the gap
        // and position 2 gets none; the parent must have an adapter set.
        if(parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount()-1){
            outRect.bottom = spacing;
        }
    }
}
