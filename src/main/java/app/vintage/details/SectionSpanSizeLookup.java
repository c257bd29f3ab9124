/*
 * Gives grid span sizes for critic review sections by walking the nested section lists in order
 * until the requested flat position is reached.
 */
package app.vintage.details;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

public class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final List<List<CriticReviewsAdapter.SectionType>> sections;

    public SectionSpanSizeLookup(CriticReviewsAdapter criticReviewsAdapter, List<List<CriticReviewsAdapter.SectionType>> list) {
        this.sections = list;
    }

    @Override
    public int getSpanSize(int position) {
        int itemIndex = 0;
        for (int sectionIndex = 0; sectionIndex < this.sections.size(); sectionIndex++) {
            for (int itemInSection = 0; itemInSection < this.sections.get(sectionIndex).size(); itemInSection++) {
                if (itemIndex == position) {
                    // A HALF item takes 1 span unless it is alone in its section; all other items
                    // and positions past the end take 2. For [[HALF], [HALF, HALF]], positions 0,
                    // 1 and 2 get 2, 1 and 1.
                    if (this.sections.get(sectionIndex).get(itemInSection).equals(CriticReviewsAdapter.SectionType.HALF)) {
                        return this.sections.get(sectionIndex).size() == 1 ? 2 : 1;
                    }
                    return 2;
                }
                itemIndex++;
            }
        }
        return 2;
    }
}
