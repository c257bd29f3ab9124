/*
 * Lists the fact sections a row can ask for, each tied to the string resource used as that
 * section's header. The adapter's switch sends each constant to its own binder and passes titleRes
 * along as the header text.
 */
package app.labelscan.sections;

import androidx.annotation.StringRes;

import soltator.web.app.R;

public enum FactSection {
    REGIONAL_STYLE(R.string.wine_facts_regional_style_title),
    GRAPES(R.string.wine_facts_grapes_title),
    ALCOHOL(R.string.wine_facts_alcohol_title),
    CERTIFICATION(R.string.wine_facts_certification_title),
    DIETARY_INFORMATION(R.string.wine_facts_dietary_info_title),
    ALLERGENS(R.string.wine_facts_allergens_title),
    BOTTLES_PRODUCED(R.string.wine_facts_bottles_produced_title),
    CLOSURE(R.string.wine_facts_closure_title),
    AGEING(R.string.wine_facts_ageing_title),
    SWEETNESS(R.string.wine_facts_sweetness_title),
    ACIDITY(R.string.wine_facts_acidity_title),
    EAN_NUMBER(R.string.wine_facts_ean_number_title),
    WINEMAKER(R.string.wine_facts_winemaker_title_title);

    public final int titleRes;
    FactSection(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }
}
