/*
 * Shows a single header row whose text is the title passed in at construction. The text goes to
 * the layout's android.R.id.text1 view when the holder is created, and binding leaves the row
 * unchanged.
 */
package app.review.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import recycler.sections.ListItem;
import app.recycler.binding.AdapterConfig;
public class SectionBinder extends ListItem {

    public final String title;

    public SectionBinder(AdapterConfig config, String title) {
        super(config);
        this.title = title;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the cast happens here. The title was already set in onCreateViewHolder, so a rebind
        // keeps whatever text the holder was created with.
        SectionBinder.SectionViewHolder viewHolder = (SectionBinder.SectionViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SectionBinder.SectionViewHolder holder = new SectionBinder.SectionViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.binder_section,
                        parent,
                        false));

        // The title is set at creation because onBindViewHolder() binds nothing; a changed title would not appear
        // on an existing holder.
        holder.titleView.setText(this.title);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A section header always takes exactly one row.
        return 1;
    }

        public static class SectionViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;

            public SectionViewHolder(View itemView) {
                super(itemView);
                // binder_section must contain a TextView with id android.R.id.text1, or titleView
                // is null and setting the title fails.
                this.titleView = itemView.findViewById(android.R.id.text1);
            }
        }
}
