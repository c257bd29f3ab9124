/*
 * Binds each completed UserAdventure to a list row with its badge image and name. Each created
 * holder gets a CompletedAdventureClickListener, which reopens the adventure by adapter position.
 */
package adventure.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import soltator.web.app.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CompletedAdventureAdapter extends RecyclerView.Adapter<CompletedAdventureAdapter.CompletedAdventureViewHolder> {

    public final Activity activity;
    public List<UserAdventure> adventures = new ArrayList<>();

    public CompletedAdventureAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return adventures.size();
    }

    @Override
    public void onBindViewHolder(CompletedAdventureViewHolder viewHolder, int position) {
        final UserAdventure userAdventure = adventures.get(position);
        // Clearing the drawable when there is no badge URL stops a recycled row from showing
        // another adventure's badge; Picasso is given no callback.
        if (userAdventure.adventure.image != null && userAdventure.adventure.image.badge != null) {
            Picasso.get()
                    .load(userAdventure.adventure.image.badge)
                    .into(viewHolder.badge, null);
        } else {
            viewHolder.badge.setImageDrawable(null);
        }
        viewHolder.name.setText(userAdventure.adventure.name);
    }

    @Override
    public CompletedAdventureViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_completed_item, viewGroup, false);
        CompletedAdventureViewHolder holder = new CompletedAdventureViewHolder(view);

        // The listener goes on the selectable_view child rather than the whole item, so only taps
        // on that view open the adventure.
        holder.selectableView.setOnClickListener(new CompletedAdventureClickListener(this, holder));

        return holder;
    }

    /**
     * An inner class, so each holder references its enclosing adapter; its views are looked up
     * once and reused on every bind.
     */
    public class CompletedAdventureViewHolder extends RecyclerView.ViewHolder {
        public final ImageView badge;
        public final TextView name;

        public final View selectableView;
        public CompletedAdventureViewHolder(View itemView) {
            super(itemView);
            badge = (ImageView) itemView.findViewById(R.id.badge);
            name = (TextView) itemView.findViewById(R.id.name);
            selectableView = itemView.findViewById(R.id.selectable_view);
        }
    }
}
