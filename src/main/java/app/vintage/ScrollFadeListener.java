/*
 * Fades a view in or out as a RecyclerView scrolls, according to where the first item's top sits
 * against a threshold, and makes the view clickable only while it is showing.
 */
package app.vintage;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

public class ScrollFadeListener extends RecyclerView.OnScrollListener {
    public final Context context;
    public final float threshold;
    public final View target;
    public final View.OnClickListener clickListener;

    /**
     * The ShipToHelper argument is not stored.
     */
    public ScrollFadeListener(ShipToHelper shipToHelper, Context context, float topThreshold, View fadingView, View.OnClickListener clickListener) {
        this.context = context;
        this.threshold = topThreshold;
        this.target = fadingView;
        this.clickListener = clickListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The layout manager must be a LinearLayoutManager, or the cast fails.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int pos = layoutManager.findFirstVisibleItemPosition();
        float margin = this.context.getResources().getDimension(R.dimen.ship_to_display_delta);
        View firstView = layoutManager.findViewByPosition(pos);
        float offsetToAnchor = this.threshold - margin;

        // When the first visible item has no view, the target keeps its current alpha and
        // listener.
        if (firstView != null) {
            float pixelOffset = firstView.getTop();

            // Fade the view in while the first item is scrolled within the margin above the anchor
            if (pos == 0 && pixelOffset >= offsetToAnchor) {
                // Alpha grows from 0 at the anchor to 1 at the threshold. With threshold 200 and
                // margin 50 the anchor is 150, so a top of 175 gives 0.5.
                float alpha = (pixelOffset - offsetToAnchor) / margin;

                this.target.setAlpha(alpha);
                this.target.setOnClickListener(this.clickListener);
                return;
            }

            this.target.setAlpha(0.0f);
            this.target.setOnClickListener((View.OnClickListener) null);
        }
    }
}
