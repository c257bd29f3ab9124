/*
 * Shows one row of an order history list with the merchant's square image and name. It joins an
 * OrderHistoryAdapter as a single-item ListItem and inflates the merchant item layout into a
 * MerchantViewHolder. On bind it loads the medium square image variation through Picasso with
 * rounded corners, or sets a square placeholder when there is none.
 */
package app.market.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.WhitneyTextView;

import app.vintage.PriceTextHelper;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import recycler.sections.ListItem;

public class MerchantAdapter extends ListItem {

    public final MerchantBackend merchant;

    public MerchantAdapter( OrderHistoryAdapter orderAdapter, MerchantBackend merchant ) {
        super( orderAdapter );
        this.merchant = merchant;
    }

    @Override
    public int getItemCount() {
        // Exactly one row, even when merchant is null.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent ) {
        LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
        View itemView = inflater.inflate( R.layout.order_history_merchant_item, parent, false );
        return new MerchantViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        MerchantViewHolder merchantHolder = (MerchantViewHolder) holder;
        // When merchant is null, nothing is set, so the holder keeps whatever image and name it
        // already had.
        if ( merchant != null ) {
            // A load starts only when image, variations and medium_square are all present. If any
            // of them is missing, the placeholder is set directly instead.
            if ( merchant.image != null && merchant.image.variations != null
                    && merchant.image.variations.medium_square != null ) {
                RequestCreator builder = Picasso.get().load( merchant.image.variations.medium_square );
                builder.error( R.drawable.thumbnail_placeholder_square );
                builder.noFade();
                builder.fit();
                builder.centerCrop();
                Transformation transformation = PriceTextHelper.roundedCornerTransform;
                builder.transform( transformation );
                builder.into( merchantHolder.image, null );
            } else {
                merchantHolder.image.setImageResource( R.drawable.thumbnail_placeholder_square );
            }
            merchantHolder.name.setText( merchant.getName() );
        }
    }

    /**
     * Holds the image and name views of the merchant row, each found by id once in the
     * constructor.
     */
    public class MerchantViewHolder extends RecyclerView.ViewHolder {
        public final ImageView         image;
        public final WhitneyTextView name;

        public MerchantViewHolder( View itemView ) {
            super( itemView );
            image = itemView.findViewById( R.id.merchant_image );
            name = itemView.findViewById( R.id.merchant_name );
        }
    }

}
