/*
 * Shows a list of Img entries as pictures, each loaded by Picasso from the image's content URL
 * into the cell's ImageView. Callers fill the public images list directly; onCreateViewHolder
 * inflates media_item and attaches an ImageClickListener tied to this adapter and the new holder,
 * and onBindViewHolder loads the picture for each position.
 */
package app.ui.adapters;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R$id;
import soltator.web.app.R;
import com.soltator.models.Img;




import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter {

    /**
     * Backing data owned by callers and read directly by getItemCount and binding, so the adapter
     * must be notified after changes; capacity 100 only presizes it.
     */
    public final List<Img> images;
    public final FragmentActivity activity;

    public MediaAdapter(FragmentActivity activity) {
        images = new ArrayList<>(100);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        MediaViewHolder holder = (MediaViewHolder) viewHolder;
        Img image = images.get(position);
        try {
            // fit plus centerCrop scale the picture to the ImageView's measured size and crop the
            // overflow; any exception while building the request is caught so binding continues.
            RequestCreator request = Picasso.get().load(image.getContentUrl());
            request.fit();
            request.centerCrop();
            request.into(holder.image, null);
        } catch (Exception e) {
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MediaViewHolder holder = new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item, parent, false));
        // Set once per holder at creation, not on every bind.
        holder.image.setOnClickListener(new ImageClickListener(this, holder));
        return holder;
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public MediaViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R$id.image);
        }
    }
}
