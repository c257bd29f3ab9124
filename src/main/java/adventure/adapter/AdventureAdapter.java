/*
 * Binds each UserAdventure to a grid card with its card image, a progress ring shown only once
 * progress has started, and a new-content indicator chosen by AdventureManager.hasEngagementCard.
 * onCreateViewHolder attaches one AdventureOpenClickListener per holder, which reads the
 * adventures list back by adapter position to open the right screen.
 */
package adventure.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.CircularProgressIndicator;
import soltator.web.app.R;

import adventure.logic.AdventureManager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdventureAdapter extends RecyclerView.Adapter<AdventureAdapter.AdventureViewHolder> {

    public final Activity activity;
    public List<UserAdventure> adventures = new ArrayList<>();

    public AdventureAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return adventures.size();
    }

    @Override
    public void onBindViewHolder(AdventureViewHolder viewHolder, int position) {
        final UserAdventure userAdventure = adventures.get(position);
        // Both branches set the image, so a recycled holder never keeps a previous adventure's
        // card; with no card URL the drawable is cleared.
        if (userAdventure.adventure.image != null && userAdventure.adventure.image.card != null) {
            Picasso.get()
                    .load(userAdventure.adventure.image.card)
                    .into(viewHolder.image, null);
        } else {
            viewHolder.image.setImageDrawable(null);
        }
        // A progress of 0 or below removes the ring with GONE so it takes no space; any positive
        // value, such as 40, is set before the ring is made visible.
        if (userAdventure.getCompletedProgress() > 0) {
            viewHolder.progress.setPercentage(userAdventure.getCompletedProgress());
            viewHolder.progress.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progress.setVisibility(View.GONE);
        }
        // Both branches set visibility, so the indicator state left on a recycled holder is always
        // overwritten.
        if (AdventureManager.hasEngagementCard(userAdventure)) {
            viewHolder.newIndicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newIndicator.setVisibility(View.GONE);
        }

    }

    @Override
    public AdventureViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_adventure_item, viewGroup, false);
        AdventureViewHolder holder = new AdventureViewHolder(view);

        holder.itemView.setOnClickListener(new AdventureOpenClickListener(this, holder));

        return holder;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; its views are
     * looked up once here and reused on every bind.
     */
    public class AdventureViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;

        public final CircularProgressIndicator progress;

        public final ImageView newIndicator;

        public AdventureViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            progress = (CircularProgressIndicator) itemView.findViewById(R.id.progress);
            newIndicator = (ImageView) itemView.findViewById(R.id.new_indicator);
        }
    }


}
