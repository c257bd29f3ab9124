/*
 * Builds a selectable row for one vintage, showing the wine's name, winery and type label plus a
 * rounded image loaded with Picasso. A tap reports the wine id to the edit activity, which is held
 * weakly. The caller chooses the row layout through layoutId. That layout must contain the four
 * view ids looked up in getView.
 */
package app.listitems;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.EditWineForWineListActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;

import app.checkout.util.CheckoutUtils;
import app.vintage.VintageHelper;



import java.lang.ref.WeakReference;

import soltator.web.app.R;

public class WineItem implements ListRowItem, View.OnClickListener {
    public WeakReference<EditWineForWineListActivity> activityRef;
    public VintageBackend vintage;
    public int layoutId;

    public WineItem(EditWineForWineListActivity activity, int layoutId, VintageBackend vintage) {
        activityRef = new WeakReference<>(activity);
        this.layoutId = layoutId;
        this.vintage = vintage;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {

        WineViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, on the first bind only. A recycled view's tag is cast to
            // WineViewHolder below.
            convertView = inflater.inflate(layoutId, null);
            holder = new WineViewHolder();
            holder.wineImage = (ImageView) convertView.findViewById(R.id.wineimage);
            holder.nameView = (TextView) convertView.findViewById(R.id.winename_textView);
            holder.wineryView = (TextView) convertView.findViewById(R.id.wineryname_textView);
            holder.redView = (TextView) convertView.findViewById(R.id.txt_red);
            convertView.setTag(holder);
        } else {
            holder = (WineViewHolder) convertView.getTag();
        }

        WineBackend wine = vintage.wine;
        // Name, winery and type label are written only when the vintage has a wine, and the winery
        // name only when a winery is present.
        if (wine != null) {
            holder.nameView.setText(wine.getName());
            Winery wineryBackend = wine.winery;
            if (wineryBackend != null) {
                holder.wineryView.setText(wineryBackend.getName());
            }
            WineType wineType = wine.getType_id();
            // An UNKNOWN type yields an empty label. Any other type gets the label from
            // CheckoutUtils, resolved with the application instance as context.
            String wineTypeText = WineType.UNKNOWN.equals(wineType) ? "" : CheckoutUtils.getWineTypeLabel(wineType, CoreApplication.instance);
            holder.redView.setText(wineTypeText);
        }

        WineImageBackend image = vintage.image;
        // Without an image, or when the helper finds no variation URI, the URI is null.
        Uri variationUri = image != null && VintageHelper.getVariationUri(image.variations) != null ? VintageHelper.getVariationUri(vintage.image
                .variations) : null;
        // On a null URI Picasso performs no load, cancels any pending request on the ImageView and
        // shows the placeholder. A reused row therefore doesn't keep a previous wine's image.
        RequestCreator request = Picasso.get().load(variationUri);
        // fit() resizes the image to the ImageView's measured size, waiting for layout if needed.
        request.fit();
        request.placeholder(R.drawable.image_no_image);
        // Applies the shared corner-radius transformation from PicassoHelper.
        request.transform(PicassoHelper.transformationCornerRadiusFive);
        // No callback is passed, so success or failure is not observed here.
        request.into(holder.wineImage, null);

        // The listener is re-set each bind, so a reused row reports this item's wine.
        convertView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tap is dropped when the activity has been collected or the vintage has no wine.
        if (activityRef != null && activityRef.get() != null) {
            Wine wine = vintage.wine;
            if (wine != null){
                activityRef.get().onWineClicked(wine.getId());
            }
        }
    }

    @Override
    public int getViewType() {
        // View type 2; the adapter uses this number to pick a recycled view for the row.
        return 2;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public static class WineViewHolder {
        public ImageView wineImage;
        public TextView nameView;
        public TextView wineryView;
        public TextView redView;
    }
}
