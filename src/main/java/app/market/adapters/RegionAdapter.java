package app.market.adapters;

import android.content.Context;

import app.evdazo.WineDetails.WineDetailsEntry;

import java.util.List;

/**
 * The region list under the name the region browser uses; RegionListAdapter does the work.
 */
public class RegionAdapter extends RegionListAdapter {

    public RegionAdapter(Context context, List<WineDetailsEntry> regions) {
        super(context, regions);
    }
}
