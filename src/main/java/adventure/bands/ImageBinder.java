/*
 * Binds an image band from a markdown image node. The node's destination is both the URL Picasso
 * loads and the source of an optional size hint. When RichTextRenderer can parse a size from it, a
 * placeholder with a progress bar is sized to the image's aspect ratio and shown until
 * ImageLoadCallback hides it on success or error. A text child that starts with the vid prefix and
 * a valid URL turns the image into a play button for that video.
 */
package adventure.bands;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.wine_adventure.models.ImageBand;

import app.vintage.TrackingSource;
import app.vintage.RichTextRenderer;

import java.util.regex.Pattern;

public class ImageBinder extends ChapterContentBinder<RecyclerView.ViewHolder> {

    static {
        // The compiled pattern is not kept.
        Pattern.compile("(\\d+)x(\\d+).(.*)");
    }
    
    public ImageBinder(AdapterConfig config, Context context, androidx.fragment.app.FragmentManager tracker, TrackingSource screenSource) {
        super(config, context, tracker, screenSource);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

        final ImageBand item = (ImageBand) items.get(position);

        final String imageUrl = ((org.commonmark.node.Image) item.node).getDestination();

        // The pair is read as width first and height second in the height calculation below; a
        // null pair means no size hint, so no placeholder.
        final androidx.core.util.Pair parsed = RichTextRenderer.parseSize(imageUrl);
        if (parsed != null) {
            final ViewGroup.LayoutParams params = imageViewHolder.loadingView.getLayoutParams();
            // This is the current measured width, which is 0 before first layout, so the screen
            // width stands in until the view has been laid out.
            final float width = imageViewHolder.imageView.getWidth() != 0 ? imageViewHolder.imageView.getWidth()
                    : imageViewHolder.imageView.getResources().getDisplayMetrics().widthPixels;

            // Height over width, times the view width, keeps the aspect ratio: 600 over 800 at
            // 1080 px wide gives 810 px. The float cast comes before the division, so the ratio is
            // not truncated to 0.
            params.height = (int) ((float) ((Integer) parsed.second).intValue() / ((Integer) parsed.first).intValue() * width);

            imageViewHolder.loadingView.setLayoutParams(params);

            imageViewHolder.loadingView.setVisibility(View.VISIBLE);
            imageViewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.loadingView.setVisibility(View.GONE);
            imageViewHolder.progressBar.setVisibility(View.GONE);
        }

        // Started on every bind, including without a size hint; the callback then only hides views
        // that are already gone.
        com.squareup.picasso.Picasso.get()
                .load(imageUrl)
                .into(imageViewHolder.imageView, new ImageLoadCallback(this, imageViewHolder));

        // All three checks read the node's first child: it must be a Text whose literal is
        // non-empty, begins with "vid ", and leaves a valid URL once that prefix is removed.
        if (item.node.getFirstChild() instanceof org.commonmark.node.Text && !TextUtils.isEmpty(((org.commonmark.node.Text) item.node.getFirstChild()).getLiteral())
                && (((org.commonmark.node.Text) item.node.getFirstChild()).getLiteral().startsWith("vid ")
                && URLUtil.isValidUrl(((org.commonmark.node.Text) item.node.getFirstChild()).getLiteral().replaceFirst("vid ", "")))) {

            String videoUrl = ((org.commonmark.node.Text) item.node.getFirstChild()).getLiteral().replaceFirst("vid ", "");
            imageViewHolder.imageView.setOnClickListener(new VideoPlayClickListener(this, videoUrl));
            imageViewHolder.playButton.setVisibility(View.VISIBLE);
        } else {
            // Cleared so a recycled holder does not keep a previous band's video listener or play
            // button.
            imageViewHolder.imageView.setOnClickListener(null);
            imageViewHolder.playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_binder_item, parent, false);
        return new ImageViewHolder(view);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder
    {
        
        public final ImageView imageView;
        public final ImageView playButton;
        public View loadingView;
        public View progressBar;

        public ImageViewHolder(View itemView) {
            super(itemView);
            
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            playButton = (ImageView) itemView.findViewById(R.id.play);
            loadingView = itemView.findViewById(R.id.loading_view);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
        
    }
    
}
