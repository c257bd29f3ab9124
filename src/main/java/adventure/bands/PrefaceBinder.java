/*
 * Binds a preface band by rendering its markdown text into a single text view through
 * RichTextRenderer.
 */
package adventure.bands;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.wine_adventure.models.Preface;

import app.vintage.TrackingSource;
import app.vintage.RichTextRenderer;

public class PrefaceBinder extends ChapterContentBinder
{
    public PrefaceBinder(AdapterConfig config, Context context, androidx.fragment.app.FragmentManager tracker, TrackingSource screenSource) {
        super(config, context, tracker, screenSource);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        
        final PrefaceViewHolder viewHolder = (PrefaceViewHolder) holder;
        
        final Preface item = (Preface) items.get(position);

        // Cleared first because holders are recycled: a preface with null or empty text would
        // otherwise keep showing the previous one's text. TextUtils.isEmpty covers both null and
        // empty, so only real text reaches the renderer.
        viewHolder.textView.setText("");
        if (!TextUtils.isEmpty(item.text)) {
            RichTextRenderer.setMarkdownText(viewHolder.textView, item.text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preface_binder_item, parent, false);
        return new PrefaceViewHolder(view);
    }

    public static class PrefaceViewHolder extends RecyclerView.ViewHolder
    {
        
        public final TextView textView;
        
        public PrefaceViewHolder(View itemView) {
            super(itemView);

            // The single text view is found once per holder and reused on every bind.
            textView = (TextView) itemView.findViewById(R.id.text_view);
        }
        
    }
    
}
