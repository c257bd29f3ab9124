/*
 * Static helpers for the mixed-case band. getFirstCase returns the first case and saves each of
 * its vintages through VintageHelper. updateItemState sets the band's expanded flag from
 * hasMixedCase and refreshes the enclosing list. postImage defers loading an image until the view
 * handles its next posted message.
 */
package app.market.actions;

import android.widget.ImageView;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.market.bands.MixedCaseBand;
import app.vintage.VintageHelper;

public class MixedCaseHelper {
    public boolean enabled;
    public boolean expanded;
    public boolean pending;

    public static MixedCase getFirstCase(MixedCases cases) {
        // A null holder, a null list or an empty list returns null.
        if (cases != null && cases.cases != null && !cases.cases.isEmpty()) {
            MixedCase mixedCase = cases.cases.get(0);
            if (mixedCase != null && mixedCase.contents != null) {
                for (MixedContent content : mixedCase.contents) {
                    // Each content is expected to have a non-null item.
                    VintageHelper.saveVintage(content.item.vintage, false);
                }
            }
            return mixedCase;
        }
        return null;
    }

    public static void updateItemState(final CartBackend cartBackend, final MixedCaseBand band) {
        // Nothing changes until the band has loaded.
        if (band == null || cartBackend == null || !band.loaded) {
            return;
        }
        if (band.hasMixedCase) {
            band.expanded = true;
        } else {
            band.expanded = false;
        }
        // The list that holds the band (its section adapter), not the band's own bottle adapter.
        band.sectionAdapter.notifyDataSetChanged();
    }

    public final void postImage(final MixedCase cases, final int index, ImageView imageView) {
        // View.post runs the loader on the UI thread after the view's pending work, with the case
        // and the bottle index it should show.
        imageView.post(new MixedCaseImageLoader(cases, index, imageView));
    }
}
