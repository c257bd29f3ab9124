package app.review.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * A one-row header showing a fixed title.
 */
public class SectionBinder extends d.x.a.b {

    public final String title;

    public SectionBinder(d.x.a.a_2 config, String title) {
        super(config);
        this.title = title;
    }

    @Override
    public void s(RecyclerView.ViewHolder holder, int position) {
        SectionBinder.SectionViewHolder viewHolder = (SectionBinder.SectionViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder u(ViewGroup parent) {
        SectionBinder.SectionViewHolder holder = new SectionBinder.SectionViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.binder_section,
                        parent,
                        false));

        // The title is set at creation because s() binds nothing; a changed title would not appear
        // on an existing holder.
        holder.titleView.setText(this.title);
        return holder;
    }

    @Override
    public int t() {
        // A section header always takes exactly one row.
        return 1;
    }

        public static class SectionViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;

            public SectionViewHolder(View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(android.R.id.text1);
            }
        }
}
