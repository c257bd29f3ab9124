/*
 * Turns a finished drag on a two-thumb taste slider into a search filter. On release it reads both
 * thumbs and stores the range on the matching taste attribute of the shared search object. It then
 * posts a SearchChanged event for the taste filter on the default EventBus.
 */
package app.fragment.listeners;

import org.greenrobot.eventbus.EventBus;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.fragments.TasteFragment;
import com.soltator.models.PairF;
import com.soltator.views.StructureGraphMultiSlider;

import app.filter.FilterType;
import app.vintage.SearchIntents;

import io.apptik.widget.MultiSlider;

public class TasteSliderListener implements MultiSlider.OnTrackingChangeListener {
    public final TasteFragment.DimensionData attribute;
    /**
     * Search object changed in place; the same instance is sent with the event.
     */
    public final GarvoDexSearch search;

    public TasteSliderListener(TasteFragment.DimensionAdapter adapter,
                         TasteFragment.DimensionData attribute,
                         GarvoDexSearch search) {
        this.attribute = attribute;
        this.search = search;
    }

    /**
     * Nothing happens while dragging; the search changes only on release.
     */
    @Override
    public void onStartTrackingTouch(MultiSlider slider, MultiSlider.Thumb thumb, int thumbIndex) {

    }

    @Override
    public void onStopTrackingTouch(MultiSlider slider, MultiSlider.Thumb thumb, int thumbIndex) {
        // Thumb 0 gives the lower bound and thumb 1 the upper, both normalized first; for example,
        // a range of 2 to 4 stores PairF(2, 4).
        final float min = StructureGraphMultiSlider.normalizeValue(slider.getThumb(0).getValue());
        final float max = StructureGraphMultiSlider.normalizeValue(slider.getThumb(1).getValue());

        // The full 1..5 range means no taste filter
        final PairF value = min == 1 && max == 5 ? null : PairF.create(min, max);
        // Ordinals 0 to 4 map to intensity, tannin, sweetness, acidity and fizziness; any other
        // ordinal changes nothing, but the event is still posted.
        switch (attribute.dimension.ordinal()) {
            case 0:
                search.setIntensity(value);
                break;
            case 1:
                search.setTannin(value);
                break;
            case 2:
                search.setSweetness(value);
                break;
            case 3:
                search.setAcidity(value);
                break;
            case 4:
                search.setFizziness(value);
                break;
        }
        EventBus.getDefault().post(new SearchIntents.SearchChanged(FilterType.TASTE, search));
    }
}
