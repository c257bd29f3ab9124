/*
 * Binds the header card of a vintage page: winery name, wine name with year, an origin line of
 * type, region and country, and an edit button. When present, the user's own UserVintage supplies
 * country, region and any local corrections, which take precedence over the catalog Vintage and
 * its Wine; otherwise the Vintage alone is used. vintage must be non-null, since its wine and year
 * are read without checks. userVintage may be null, and then the edit button is hidden.
 */
package app.vintage.details;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.elbevik.activities.MixedCaseActivity;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;
public class VintageDetailsAdapter extends BaseSectionAdapter {
    public static final String TAG;
    public final FragmentActivity activity;
    /**
     * Optional user-owned record; null means no corrections and no edit action. It is read at bind
     * time.
     */
    public UserVintage userVintage;
    public Vintage vintage;

    static {
        TAG = "v2";
    }

    public static class DetailsViewHolder extends RecyclerView.ViewHolder {
        public final Button editButton = itemView.findViewById(R.id.edit);
        public final TextView type_region_country = itemView.findViewById(R.id.type_region_country);
        public final TextView wineName = itemView.findViewById(R.id.wine_name);
        public final TextView wineryName = itemView.findViewById(R.id.winery_name);

        public DetailsViewHolder(View view) {
            super(view);
            itemView.findViewById(R.id.tool_tip);
            itemView.findViewById(R.id.tool_tip_divider);
        }
    }

    public VintageDetailsAdapter(AdapterConfig adapterConfig, FragmentActivity activity, UserVintage userVintage, Vintage vintage) {
        super(adapterConfig);
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericViewHolder, int position) {
        DetailsViewHolder viewHolder = (DetailsViewHolder) genericViewHolder;
        String country;
        String region;
        // Country and region come from the user record when there is one, and otherwise from the
        // catalog vintage.
        if (this.userVintage != null) {
            country = UserVintageUtils.getCountry3(this.userVintage);
            region = UserVintageUtils.getRegionName(this.userVintage);
        } else {
            country = VintageHelper.getCountry2(this.vintage);
            region = VintageHelper.getRegionName(this.vintage);
        }
        String fallbackText = "";
        WineType wineType = null;
        String wineryName;
        String vintageYear;
        String wineName;
        UserVintage correctedVintage = this.userVintage;
        Wine wine = this.vintage.getLocal_wine();
        // Winery name fallbacks, in order: the user's corrected name; the wine's embedded winery
        // when the wine has no winery id; the winery loaded by id from the database; else empty. A
        // wine with a winery id but no stored row therefore shows an empty name.
        if (correctedVintage != null && correctedVintage.getLocal_corrections() != null && !TextUtils.isEmpty(correctedVintage.getLocal_corrections().getWinery_name())) {
            wineryName = correctedVintage.getLocal_corrections().getWinery_name();
        } else if (wine != null && wine.getWinery_id() == null && wine.getLightWinery() != null && !TextUtils.isEmpty(wine.getLightWinery().getName())) {
            wineryName = wine.getLightWinery().getName();
        } else {
            Winery winery;
            if (wine != null && wine.getWinery_id() != null) {
                winery = WineDatabaseHelper.getWineryDao().load(wine.getWinery_id());
            } else {
                winery = null;
            }
            if (winery != null && !TextUtils.isEmpty(winery.getName())) {
                wineryName = winery.getName();
            } else {
                wineryName = "";
            }
        }
        viewHolder.wineryName.setText(wineryName);
        // A corrected year is used only when AppUtils finds it non-empty; otherwise the catalog
        // year is used.
        if (this.userVintage != null && this.userVintage.getLocal_corrections() != null && !AppUtils.isVintageYearEmpty(this.userVintage)) {
            vintageYear = this.userVintage.getLocal_corrections().getVintage_year();
        } else {
            vintageYear = this.vintage.getYear();
        }
        // Wine name precedence: the corrected name, then the catalog wine's name, else null.
        if (this.userVintage != null && this.userVintage.getLocal_corrections() != null && !AppUtils.isWineNameEmpty(this.userVintage)) {
            wineName = this.userVintage.getLocal_corrections().getWine_name();
        } else if (this.vintage.getLocal_wine() != null) {
            wineName = this.vintage.getLocal_wine().getName();
        } else {
            wineName = null;
        }

        final TextView wineNameTv = viewHolder.wineName;
        String mixedCaseTag = MixedCaseActivity.TAG;

        // U.V. years show the name alone, and N.V. years append the localized N.V. text. Any other
        // year is appended as is, so the name Reserva with the year 2016 shows Reserva 2016.
        // Matching ignores case.
        if ("U.V.".equalsIgnoreCase(vintageYear)) {
            wineNameTv.setText(wineName);
        } else if ("N.V.".equalsIgnoreCase(vintageYear)) {
            wineNameTv.setText((wineName != null ? wineName : fallbackText) + ' ' + wineNameTv.getContext().getString(R.string.n_v));
        } else {
            wineNameTv.setText((wineName == null ? "" : wineName) + ' ' + (vintageYear != null ? vintageYear : fallbackText));
        }

        // Wine type follows the same precedence, with UNKNOWN passed when neither source has one.
        if (this.userVintage != null && this.userVintage.getLocal_corrections() != null && this.userVintage.getLocal_corrections().getWine_type_id() != null) {
            wineType = this.userVintage.getLocal_corrections().getWine_type_id();
        } else if (this.vintage.getLocal_wine() != null) {
            wineType = this.vintage.getLocal_wine().getType_id();
        }
        MixedCaseActivity.setOriginText(viewHolder.type_region_country, country, region, wineType == null ? WineType.UNKNOWN : wineType);
        UserVintage userVintage = this.userVintage;
        Button editVintageAction = viewHolder.editButton;
        // The edit listener is attached only when there is a user record.
        if (userVintage != null) {
            editVintageAction.setOnClickListener(new EditUserVintageClickListener(this, userVintage));
        }
        // Shown only when online with a user record, which is also the only case where a listener
        // was attached above. Otherwise it is hidden, so a recycled holder never shows a stale
        // edit button.
        if (CheckoutUtils.isOnline() && userVintage != null) {
            if (editVintageAction.hasOnClickListeners()) {
                editVintageAction.setVisibility(View.VISIBLE);
            } else {
                editVintageAction.setVisibility(View.GONE);
            }
        } else {
            editVintageAction.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DetailsViewHolder(AppUtils.inflateLayout(parent, R.layout.vintage_details_top_redesign, parent, false));
    }
}
