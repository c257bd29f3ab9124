/*
 * Shows a wine's facts as one list item that hosts a nested list of per-section binders. The
 * constructor creates one binder per section and adds them to a shared AdapterGroup in a fixed
 * order. Callers set vintage, userVintage, wineFacts and rows, then call refresh, which reruns
 * updateSections to hide every binder and then fill and show only those whose section appears in
 * rows and has data. The region binder does not depend on rows: it is shown whenever the vintage's
 * wine has a region. onCreateViewHolder points each created holder's inner RecyclerView at that
 * same AdapterGroup.
 */
package app.labelscan.sections;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineFacts;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.elbevik.binders.GrapeBinderAdapter;
import app.elbevik.binders.RegionBinder;
import app.elbevik.binders.StringListBinderAdapter;
import app.elbevik.binders.StyleBinder;
import app.util.AppUtils;
import app.vintage.details.BaseSectionAdapter;

import app.recycler.binding.AdapterConfig;
import app.recycler.sections.AdapterGroup;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class WineFactsAdapter extends BaseSectionAdapter {

    /**
     * Used both as the context handed to the binders and to resolve the string resources that
     * become section entries.
     */
    public final FragmentActivity activity;
    /**
     * Binders are created once in the constructor and reused; updateSections only rebinds them and
     * flips their visible flags.
     */
    public RegionBinder regionAdapter;
    public StyleBinder styleAdapter;
    public GrapeBinderAdapter grapeAdapter;
    /**
     * Each of the eleven StringListBinderAdapter fields below gets a header resource and a list of
     * display strings through setData, and differs only in which section case fills it.
     */
    public StringListBinderAdapter alcoholAdapter;
    public StringListBinderAdapter certificationAdapter;
    public StringListBinderAdapter dietaryAdapter;
    public StringListBinderAdapter allergenAdapter;
    public StringListBinderAdapter bottlesAdapter;
    public StringListBinderAdapter closureAdapter;
    public StringListBinderAdapter ageingAdapter;
    public StringListBinderAdapter sweetnessAdapter;
    public StringListBinderAdapter acidityAdapter;
    public StringListBinderAdapter eanAdapter;
    public StringListBinderAdapter winemakerAdapter;

    /**
     * Decides which sections may appear: a section is filled only if some row returns it from
     * getSection. When this is null, region is the only section that can show.
     */
    public List<FactRow> rows;
    /**
     * Read without a null check by every case from ALCOHOL through EAN_NUMBER, so it must be set
     * before rows names any of those sections.
     */
    public WineFacts wineFacts;
    public UserVintage userVintage;
    /**
     * Source of the region, the regional style, the grape fallbacks and the winemaker name; the
     * WINEMAKER case reads it without a null check.
     */
    public Vintage vintage;
    /**
     * Shared by every view holder this adapter creates; its binders list holds the binders in the
     * order the constructor adds them.
     */
    public AdapterGroup adapter = new AdapterGroup();

    public WineFactsAdapter(FragmentActivity activity, AdapterConfig adapterConfig) {
        super(adapterConfig);

        this.activity = activity;
        // Binders are added in this fixed order, whatever order rows lists the sections in.
        adapter.binders.add(regionAdapter = new RegionBinder(adapterConfig));
        adapter.binders.add(styleAdapter = new StyleBinder(adapterConfig));
        adapter.binders.add(grapeAdapter = new GrapeBinderAdapter(adapterConfig));
        adapter.binders.add(alcoholAdapter = new StringListBinderAdapter(adapterConfig));
        adapter.binders.add(certificationAdapter = new StringListBinderAdapter(adapterConfig));
        adapter.binders.add(dietaryAdapter = new StringListBinderAdapter(adapterConfig));
        adapter.binders.add(allergenAdapter = new StringListBinderAdapter(adapterConfig));
        adapter.binders.add(bottlesAdapter = new StringListBinderAdapter(adapterConfig));
        adapter.binders.add(closureAdapter = new StringListBinderAdapter(adapterConfig));
        adapter.binders.add(ageingAdapter = new StringListBinderAdapter(adapterConfig));
        adapter.binders.add(sweetnessAdapter = new StringListBinderAdapter(adapterConfig));
        adapter.binders.add(acidityAdapter = new StringListBinderAdapter(adapterConfig));
        adapter.binders.add(eanAdapter = new StringListBinderAdapter(adapterConfig));
        adapter.binders.add(winemakerAdapter = new StringListBinderAdapter(adapterConfig));
        // With every data field still null at this point, this call leaves each binder hidden
        // until the fields are set and refresh is called.
        updateSections();
    }

    /** Rebuilds the sections from the fields just set, then redraws them. */
    @Override
    public void refresh() {
        updateSections();
        super.refresh();
    }

    /**
     * Rebuilds binder contents from vintage, userVintage, wineFacts and rows. Call it again after
     * changing any of those fields. A section with no usable data is skipped with continue, which
     * leaves that binder hidden.
     */
    public final void updateSections() {
        // Every binder is reset to hidden, so a section whose data has gone away is not shown.
        regionAdapter.visible = styleAdapter.visible = grapeAdapter.visible = alcoholAdapter.visible = false;
        certificationAdapter.visible = dietaryAdapter.visible = allergenAdapter.visible = bottlesAdapter.visible = false;
        closureAdapter.visible = ageingAdapter.visible = sweetnessAdapter.visible = acidityAdapter.visible = false;
        eanAdapter.visible = winemakerAdapter.visible = false;

        // The region needs both the vintage and its local wine; if either link is null the region
        // binder stays hidden.
        Region region = vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getLocal_region() : null;
        if (region != null) {
            regionAdapter.bind(activity, R.string.region, region);
            regionAdapter.visible = true;
        }

        // Each section always fills the same binder, so the order of rows does not change what is
        // shown, and a repeated section just binds the same binder again with the same data.
        if (rows != null) {
            for (FactRow row : rows) {
                FactSection section = row.getSection();
                if (section == null) {
                    continue;
                }
                // A fresh list for each row; the region-style and grape cases never use it.
                List<String> data = new ArrayList<>();
                switch (section) {
                    case REGIONAL_STYLE:
                        WineStyle style = vintage != null && vintage.getLocal_wine() != null
                                ? vintage.getLocal_wine().getWineStyle() : null;
                        if (style == null) {
                            continue;
                        }
                        // The style binder is set up through fields rather than setData, so
                        // refresh has to come after context, headerRes and style are all assigned.
                        styleAdapter.context = activity;
                        styleAdapter.headerRes = section.titleRes;
                        styleAdapter.style = style;
                        styleAdapter.refresh();
                        styleAdapter.visible = true;
                        break;
                    case GRAPES:
                        // User corrections take precedence, then the vintage's grapes, then the wine's.
                        List<Grape> grapes = null;
                        List<Grape> correctedGrapes = userVintage != null && userVintage.getLocal_corrections() != null
                                ? userVintage.getLocal_corrections().getGrapeList() : null;
                        // Only a non-empty correction list wins; a correction list that is null or
                        // empty falls through to the vintage's grapes.
                        if (correctedGrapes != null && !correctedGrapes.isEmpty()) {
                            // The emptiness test above used the list read before the reset; the
                            // list that is shown is read again after resetGrapeList.
                            userVintage.getLocal_corrections().resetGrapeList();
                            grapes = userVintage.getLocal_corrections().getGrapeList();

                        } else if (vintage != null) {
                            vintage.resetGrapeList();
                            grapes = vintage.getGrapeList();
                            // Falls back to the wine's grapes only when the vintage list is null
                            // or empty. For example, with no corrections, an empty vintage list
                            // and a wine list of two grapes, both wine grapes are shown.
                            if ((grapes == null || grapes.isEmpty()) && vintage.getLocal_wine() != null) {
                                vintage.getLocal_wine().resetGrapeList();
                                grapes = vintage.getLocal_wine().getGrapeList();
                            }
                        }

                        if (grapes == null || grapes.isEmpty()) {
                            continue;
                        }
                        grapeAdapter.setData(activity, section.titleRes, grapes);
                        grapeAdapter.visible = true;
                        break;
                    case ALCOHOL:
                        // Shown when alcohol is non-null and non-zero or the wine is flagged
                        // non-alcoholic; a null flag counts as false.
                        if (!hasNonZero(wineFacts.getAlcohol()) &&
                                !Boolean.TRUE.equals(wineFacts.getNon_alcoholic())) {
                            continue;
                        }

                        // A non-null alcohol value takes priority over the non-alcoholic label.
                        // For example, alcohol 13.5 gives the single entry "13.5", and a null
                        // alcohol with the flag true gives the localized non-alcoholic text.
                        if (wineFacts.getAlcohol() != null) {
                            data.add(String.valueOf(wineFacts.getAlcohol()));
                        } else if (Boolean.TRUE.equals(wineFacts.getNon_alcoholic())) {
                            data.add(activity.getString(R.string.wine_facts_non_alcoholic));
                        }
                        if (data.isEmpty()) {
                            continue;
                        }
                        alcoholAdapter.setData(activity, section.titleRes, data);
                        alcoholAdapter.visible = true;
                        break;
                    case CERTIFICATION:
                        if (!Boolean.TRUE.equals(wineFacts.getCertified_biodynamic()) &&
                                !Boolean.TRUE.equals(wineFacts.getCertified_organic())) {
                            continue;
                        }

                        // Organic is added before biodynamic, so a wine with both flags gets two
                        // entries in that order.
                        if (Boolean.TRUE.equals(wineFacts.getCertified_organic())) {
                            data.add(activity.getString(R.string.wine_facts_organic));
                        }
                        if (Boolean.TRUE.equals(wineFacts.getCertified_biodynamic())) {
                            data.add(activity.getString(R.string.wine_facts_biodynamic));
                        }
                        if (data.isEmpty()) {
                            continue;
                        }
                        certificationAdapter.setData(activity, section.titleRes, data);
                        certificationAdapter.visible = true;
                        break;
                    case DIETARY_INFORMATION:
                        // Each true flag adds one entry, in vegan, kosher, mevushal order; false
                        // or null flags add nothing.
                        if (!Boolean.TRUE.equals(wineFacts.getVegan_friendly()) &&
                                !Boolean.TRUE.equals(wineFacts.getKosher()) &&
                                !Boolean.TRUE.equals(wineFacts.getMevushal())) {
                            continue;
                        }

                        if (Boolean.TRUE.equals(wineFacts.getVegan_friendly())) {
                            data.add(activity.getString(R.string.wine_facts_vegan));
                        }
                        if (Boolean.TRUE.equals(wineFacts.getKosher())) {
                            data.add(activity.getString(R.string.wine_facts_kosher));
                        }
                        if (Boolean.TRUE.equals(wineFacts.getMevushal())) {
                            data.add(activity.getString(R.string.wine_facts_mevushal));
                        }
                        if (data.isEmpty()) {
                            continue;
                        }
                        dietaryAdapter.setData(activity, section.titleRes, data);
                        dietaryAdapter.visible = true;
                        break;
                    case ALLERGENS:
                        // The milk, egg and added-sulfite flags each add one entry in that order,
                        // so a wine with only sulfites shows a single entry.
                        if (!Boolean.TRUE.equals(wineFacts.getContains_milk_allergens()) &&
                                !Boolean.TRUE.equals(wineFacts.getContains_egg_allergens()) &&
                                !Boolean.TRUE.equals(wineFacts.getContains_added_sulfites())) {
                            continue;
                        }

                        if (Boolean.TRUE.equals(wineFacts.getContains_milk_allergens())) {
                            data.add(activity.getString(R.string.wine_facts_milk));
                        }
                        if (Boolean.TRUE.equals(wineFacts.getContains_egg_allergens())) {
                            data.add(activity.getString(R.string.wine_facts_egg));
                        }
                        if (Boolean.TRUE.equals(wineFacts.getContains_added_sulfites())) {
                            data.add(activity.getString(R.string.wine_facts_sulfites));
                        }
                        if (data.isEmpty()) {
                            continue;
                        }
                        allergenAdapter.setData(activity, section.titleRes, data);
                        allergenAdapter.visible = true;
                        break;
                    case BOTTLES_PRODUCED:
                        // A null or zero production size hides the section; any other count is
                        // shown as its plain number, for example 12000 gives "12000".
                        if (wineFacts.getProduction_size_bottles() == null || wineFacts.getProduction_size_bottles() == 0) {
                            continue;
                        }
                        data.add(String.valueOf(wineFacts.getProduction_size_bottles()));
                        bottlesAdapter.setData(activity, section.titleRes, data);
                        bottlesAdapter.visible = true;
                        break;
                    case CLOSURE:
                        // TextUtils.isEmpty treats null and "" alike, so either one hides the
                        // section; any other closure text is shown unchanged.
                        if (TextUtils.isEmpty(wineFacts.getClosure())) {
                            continue;
                        }
                        data.add(wineFacts.getClosure());
                        if (data.isEmpty()) {
                            continue;
                        }
                        closureAdapter.setData(activity, section.titleRes, data);
                        closureAdapter.visible = true;
                        break;
                    case AGEING:
                        // A null or zero oak-ageing value hides the section; any other value is
                        // shown as its plain number with no unit added.
                        if (wineFacts.getOak_aged() == null || wineFacts.getOak_aged() == 0) {
                            continue;
                        }
                        data.add(String.valueOf(wineFacts.getOak_aged()));
                        if (data.isEmpty()) {
                            continue;
                        }
                        ageingAdapter.setData(activity, section.titleRes, data);
                        ageingAdapter.visible = true;
                        break;
                    case SWEETNESS:
                        // Shown if there is a sweetness label or a residual sugar value that is
                        // non-null and non-zero.
                        if (TextUtils.isEmpty(wineFacts.getSweetness()) &&
                                !hasNonZero(wineFacts.getResidual_sugar_grams_per_liter())) {
                            continue;
                        }

                        // Residual sugar is formatted with the measurement string. When a label is
                        // also present, the entry is the label followed directly by that text in
                        // parentheses. For example, label "Dry" and sugar 4.0 give "Dry(", then
                        // the measurement text built from "4.0", then ")".
                        if (wineFacts.getResidual_sugar_grams_per_liter() != null) {
                            String rs = activity.getString(R.string.wine_facts_measurement, String.valueOf(wineFacts.getResidual_sugar_grams_per_liter()));
                            if (!TextUtils.isEmpty(wineFacts.getSweetness())) {
                                data.add(wineFacts.getSweetness() + "(" + rs + ")");
                            } else {
                                data.add(rs);
                            }
                        } else if (!TextUtils.isEmpty(wineFacts.getSweetness())) {
                            data.add(wineFacts.getSweetness());
                        }

                        if (data.isEmpty()) {
                            continue;
                        }
                        sweetnessAdapter.setData(activity, section.titleRes, data);
                        sweetnessAdapter.visible = true;
                        break;
                    case ACIDITY:
                        // Shown when either pH or acidity is non-null and non-zero; each non-null
                        // value then adds its own formatted entry, pH first.
                        if (!hasNonZero(wineFacts.getPh()) && !hasNonZero(wineFacts.getAcidity_grams_per_liter())) {
                            continue;
                        }
                        if (wineFacts.getPh() != null) {
                            data.add(activity.getString(R.string.wine_facts_ph, String.valueOf(wineFacts.getPh())));
                        }
                        if (wineFacts.getAcidity_grams_per_liter() != null) {
                            data.add(activity.getString(R.string.wine_facts_measurement, String.valueOf(wineFacts.getAcidity_grams_per_liter())));
                        }
                        if (data.isEmpty()) {
                            continue;
                        }
                        acidityAdapter.setData(activity, section.titleRes, data);
                        acidityAdapter.visible = true;
                        break;
                    case EAN_NUMBER:
                        // A null or empty code hides the section; otherwise the code string is
                        // shown as given.
                        if (TextUtils.isEmpty(wineFacts.getEan())) {
                            continue;
                        }
                        data.add(wineFacts.getEan());
                        if (data.isEmpty()) {
                            continue;
                        }
                        eanAdapter.setData(activity, section.titleRes, data);
                        eanAdapter.visible = true;
                        break;
                    case WINEMAKER:
                        // The winemaker comes from the vintage rather than wineFacts; a null or
                        // empty name hides the section.
                        if (TextUtils.isEmpty(vintage.getWinemaker())) {
                            continue;
                        }
                        data.add(vintage.getWinemaker());
                        if (data.isEmpty()) {
                            continue;
                        }
                        winemakerAdapter.setData(activity, section.titleRes, data);
                        winemakerAdapter.visible = true;
                        break;
                    default:
                        break;
                }
            }

        }

    }

    /**
     * Returns false for null, 0f and -0f, since the unboxed comparison treats both zeros as equal.
     * Any other value returns true, NaN included.
     */
    public final boolean hasNonZero(Float number) {
        return number != null && 0f != number;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No per-position binding is done here: the holder's inner list already got the shared
        // group in onCreateViewHolder.
        FactsViewHolder factsHolder = (FactsViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FactsViewHolder holder = new FactsViewHolder(AppUtils.inflateLayout(parent, R.layout.wine_facts_binder, parent, false));
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer one.
        holder.recyclerView.setNestedScrollingEnabled(false);
        // Every holder gets the same AdapterGroup, so binder changes made by updateSections show
        // in whichever holder is on screen.
        holder.recyclerView.setAdapter(adapter);
        return holder;
    }

    /**
     * Holds the nested RecyclerView found under R.id.recycler_view in the wine_facts_binder
     * layout.
     */
    public static class FactsViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;


        public FactsViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
