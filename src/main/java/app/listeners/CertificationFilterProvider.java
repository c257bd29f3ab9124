package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

/**
 * A stateless singleton that always places its fact row in the certification section.
 */
public final class CertificationFilterProvider implements FactRow {
    public static final CertificationFilterProvider INSTANCE = new CertificationFilterProvider();

    @Override
    public final FactSection getSection() {
        String str = VintageDetailsActivity.LOG_TAG;
        return FactSection.CERTIFICATION;
    }
}
