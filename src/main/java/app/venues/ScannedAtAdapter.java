/*
 * Holds the screen's context (activity, coordinates, user vintage, label scan and vintage) and
 * maps flat list positions to sections for a simple layout: a header, the nearby places, an
 * add-place row and the powered-by footer. The section map comes from BandContext. The
 * nine-argument constructor fills the map, while the eight-argument one leaves it for a subclass
 * to fill.
 */
package app.venues;

import com.soltator.activities.ScannedAtActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.sections.BandContext;

import soltator.web.app.R;

/**
 * Adapter for choosing the place where a wine was scanned:
 * - header
 * - nearby places
 * - a row for adding a place
 * - the "powered by" footer
 */
public class ScannedAtAdapter extends BandContext implements AddPlaceAdapter.AddPlaceListener, NearbyPlacesAdapter.NearbyPlacesListener {
    public final Vintage vintage;

    public UserVintage userVintage;

    public LabelScan labelScan;

    public final double longitude;

    public final boolean returnsResult;

    public final double latitude;

    public final ScannedAtActivity activity;

    /**
     * Ordinals double as view types, because typeToSection indexes values() with the type.
     * Reordering or inserting constants therefore changes which section each existing type maps
     * to.
     */
    public enum Section {
        HEADER,
        OFFLINE,
        OFFLINE_ADD,
        SHOW_ALL,
        NEARBY,
        ONLINE,
        ONLINE_ADD,
        FOUR_SQUARE;
    }

    @Override
    public Enum typeToSection(int type) {
        return Section.values()[type];
    }

    /**
     * Example with 3 nearby rows: 0 is HEADER, 1-3 are NEARBY, 4 is OFFLINE_ADD and 5 is
     * FOUR_SQUARE, while 6 and above or any negative position throws. NEARBY must be registered
     * before this runs.
     */
    @Override
    public Section sectionForPosition(int position) {
        int nearbyPlacesCount = sections.get(Section.NEARBY).getItemCount();
        int pos = 0;

        if (position == pos) {
            return Section.HEADER;
        } else if (position > pos && position <= pos + nearbyPlacesCount) {
            return Section.NEARBY;
        } else if (position == pos + nearbyPlacesCount + 1) {
            return Section.OFFLINE_ADD;
        } else if (position == pos + nearbyPlacesCount + 2) {
            return Section.FOUR_SQUARE;
        } else throw new IllegalArgumentException("position " + position + " not handled");
    }

    /**
     * Leaves sections empty; ScannedAtPlacesAdapter calls this constructor and then registers its
     * own eight sections.
     */
    public ScannedAtAdapter(ScannedAtActivity activity, boolean returnsResult, double latitude, double longitude, UserVintage userVintage, LabelScan labelScan, Vintage vintage, Long logHisUserId) {
        this.activity = activity;
        this.returnsResult = returnsResult;
        this.latitude = latitude;
        this.longitude = longitude;
        this.userVintage = userVintage;
        this.labelScan = labelScan;
        this.vintage = vintage;
    }

    /**
     * Registers HEADER, OFFLINE_ADD, NEARBY and FOUR_SQUARE, which are the four sections
     * sectionForPosition reads, then gives the header its single title.
     */
    public ScannedAtAdapter(ScannedAtActivity activity, boolean returnsResult, double latitude, double longitude, UserVintage userVintage, LabelScan labelScan, Vintage vintage, Long logHisUserId, boolean initSections) {
        this.activity = activity;
        this.returnsResult = returnsResult;
        this.latitude = latitude;
        this.longitude = longitude;
        this.userVintage = userVintage;
        this.labelScan = labelScan;
        this.vintage = vintage;

        Section key = Section.HEADER;
        PlaceSeparatorAdapter headerSection = new PlaceSeparatorAdapter(this);
        sections.put(key, headerSection);
        key = Section.OFFLINE_ADD;
        AddPlaceAdapter addPlaceSection = new AddPlaceAdapter(this, this);
        sections.put(key, addPlaceSection);
        key = Section.NEARBY;
        NearbyPlacesAdapter nearbySection = new NearbyPlacesAdapter(this, this, latitude, longitude);
        sections.put(key, nearbySection);
        key = Section.FOUR_SQUARE;
        PoweredByAdapter poweredBySection = new PoweredByAdapter(this);
        sections.put(key, poweredBySection);

        ((PlaceSeparatorAdapter)sections.get(Section.HEADER)).insertItem(0, R.string.nearby);
    }
}
