/*
 * Draws a sticky country header over a region list. On each frame it walks the visible children.
 * When a country row with a level above zero has reached the top edge, that country is bound into
 * one shared header view and drawn over the list. For other rows that reach the top, the country
 * comes from their parent item. drawHeader measures the header to the list width and draws it on a
 * translated canvas.
 */
package app.market.adapters;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class CountryHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Created on the first draw and reused on every later frame; each frame only rebinds it.
     */
    public RegionListAdapter.CountryHolder headerHolder;

    @Override public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Used only as the REGION value to compare row kinds against.
        RegionListAdapter.ItemType type = RegionListAdapter.ItemType.REGION;
        if (headerHolder == null) {
            headerHolder = new RegionListAdapter.CountryHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_country, parent, false));
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                // A child without an adapter position ends the whole pass, so children after it
                // are not checked in this frame.
                return;
            }

            // The cast requires the parent to use a RegionListAdapter.
            RegionListAdapter adapter = (RegionListAdapter) parent.getAdapter();
            RegionListAdapter.RegionItem item = adapter.getItem(position);
            if (RegionListAdapter.ItemType.COUNTRY.equals(item.kind) || type.equals(item.kind)) {
                // The !type check keeps region rows out of this branch, so only a country row
                // draws itself.
                if (item.level > 0 && child.getTop() <= 0 && !type.equals(item.kind)) {
                    RegionListAdapter.bindCountry(parent.getContext(), item, headerHolder.regionsIn, headerHolder.count);
                    drawHeader(c, child, headerHolder.itemView, parent);
                } else if (item.parent != null) {
                    RegionListAdapter.RegionItem parentItem = item.parent;
                    if (parentItem.level > 0 && child.getTop() <= 0) {
                        RegionListAdapter.bindCountry(parent.getContext(), item.parent, headerHolder.regionsIn, headerHolder.count);
                        drawHeader(c, child, headerHolder.itemView, parent);
                    }
                }
            }
        }
    }

    public final void drawHeader(Canvas c, View child, View header, View parent) {
        // The save and restore pair keeps the translate below from moving anything drawn after the
        // header.
        c.save();

        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the header take its natural height at full list width.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);

        int headerHeight = header.getMeasuredHeight();
        header.layout(0, 0, parent.getWidth(), headerHeight);
        // Both callers pass a child whose top is at most 0, so the offset is max(0, top - height)
        // = 0: for example, top -12 and height 48 give max(0, -60) = 0, and the header sits at the
        // top edge.
        c.translate(0, Math.max(0, child.getTop() - headerHeight));
        header.draw(c);

        c.restore();
    }
}
