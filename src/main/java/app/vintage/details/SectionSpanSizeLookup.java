package app.vintage.details;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

/**
 * Each inner list is one section's items; a HALF item takes one of two spans unless it is alone in
 * its section, where it spans both.
 */
public class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final List<List<CriticReviewsAdapter.SectionType>> sections;

    public SectionSpanSizeLookup(CriticReviewsAdapter criticReviewsAdapter, List<List<CriticReviewsAdapter.SectionType>> list) {
        this.sections = list;
    }

    @Override
    public int getSpanSize(int i) {
        int itemIndex = 0;
        for (int i2 = 0; i2 < this.sections.size(); i2++) {
            for (int i3 = 0; i3 < this.sections.get(i2).size(); i3++) {
                if (itemIndex == i) {
                    if (this.sections.get(i2).get(i3).equals(CriticReviewsAdapter.SectionType.HALF)) {
                        return this.sections.get(i2).size() == 1 ? 2 : 1;
                    }
                    return 2;
                }
                itemIndex++;
            }
        }
        // Positions beyond all sections fall back to full width.
        return 2;
    }
}
