/*
 * Binds a line-break band: a holder inflated from a fixed layout with nothing per item to fill, so
 * binding only casts the holder and every row of this type looks the same.
 */
package adventure.bands;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.vintage.TrackingSource;

public class LineBreakBinder extends ChapterContentBinder
{
    public LineBreakBinder(AdapterConfig config, Context context, androidx.fragment.app.FragmentManager tracker, TrackingSource screenSource) {
        super(config, context, tracker, screenSource);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        
        final LineBreakViewHolder lineBreakViewHolder = (LineBreakViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        
        // Inflated with the parent for layout params but not attached; RecyclerView attaches it.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.line_break_binder_item, parent, false);
        return new LineBreakViewHolder(view);
    }

    public static class LineBreakViewHolder extends RecyclerView.ViewHolder
    {
        
        /**
         * The holder keeps no view references, since bind never touches the layout's children.
         */
        public LineBreakViewHolder(View itemView) {
            super(itemView);
            
        }
        
    }
    
}
