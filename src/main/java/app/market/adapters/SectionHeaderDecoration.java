/*
 * Draws a floating header naming the parent region above the first visible sub-region row of a
 * RegionListAdapter list. The header view is inflated once and reused; on each draw pass it is
 * measured to the list width, rendered into a bitmap and painted with an alpha that rises as the
 * row nears the top.
 */
package app.market.adapters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class SectionHeaderDecoration  extends RecyclerView.ItemDecoration
{
    public Paint paint = new Paint();
    public View headerView;
    public TextView headerText;

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_region, parent,
                    false);

            headerText = headerView.findViewById(android.R.id.text1);
        }

        // Only the first sub-region child gets a header, and the loop stops at the first child
        // that has no adapter position.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            RegionListAdapter.RegionItem dataObject = ((RegionListAdapter) parent.getAdapter()).getItem(adapterPosition);
            if (RegionListAdapter.ItemType.SUB_REGION.equals(dataObject.kind)) {
                // Sub-region rows must have a parent, whose region name becomes the header text.
                headerText.setText(dataObject.parent.region.name);

                if (view.getTop() < 150) {
                    int viewTop = view.getTop();
                    // Fade the parent region header in as the first sub-region row approaches the top
                    float alpha = 1;
                    // Worked alpha: a top of 100 gives (150-100)/100 = 0.5, a top of 50 or less
                    // keeps 1, and a top of 150 or more skips drawing.
                    if (viewTop > 50 && viewTop <= 150) {
                        alpha = (150 - viewTop) / 100f;
                    }

                    View v = headerView;
                    canvas.save();

                    int widthSpec  = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    v.measure(widthSpec, heightSpec);

                    int h = v.getMeasuredHeight();

                    Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);

                    v.layout(0, 0, parent.getWidth(), h);
                    // Places the header just above the row and pins it at 0 once the row is closer
                    // to the top than the header height, e.g. height 60 and top 100 shift it down
                    // by 40.
                    canvas.translate(0, Math.max(0, view.getTop() - h));
                    v.draw(c);

                    paint.setAlpha((int) (alpha * 255));
                    canvas.drawBitmap(b, 0, 0, paint);
                    canvas.restore();
                }
                return;
            }
        }
    }
}
