/*
 * Shared stateless fact row that always reports the sweetness section, so the single instance can
 * be reused anywhere.
 */
package app.listeners;


import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

public final class SweetnessTypeProvider implements FactRow {
	public static final SweetnessTypeProvider INSTANCE = new SweetnessTypeProvider();
	
	@Override
	public final FactSection getSection() {
		return FactSection.SWEETNESS;
	}
}
