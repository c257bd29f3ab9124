/*
 * A stateless FactRow that always reports FactSection.CLOSURE; callers share the single INSTANCE.
 */
package app.listeners;

import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

public final class ClosureTransitionProvider implements FactRow {

    public static final ClosureTransitionProvider INSTANCE = new ClosureTransitionProvider();

    @Override
    public final FactSection getSection() {
        return FactSection.CLOSURE;
    }
}
