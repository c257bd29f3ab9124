/*
 * Shows vintages in a list, giving each row the wine label image, wine name, wine type label,
 * winery name and a region line with the country's flag. getView reuses a cached holder and builds
 * the region text from the wine's local region and country code. It clears each view whose data is
 * missing, so recycled rows show no old values. Label images load through Picasso; without a label
 * uri, any pending load is cancelled.
 */
package app.ui.adapters;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import app.vintage.VintageHelper;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.views.ViewUtils;

import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public class VintageAdapter2 extends ArrayAdapter<Vintage> {
    public final String TAG = VintageAdapter2.class.getSimpleName();
    public LayoutInflater inflater;
    /**
     * The caller's row layout, used for every row; the region view may be absent from it, which is
     * why it is null-checked.
     */
    public int layoutResId;

    public static class VintageViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView redView;
        public TextView regionView;
        public TextView wineryView;
    }

    public VintageAdapter2(Context context, int layoutResId, List<Vintage> vintages) {
        super(context, layoutResId, vintages);
        this.layoutResId = layoutResId;
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VintageViewHolder vintageViewHolder;
        // A view without a holder tag is inflated fresh. Because inflate gets a null parent, the
        // root's layout attributes are not resolved against the list.
        if (view == null || view.getTag() == null) {
            view = this.inflater.inflate(this.layoutResId, null);
            vintageViewHolder = new VintageViewHolder();
            vintageViewHolder.imageView = (ImageView) view.findViewById(R.id.wineimage);
            vintageViewHolder.nameView = (TextView) view.findViewById(R.id.winename_textView);
            vintageViewHolder.wineryView = (TextView) view.findViewById(R.id.wineryname_textView);
            vintageViewHolder.redView = (TextView) view.findViewById(R.id.txt_red);
            vintageViewHolder.regionView = (TextView) view.findViewById(R.id.region_country);
            view.setTag(vintageViewHolder);
        } else {
            vintageViewHolder = (VintageViewHolder) view.getTag();
        }
        Vintage vintage = getItem(position);
        Wine local_wine = vintage.getLocal_wine();
        vintage.getWineImage();
        // Region and country are read through the wine, so a vintage without a local wine has
        // neither.
        Region local_region = local_wine != null ? local_wine.getLocal_region() : null;
        String country = local_region != null ? local_region.getCountry() : null;
        String name;
        // The region text joins the region name and the localized country. A region "Rioja" with a
        // country code shows "Rioja, " followed by that code's display name in defaultLocale2.
        // With no region name, only the country name is used; with neither, the text is null.
        if (local_region != null && !TextUtils.isEmpty(local_region.getName())) {
            name = local_region.getName();
            if (!TextUtils.isEmpty(country)) {
                name = AppUtils.newStringBuilder(name, ", ").append(new Locale("", country).getDisplayCountry(MainApplication.defaultLocale2)).toString();
            }
        } else if (!TextUtils.isEmpty(country)) {
            name = new Locale("", country).getDisplayCountry(MainApplication.defaultLocale2);
        } else {
            name = null;
        }
        // The region view is cleared when there is no country, so a recycled row shows no old
        // value.
        if (!(vintageViewHolder.regionView == null || TextUtils.isEmpty(country))) {
            // The country flag drawable is placed to the left of the text.
            vintageViewHolder.regionView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(getContext(), country), null, null, null);
            vintageViewHolder.regionView.setVisibility(View.VISIBLE);
            vintageViewHolder.regionView.setText(name);
        } else if (vintageViewHolder.regionView != null) {
            vintageViewHolder.regionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            vintageViewHolder.regionView.setText(null);
        }
        // Name and type label are set only when the wine exists; the name is set again further
        // down for every row.
        if (local_wine != null) {
            vintageViewHolder.nameView.setText(vintage.getLocal_wine().getName());
            vintageViewHolder.redView.setText(CheckoutUtils.getWineTypeLabel(vintage.getLocal_wine().getType_id(), CoreApplication.instance));
        }
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        String wineryName;
        // For a vintage without a local wine, getLocal_wine() returns null here, and the resulting
        // exception is logged and treated as no winery.
        try {
            if (vintage.getLocal_wine().getLocal_winery() != null) {
                wineryName = vintage.getLocal_wine().getLocal_winery().getName();
            } else {
                wineryName = "";
            }
        } catch (Exception e) {
            Log.e(this.TAG, "Exception: ", e);
            wineryName = "";
        }
        // An empty winery name clears the view instead of leaving the previous row's text.
        if (!TextUtils.isEmpty(wineryName)) {
            vintageViewHolder.wineryView.setText(wineryName);
        } else {
            vintageViewHolder.wineryView.setText(null);
        }
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        // Final name for the row: the wine's name, or an empty string when there is no wine.
        if (local_wine != null) {
            vintageViewHolder.nameView.setText(local_wine.getName());
        } else {
            vintageViewHolder.nameView.setText("");
        }
        Uri labelImageUri = VintageHelper.getLabelImageUri(vintage);
        // No label uri means any pending request for the image view is cancelled and the image is
        // cleared.
        if (labelImageUri != null) {
            // Loads the label fitted and center-cropped to the image view, with a placeholder
            // resource shown while it loads.
            RequestCreator request = Picasso.get().load(labelImageUri);
            request.placeholder(2131233144);
            request.fit();
            request.centerCrop();
            request.into(vintageViewHolder.imageView, null);
        } else {
            Picasso.get().cancelRequest(vintageViewHolder.imageView);
            vintageViewHolder.imageView.setImageDrawable(null);
        }
        return view;
    }
}
