/*
 * Stateless fact row whose section is always AGEING; use the shared instance, since it holds no
 * per-use data.
 */
package app.listeners;

import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

public final class VintageDetailsPriceTypeProvider implements FactRow {
	@Override
	public final FactSection getSection() {
		return FactSection.AGEING;
	}

	public static final VintageDetailsPriceTypeProvider instance = new VintageDetailsPriceTypeProvider();
}
