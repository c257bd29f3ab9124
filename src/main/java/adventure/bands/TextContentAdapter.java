/*
 * Binds a chapter's plain-text item: the item is cast to Default, horizontal-rule markers are
 * removed from its text, and the rest is rendered as Markdown into the layout's android.R.id.text1
 * view through RichTextRenderer.
 */
package adventure.bands;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import soltator.web.app.R;

import app.vintage.RichTextRenderer;
import app.vintage.TrackingSource;

public class TextContentAdapter extends ChapterContentBinder<RecyclerView.ViewHolder> {
    public TextContentAdapter(AdapterConfig config, Context context, androidx.fragment.app.FragmentManager tracker, TrackingSource trackingSource) {
        super(config, context, tracker, trackingSource);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TextContentViewHolder textContentViewHolder = (TextContentViewHolder) holder;
        final ChapterContentItemBase item = items.get(position);

        final String text = ((Default) item).text;

        // With null text nothing is written, so the TextView keeps whatever it showed before.
        if (text != null) {
            // replaceAll takes a regex, but hyphens and spaces are literal here, and the spaced
            // form is removed first. Example: "a - - -b-----c" becomes "a b-----c", then "a b--c",
            // since only one full "---" fits in five hyphens.
            String filteredText = text.replaceAll("- - -", "").replaceAll("---", "");
            RichTextRenderer.setMarkdownText(textContentViewHolder.textView, filteredText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View contentView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.simple_content_binder_item, parent, false);

        return new TextContentViewHolder(contentView);
    }

    public static class TextContentViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public TextContentViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(android.R.id.text1);
        }
    }
}
