/*
 * Draws styled section headers over a RecyclerView: getItemOffsets opens headerHeight above each
 * section start, and onDrawOver walks the attached children, restyles one shared header view for
 * each and draws it wherever the header text changes or a section starts. Text comes as a
 * SpannableString and colors as a ColorSet, whose bold entry colors the text and bright entry
 * tints the background. The header view is inflated from layoutId on the first draw and must
 * contain a TextView with id android.R.id.text1.
 */
package app.recyclerview.decorations;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ColorSet;
import com.soltator.views.R;

public class StyledHeaderDecoration extends RecyclerView.ItemDecoration {


	public final StyledHeaderCallbacks callbacks;
	public final int headerHeight;
	public TextView headerText;
	/**
	 * Created on the first onDrawOver and reused for every header in every frame.
	 */
	public View headerView;
	public int layoutId;

	public StyledHeaderDecoration(int headerHeight, boolean renderInline, StyledHeaderCallbacks callbacks) {
		this(headerHeight, renderInline, callbacks, R.layout.header_style_section);
	}

	public StyledHeaderDecoration(int headerHeight, boolean renderInline, StyledHeaderCallbacks callbacks, int layoutId) {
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
			outRect.top = headerHeight;
		}
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (headerView == null) {
			headerView = LayoutInflater.from(parent.getContext())
					.inflate(this.layoutId, parent, false);
			headerText = (TextView) headerView.findViewById(android.R.id.text1);
		}
		// Starting empty means the first attached child draws a header unless its own text is
		// empty and it starts no section.
		SpannableString previousHeader = new SpannableString("");
		for (int i = 0; i < parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);
			final int childAdapterPosition = parent.getChildAdapterPosition(view);
			// Drawing stops at the first child with no adapter position, so later children get no
			// header in this frame.
			if (childAdapterPosition != RecyclerView.NO_POSITION) {

				int headerDrawable = callbacks.getHeaderDrawable(childAdapterPosition);
				if (headerDrawable != 0)
					headerText.setCompoundDrawablesWithIntrinsicBounds(headerDrawable, 0, 0, 0);
				// A null ColorSet keeps the colors set for an earlier header on the shared view;
				// otherwise both fields are read as color resource ids through Context.getColor.
				ColorSet headerColor = callbacks.getHeaderColor(childAdapterPosition);
				if (headerColor != null) {
					headerText.setTextColor(parent.getContext().getColor(headerColor.bold));
					headerText.setBackgroundTintList(ColorStateList.valueOf(parent.getContext().getColor(headerColor.bright)));
				}
				// The callback must return non-null text, since toString is called on it for the
				// comparison below.
				SpannableString headerText = callbacks.getHeaderText(childAdapterPosition);
				this.headerText.setText(headerText);
				// Only the plain characters are compared, so two headers with the same words but
				// different spans count as one and only the first is drawn.
				if (!previousHeader.toString().equals(headerText.toString()) ||
						callbacks.isSectionStart(childAdapterPosition)) {
					drawHeader(c, parent, view, headerView);
					previousHeader = headerText;
				}
			} else return;
		}


	}

	// Draws the header across the list width, just above the child but not above the top edge
	private void drawHeader(Canvas c, RecyclerView parent, View child, View headerView) {
		c.save();
		// The view has no parent, so it is measured and laid out here at exact list width and
		// headerHeight before each draw.
		headerView.measure(
				View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
		headerView.layout(0, 0, parent.getWidth(), headerHeight);
		// A child at top 96 with header height 40 puts the header at 56, while one at top 10 gives
		// -30, floored to 0, pinning it to the top.
		c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
		headerView.draw(c);
		c.restore();
	}

	/**
	 * isSectionStart drives both the top offset and a forced draw; getHeaderDrawable returns a
	 * drawable id or 0 to keep the icon; getHeaderColor may return null to keep the colors.
	 */
	public interface StyledHeaderCallbacks {
		boolean isSectionStart(int position);

		SpannableString getHeaderText(int childAdapterPosition);

		int getHeaderDrawable(int childAdapterPosition);

		ColorSet getHeaderColor(int childAdapterPosition);
	}
}
