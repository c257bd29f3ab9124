/*
 * Grape variant of the taste preference band. Its name comes from the local grape table, using the
 * `objectId` chosen during `load`. Its bubble scheme comes from the grape details fetched in that
 * same `load`.
 */
package app.market.band2;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.views.BubblesTextureView;

import app.database.WineDatabaseHelper;
import app.sections.BandContext;

/**
 * Taste preference band for a grape the user is interested in.
 */
public class GrapePreferenceBand extends TastePreferenceBand {
    public GrapePreferenceBand(BandContext sectionAdapter, FragmentActivity activity) {
        super(sectionAdapter, activity, TastePreferenceBand.PreferenceType.GRAPE);
    }

    @Override
    public String getPreferenceName() {
        // Returns an empty string when no grape row exists for `objectId`, so the title still
        // builds.
        Grape grape = WineDatabaseHelper.getGrapeDao().load(objectId);
        if (grape != null) {
            return grape.getName();
        }
        return "";
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        // Colour 2 maps to CASH, 3 and 4 to RUBY, 5 to CASETTA, and any other value to GOLDEN.
        // When the grape details are absent, for example because their request failed, RUBY is
        // used.
        GrapeDeepdive deepdive = grapeDeepdive;
        if (deepdive != null) {
            // bubble colours follow the grape's wine colour
            int color = deepdive.color;
            if (color != 2) {
                if (color != 3 && color != 4) {
                    if (color != 5) {
                        return BubblesTextureView.Scheme.GOLDEN;
                    }
                    return BubblesTextureView.Scheme.CASETTA;
                }
                return BubblesTextureView.Scheme.RUBY;
            }
            return BubblesTextureView.Scheme.CASH;
        }
        return BubblesTextureView.Scheme.RUBY;
    }
}
