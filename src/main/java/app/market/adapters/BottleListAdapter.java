/*
 * Shows at most four bottle thumbnails from an item source that subclasses supply through the
 * abstract getters: count, image URI, bottle count, vintage and whether a count is shown.
 * getItemCount caps the list at four cells, and bindBottle turns the fourth cell into a "+N"
 * overflow tile when more items exist. onCreateViewHolder inflates each cell into a
 * BottleViewHolder, and a subclass fills it by calling bindBottle from its own onBindViewHolder.
 */
package app.market.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.WhitneyTextView;

import app.vintage.PriceTextHelper;

public abstract class BottleListAdapter extends RecyclerView.Adapter {

    /**
     * Upper bound on visible cells; the last of them becomes the overflow tile once getCount
     * exceeds it.
     */
    private static final int MAX_ITEM_SIZE = 4;
    public final Context context;

    public abstract int getCount();

    public abstract boolean isBottleCountVisible(int position);

    public abstract Uri getImageUriAt(int position);

    public abstract int getBottleCountAt(int position);

    public abstract VintageBackend getVintageAt(int position);

    public BottleListAdapter(Context context) {
        super();
        this.context = context;
    }

    public void bindBottle(final BottleViewHolder holder, int position) {

        // Every view is reset first because holders are recycled; without this a reused cell could
        // keep an earlier item's count, icon or picture.
        holder.countText.setVisibility(View.GONE);
        holder.unavailableIcon.setVisibility(View.GONE);
        holder.extraCountText.setVisibility(View.GONE);
        holder.image.setImageResource(R.drawable.thumbnail_placeholder_square);

        // Only position 3 becomes the overflow tile, and only when there are more than four items.
        boolean shouldShowExtra = position == MAX_ITEM_SIZE - 1 && getCount() > MAX_ITEM_SIZE;
        if (shouldShowExtra) {
            // The tile stands for itself plus everything past it: with 7 items, positions 0 to 2
            // show bottles and the tile reads +4 (7 - 4 + 1).
            int extra = getCount() - MAX_ITEM_SIZE + 1;
            holder.extraCountText.setText(new StringBuilder("+").append(String.valueOf(extra)).toString());
            holder.extraCountText.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.rounded_gray_background);
            // The overflow tile shows neither a bottle image nor a count.
            return;
        }

        // A missing vintage or a null URI leaves the placeholder set during the reset.
        if (getVintageAt(position) != null) {
            Uri uri = getImageUriAt(position);

            if (uri != null) {
                // load the bottle image with the square placeholder as placeholder and error image
                com.squareup.picasso.RequestCreator builder = com.squareup.picasso.Picasso.get().load(uri);
                builder.placeholder(R.drawable.thumbnail_placeholder_square);
                builder.error(R.drawable.thumbnail_placeholder_square);
                builder.noFade();
                builder.fit();
                builder.centerCrop();
                // Picasso applies the PriceTextHelper transformations after fitting and
                // center-cropping the image to the view.
                builder.transform(PriceTextHelper.getTransformations());
                builder.into(holder.image, null);
            }
        }

        // Each bottle cell shows exactly one of the count text or the unavailable icon.
        if (isBottleCountVisible(position)) {
            holder.countText.setText(String.valueOf(getBottleCountAt(position)));
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.unavailableIcon.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        int count = getCount();
        // Equals min(getCount(), 4), so the extra items appear only as the +N count.
        return count <= MAX_ITEM_SIZE ? count : MAX_ITEM_SIZE;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_bottle_item, parent, false);

        return new BottleViewHolder(view);
    }

    public class BottleViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public WhitneyTextView countText;
        public ImageView unavailableIcon;
        public WhitneyTextView extraCountText;

        public BottleViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.bottle_image_view);
            countText = itemView.findViewById(R.id.bottle_count_text_view);
            unavailableIcon = itemView.findViewById(R.id.vintage_unavailable_image_view);
            extraCountText = itemView.findViewById(R.id.extra_bottles_text_view);
        }
    }
}
