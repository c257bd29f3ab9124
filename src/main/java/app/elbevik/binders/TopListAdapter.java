/*
 * Adapts a list of top lists into rows that show each list's name and a cropped wine image. Each
 * row holder gets its click listener once, at creation. Binding first clears the old image, then
 * picks an image source, preferring a local URI from VintageHelper over the image's remote
 * location. It then loads that source with Picasso, fitted and center-cropped.
 */
package app.elbevik.binders;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.vintage.VintageHelper;

import com.soltator.databasemanager.vivinomodels.TopList;
import soltator.web.app.R;

import java.util.List;

public class TopListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<TopList> topLists;

    public TopListAdapter(List<TopList> topLists, Context context) {
        this.topLists = topLists;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopListViewHolder regionTreeHolder = new TopListViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_top_list, parent, false));
        regionTreeHolder.itemView.setOnClickListener(new TopListClickListener(this, regionTreeHolder));
        return regionTreeHolder;
    }

    @Override
    public int getItemCount() {
        // The size of topLists is read directly on each call, so topLists must not be null.
        return topLists.size();
    }

    public static class TopListViewHolder extends RecyclerView.ViewHolder {

        public final TextView name;
        public final ImageView image;

        public TopListViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            image = view.findViewById(R.id.image);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopListViewHolder topListViewHolder = (TopListViewHolder) holder;
        TopList topList = topLists.get(position);
        // The image is cleared first so a recycled row does not show the previous list's image
        // while the new one loads, or when this list has no image.
        topListViewHolder.image.setImageDrawable(null);
        topListViewHolder.name.setText(topList.getName());
        if (topList.getWineImage() != null) {
            Uri localImageUri = VintageHelper.getLocalImageUri(topList.getWineImage());
            String backgroundImageUrl = null;
            // A local URI counts only if its string form is non-empty. Otherwise the remote
            // location is used, and if that is empty too, no image is loaded and the row stays
            // blank.
            if (localImageUri != null && !TextUtils.isEmpty(localImageUri.toString())) {
                backgroundImageUrl = localImageUri.toString();
            } else if (!TextUtils.isEmpty(topList.getWineImage().getLocation())) {
                backgroundImageUrl = topList.getWineImage().getLocation();
            }
            if (backgroundImageUrl != null) {
                com.squareup.picasso.RequestCreator load = com.squareup.picasso.Picasso.get().load(backgroundImageUrl);
                load.fit();
                load.centerCrop();
                load.into(topListViewHolder.image, null);
            }
        }
    }
}
