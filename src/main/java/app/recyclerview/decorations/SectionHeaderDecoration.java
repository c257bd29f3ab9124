/*
 * Draws text section headers over a RecyclerView, with a callbacks object deciding where sections
 * start and what each header shows. getItemOffsets opens a gap of headerHeight above every section
 * start, and onDrawOver renders one lazily inflated header view for each new header among the
 * attached children, either just above its child or pinned at the list top. That single view and
 * its TextView are reused for every draw, so each child first resets their text and icon. The
 * layout must contain a TextView with id android.R.id.text1.
 */
package app.recyclerview.decorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
	public final SectionHeaderCallbacks callbacks;
	public final int headerHeight;
	/**
	 * headerView and headerText are created on the first onDrawOver and reused for every later
	 * frame and header.
	 */
	public TextView headerText;
	public View headerView;
	public int layoutId;


	public SectionHeaderDecoration(int headerHeight, boolean renderInline, SectionHeaderCallbacks callbacks) {
		this(headerHeight, renderInline, callbacks, R.layout.list_item_section_text);
	}

	public SectionHeaderDecoration(int headerHeight, boolean renderInline, SectionHeaderCallbacks callbacks, int layoutId) {
		this.headerHeight = headerHeight;
		this.callbacks = callbacks;
		this.layoutId = layoutId;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
		layoutParams.getViewLayoutPosition();
		// Clearing the rect first gives items that start no section no offset at all.
		outRect.set(0, 0, 0, 0);

		final int adapterPosition = parent.getChildAdapterPosition(view);
		if (callbacks.isSectionStart(adapterPosition)) {
			// The header's space sits above the first item of each section.
			outRect.top = headerHeight;
		}
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (headerView == null) {
			headerView = LayoutInflater.from(parent.getContext())
					.inflate(layoutId, parent, false);
			headerText = (TextView) headerView.findViewById(android.R.id.text1);
		}
		// Starting empty means the first attached child gets a header unless its own text is empty
		// and it starts no section.
		CharSequence previousHeader = "";
		for (int i = 0; i < parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);
			final int childAdapterPosition = parent.getChildAdapterPosition(view);
			// Drawing stops at the first child with no adapter position, so later children get no
			// header in this frame.
			if (childAdapterPosition != RecyclerView.NO_POSITION) {
				// A drawable id of 0 leaves whatever icon the shared view already shows.
				int headerDrawable = callbacks.getHeaderDrawable(childAdapterPosition);
				if (headerDrawable != 0)
					headerText.setCompoundDrawablesWithIntrinsicBounds(headerDrawable, 0, 0, 0);
				CharSequence headerText = callbacks.getHeaderText(childAdapterPosition);
				this.headerText.setText(headerText);
				// Children with texts A, A, B draw headers for the first and third child only,
				// unless the second is also a section start.
				if (!previousHeader.equals(headerText) ||
						callbacks.isSectionStart(childAdapterPosition)) {
					drawHeader(c, parent, view, headerView);
					previousHeader = headerText;
				}
			} else return;
		}


	}

	// Draws the header across the list width, just above the child but not above the top edge
	private void drawHeader(Canvas c, RecyclerView parent, View child, View headerView) {
		// save and restore keep the translation from shifting later drawing on this canvas.
		c.save();
		// The inflated view is not added to any parent, so it is measured and laid out here at
		// exact list width and headerHeight before each draw.
		headerView.measure(
				View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
		headerView.layout(0, 0, parent.getWidth(), headerHeight);
		// A child at top 200 with header height 48 puts the header at 152, while one at top 20
		// gives -28, floored to 0, so the current section's header stays at the top.
		c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
		headerView.draw(c);
		c.restore();
	}

	/**
	 * isSectionStart drives both the top offset and a forced draw; getHeaderText is compared with
	 * equals; getHeaderDrawable returns a drawable resource id, or 0 to keep the current icon.
	 */
	public interface SectionHeaderCallbacks {
		boolean isSectionStart(int position);

		CharSequence getHeaderText(int childAdapterPosition);

		int getHeaderDrawable(int childAdapterPosition);
	}
}
