/*
 * Caches the image, name, description and location views of a merchant row; MerchantClickListener
 * uses image as the shared element for its screen transition.
 */
package d.v.m0.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class MerchantViewHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are not final, so code holding the holder can reassign them after construction.
     */
    public ImageView image;
    public TextView merchantName;
    public TextView description;
    public ImageView locationIcon;
    public TextView locationText;

    public MerchantViewHolder(View itemView) {
        super(itemView);

        // Each lookup runs once per holder, and an id missing from the row layout leaves its field
        // null.
        image = (ImageView) itemView.findViewById(R.id.image);
        merchantName = (TextView) itemView.findViewById(R.id.merchant_name);
        locationIcon = (ImageView) itemView.findViewById(R.id.location);
        locationText = (TextView) itemView.findViewById(R.id.location_text);
        description = (TextView) itemView.findViewById(R.id.description);
    }
}
