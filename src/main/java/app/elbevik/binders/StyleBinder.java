/*
 * Shows one row with a header and the name of a single wine style, and opens that style's page
 * when the name is tapped.
 */
package app.elbevik.binders;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import soltator.web.app.R;

public class StyleBinder extends ExpandableBinderAdapter {

    public Context context;
    /**
     * headerRes and style must be set before the holder is created; both are read again on each
     * bind.
     */
    public int headerRes;
    public WineStyle style;

    public StyleBinder(AdapterConfig adapterConfig) {
        super(adapterConfig);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        StyleBinderViewHolder relatedStylesViewHolder = new StyleBinderViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.style_binder, parent, false));
        relatedStylesViewHolder.header.setText(headerRes);
        relatedStylesViewHolder.name.setText(style.getName());
        // The listener receives the binder itself and is attached once per holder, not on each
        // bind.
        relatedStylesViewHolder.name.setOnClickListener(new StylePageOpenListener(this));
        return relatedStylesViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StyleBinderViewHolder styleBinderViewHolder = (StyleBinderViewHolder) holder;
        // Rebinding repeats the text set at creation, so a reused holder shows the values the
        // fields hold now.
        styleBinderViewHolder.header.setText(headerRes);
        styleBinderViewHolder.name.setText(style.getName());
    }

    /**
     * Holds the header and name text views, looked up once from the inflated layout.
     */
    public static class StyleBinderViewHolder extends RecyclerView.ViewHolder {

        public final TextView header;
        public final TextView name;

        public StyleBinderViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
            name = view.findViewById(R.id.name);
        }
    }
}
