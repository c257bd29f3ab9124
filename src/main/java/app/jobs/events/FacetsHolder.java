/*
 * Event payload saying whether facets exist and holding the Facets object when one is given.
 */
package app.jobs.events;

import com.soltator.restmanager.vivinomodels.Facets;

public class FacetsHolder {
	public final boolean hasFacets;
	public final Facets facets;

	public FacetsHolder(Facets facets) {
		this.facets = facets;
		this.hasFacets = true;
	}

	/**
	 * The flag-only form leaves facets null, so hasFacets can be true with no object attached.
	 */
	public FacetsHolder(boolean hasFacets) {
		this.facets = null;
		this.hasFacets = hasFacets;
	}

}
