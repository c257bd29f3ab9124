/*
 * Lists nearby places with name, category, distance from an origin, a check mark on the selected
 * row and a verified-wine-list badge. Rows reuse a ViewHolder stored in the view's tag. Distances
 * are computed only after the caller sets originLat and originLng. The unit system comes from the
 * saved country preference, which the constructor reads into a static flag shared by every adapter
 * instance.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.views.SpannableTextView;

import app.core.LanguageUtils;
import app.vintage.UserUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public class NearbyPlacesAdapter extends BaseAdapter {
    /**
     * This field is static, so constructing any adapter overwrites the unit choice used by all
     * instances.
     */
    public static boolean useImperial;
    public Context context;
    public DecimalFormat distanceFormat;
    public LayoutInflater inflater;
    public Double originLat;
    public Double originLng;
    public ArrayList<Place> places;
    /**
     * -1 means no row is selected; otherwise the row at this position shows the check mark.
     */
    public int selectedPosition = -1;

    public static class ViewHolder {
        public TextView nameView;
        public TextView categoryView;
        public SpannableTextView distanceView;
        public ImageView logoView;
        public ImageView checkView;
        public TextView verifiedView;

        private ViewHolder() {
        }
    }

    public NearbyPlacesAdapter(Context context, List<Place> list) {
        // The list is copied into a new ArrayList, so later adds or removes on the caller's list
        // do not change the rows.
        this.places = new ArrayList<>(list);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
        // Imperial units are used when the saved country code, or "us" if none is saved, is in
        // LanguageUtils.regionCodes.
        useImperial = LanguageUtils.regionCodes.contains(countryCode);
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        this.distanceFormat = decimalFormat;
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
    }

    @Override
    public int getCount() {
        return this.places.size();
    }

    @Override
    public Object getItem(int position) {
        return this.places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        long distance;
        ViewHolder viewHolder;
        Place place = this.places.get(position);
        // A view without a tag is inflated anew, so only views built here are reused.
        if (view == null || view.getTag() == null) {
            viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.scanning_activity_nearby_places_item, parent, false);
            viewHolder.nameView = (TextView) view.findViewById(R.id.txtLocationName);
            viewHolder.categoryView = (TextView) view.findViewById(R.id.txtLocationCategory);
            viewHolder.distanceView = (SpannableTextView) view.findViewById(R.id.txtDistanceToAddress);
            viewHolder.checkView = (ImageView) view.findViewById(R.id.imgCheckMark);
            viewHolder.logoView = (ImageView) view.findViewById(R.id.imgViewLocationLogo);
            viewHolder.verifiedView = (TextView) view.findViewById(R.id.txtHasVerifiedWineList);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String name = place.getName();
        String category = place.getCategory();
        String street = place.getAddress() == null ? null : place.getAddress().street;
        if (place.getLat() != null && place.getLng() != null && this.originLat != null && this.originLng != null) {
            float[] distanceResults = new float[1];
            Location.distanceBetween(this.originLat.doubleValue(), this.originLng.doubleValue(), place.getLat().doubleValue(), place.getLng().doubleValue(), distanceResults);
            // The float distance in metres is truncated, so a place less than a metre away counts
            // as 0 and shows no distance, just as when any coordinate is missing.
            distance = (long) distanceResults[0];
        } else {
            distance = 0;
        }
        if (!TextUtils.isEmpty(name)) {
            viewHolder.nameView.setText(name);
        } else {
            viewHolder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(category)) {
            viewHolder.categoryView.setVisibility(View.VISIBLE);
            viewHolder.categoryView.setText(category);
        } else {
            viewHolder.categoryView.setText("");
        }
        TextView distanceView = viewHolder.distanceView;
        boolean imperial = useImperial;
        distanceView.setVisibility(View.GONE);
        if (distance > 0) {
            try {
                distanceView.setVisibility(View.VISIBLE);
                Resources resources = MyApplication.appContext.getResources();
                // distances up to 1 km are rounded up to the next 10 m
                String distanceText = distance > 1000 ? imperial ? String.format(resources.getString(R.string.mi), Long.valueOf(Math.round(distance * 6.21371E-4d))) : String.format(resources.getString(R.string.km), Long.valueOf(distance / 1000)) : imperial ? String.format(resources.getString(R.string.x_yd), Double.valueOf((10 - (distance % 10) + distance) * 1.09361d)) : String.format(resources.getString(R.string.x_m), Long.valueOf(10 - (distance % 10) + distance));
                // The plain distance text is set first and is replaced by a distance-plus-street
                // text when the address has a street.
                distanceView.setText(String.format(resources.getString(R.string.date_location_price_placeholder_medium_1), distanceText));
                if (!TextUtils.isEmpty(street)) {
                    distanceView.setText(String.format(resources.getString(R.string.distance_to_address_placeholder_medium), distanceText, street));
                }
            } catch (Exception e) {
                Log.e(UserUtils.TAG, "Exception : ", e);
            }
        }
        if (this.selectedPosition != -1 && this.selectedPosition == position) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkView.setVisibility(View.GONE);
        }
        // Verified places show the badge text; the logo background is assigned only in this
        // branch.
        if (place.getHas_verified_wine_list()) {
            viewHolder.verifiedView.setVisibility(View.VISIBLE);
            // logo background for places with a verified wine list
            viewHolder.logoView.setBackgroundResource(2131232453);
        } else {
            viewHolder.verifiedView.setVisibility(View.GONE);
        }
        return view;
    }
}
