/*
 * RecyclerView adapter for the quick compare strip that binds an in-memory list of QuickCompare
 * records to thumbnails with a rating bubble, loading spinner and retry overlay. Records added
 * through addItem are marked in animatedIds so their rating fades in on the first bind that shows
 * a match status. Records with id 0 are placeholders: they get a fixed image, ignore taps and are
 * never deleted from storage. Taps go out through onItemClickListener, and retry taps go out as an
 * EventBus event.
 */
package app.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.android.camera.R;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.jobs.events.QuickCompareHolder;
import app.util.AppUtils;
import app.vintage.VintageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickCompareAdapter extends RecyclerView.Adapter<QuickCompareAdapter.QuickCompareViewHolder> {

    public static final String TAG = "h";
    public final List<QuickCompare> items;
    /**
     * Decoded once in the constructor; colorForRating samples its first pixel row.
     */
    public final Bitmap gradient;
    public Context context;
    /**
     * Ids whose rating text should fade in on their next bind; addItem adds entries and the bind
     * removes each one once its fade starts.
     */
    public Map<Long, Boolean> animatedIds = new HashMap<>();
    public com.squareup.picasso.Transformation transformation;
    /**
     * Optional; while null, taps on items do nothing.
     */
    public AdapterView.OnItemClickListener onItemClickListener;

    public QuickCompareAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;

        gradient = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ranks_color_gradient_compressed);

        // Rounded corners of 4dp with a 1dp white border, not an oval. The result is applied to
        // every Picasso thumbnail request.
        com.makeramen.roundedimageview.RoundedTransformationBuilder tb = new com.makeramen.roundedimageview.RoundedTransformationBuilder();
        tb.borderColor(Color.WHITE);
        tb.borderWidthDp(1.0f);
        tb.cornerRadiusDp(4.0f);
        tb.oval(false);
        transformation = tb.build();
    }

    public void addItem(QuickCompare quickCompare) {

        items.add(quickCompare);
        // add appends, so the new row is always at the last index.
        notifyItemInserted(getItemCount() - 1);
        // Marks the new record so the first bind that shows its rating fades it in.
        animatedIds.put(quickCompare.getId(), true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Linear search for the first item whose label id equals label_id, skipping items with a null
     * label id. The match has refresh called on it before its index is returned, and -1 means no
     * item matched.
     */
    public int findPositionByLabelId(long label_id) {
        int i = 0;
        for (QuickCompare item : items) {
            if (item.getLabel_id() != null && item.getLabel_id() == label_id) {

                item.refresh();
                return i;
            }
            i++;
        }
        return -1;
    }

    // Picks the rating's color from the gradient bitmap.
    public final int colorForRating(float rating) {
        // 51.2 is 256 / 5, so ratings map onto columns 0..255: 3.5 gives 179, 5.0 gives 256 and is
        // clamped to 255, and negatives clamp to 0. The gradient must therefore be at least 256
        // pixels wide.
        int colorPos = (int) (rating * 51.2f);
        if (colorPos < 0) {
            colorPos = 0;
        } else if (colorPos > 255) {
            colorPos = 255;
        }
        // A recycled bitmap cannot be read, so 0, fully transparent, is returned instead.
        return gradient.isRecycled() ? 0 : gradient.getPixel(colorPos, 0);
    }

    public void removeItem(int layoutPosition) {
        QuickCompare quickCompare = items.get(layoutPosition);
        // Placeholders with id 0 exist only in this list, so only real records are deleted from
        // storage before the row is removed.
        if(0 != quickCompare.getId()) {
            quickCompare.delete();
        }
        items.remove(layoutPosition);
        notifyItemRemoved(layoutPosition);
    }

    @Override
    public void onBindViewHolder(final QuickCompareViewHolder quickCompareViewHolder, final int position) {
        final QuickCompare quickCompare = items.get(position);

        // An id of 0 marks a placeholder slot with no scan behind it: every status view is hidden
        // and a static drawable is shown.
        boolean isPlaceholder = quickCompare.getId() == 0;

        if (isPlaceholder) {
            quickCompareViewHolder.ratingText.setVisibility(View.GONE);
            quickCompareViewHolder.darkOverlay.setVisibility(View.GONE);
            quickCompareViewHolder.retryButton.setVisibility(View.GONE);
            quickCompareViewHolder.ratingBubble.setVisibility(View.INVISIBLE);
            quickCompareViewHolder.progressBar.setVisibility(View.GONE);
            quickCompareViewHolder.image.setImageResource(R.drawable.quickcompare_item_placeholder);
        } else {
            // No match status yet means recognition is still pending, so the spinner is shown
            // instead of the rating.
            if (quickCompare.getLabelScan().getMatch_status() == null) {
                quickCompareViewHolder.ratingText.setVisibility(View.GONE);
                quickCompareViewHolder.ratingBubble.setVisibility(View.INVISIBLE);
                quickCompareViewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                quickCompareViewHolder.progressBar.setVisibility(View.GONE);
                quickCompareViewHolder.ratingText.setVisibility(View.VISIBLE);
                quickCompareViewHolder.ratingBubble.setVisibility(View.VISIBLE);

                // The fade runs only once per id: the entry is removed after starting, so later
                // binds show the text without animating.
                Boolean shouldAnimate = animatedIds.get(quickCompare.getId());
                if (shouldAnimate != null && shouldAnimate) {
                    quickCompareViewHolder.ratingText.setAlpha(0.f);
                    quickCompareViewHolder.ratingText.animate().alpha(1.f).start();
                    animatedIds.remove(quickCompare.getId());
                }

                if (quickCompare.getLabelScan().getVintage() != null && quickCompare.getLabelScan().getVintage().getLocal_statistics() != null) {

                    // Shows the average in its string form, so 3.8 gives "3.8"; a null average or
                    // one of zero or below shows "-".
                    String ratingText = quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average() != null && quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average().floatValue()
                            > 0 ? quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average() + "" : "-";
                    quickCompareViewHolder.ratingText.setText(ratingText);
                    Drawable background = quickCompareViewHolder.ratingBubble.getBackground();
                    // A null average is coloured as rating 0, the gradient's first column.
                    if (quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average() != null) {
                        background.setColorFilter(colorForRating(quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average().floatValue()), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        background.setColorFilter(colorForRating(0), PorterDuff.Mode.SRC_ATOP);
                    }
                } else {
                    // Matched but without vintage statistics: the bubble shows "?" on a fixed dark
                    // colour.
                    quickCompareViewHolder.ratingText.setText("?");
                    Drawable background = quickCompareViewHolder.ratingBubble.getBackground();
                    background.setColorFilter(Color.parseColor("#1E1E1E"), PorterDuff.Mode.SRC_ATOP);
                }
            }

            // A failed match or a failed upload both offer retry. This runs after the rating views
            // are set, so a failed item can show its rating under the overlay.
            if(quickCompare.getLabelScan().getMatch_status() == MatchStatus.Failed || UploadStatus.Failed == quickCompare.getLabelScan().getUpload_status()){
                quickCompareViewHolder.darkOverlay.setVisibility(View.VISIBLE);
                quickCompareViewHolder.retryButton.setVisibility(View.VISIBLE);
            } else {
                quickCompareViewHolder.darkOverlay.setVisibility(View.GONE);
                quickCompareViewHolder.retryButton.setVisibility(View.GONE);
            }

            // With a wine image, its local file is loaded through Picasso. When there is no local
            // uri, no image is set in this branch.
            WineImage wineImage = quickCompare.getLabelScan().getWineImage();
            if (wineImage != null) {
                Uri localImageUri = VintageHelper.getLocalImageUri(wineImage);
                if (localImageUri != null) {
                    // The placeholder wraps whatever the LRU cache holds under the "quickcompare"
                    // key for this id.
                    Drawable placeHolder = new BitmapDrawable(context.getResources(),
                            PicassoHelper.lruCache.get(
                                    AppUtils.newBuilderWith("quickcompare").append(quickCompare
                                            .getId()).toString()));

                    // Dimension resource ids, which resizeDimen turns into pixel sizes.
                    int thumbWidth = R.dimen.quick_compare_thumb_width;
                    int thumbHeight = R.dimen.quick_compare_thumb_height;

                    RequestCreator requestBuilder = Picasso.get().load(localImageUri);
                    requestBuilder.placeholder(placeHolder);
                    requestBuilder.resizeDimen(thumbWidth, thumbHeight);
                    requestBuilder.transform(transformation);

                    // If the load fails, FallbackImageCallback decodes the uri directly into the
                    // same view.
                    requestBuilder.into(quickCompareViewHolder.image, new
                            FallbackImageCallback(this, localImageUri, quickCompareViewHolder));
                }
            } else {
                // Without a wine image, the cached bitmap for this id is the only source.
                Bitmap bitmap = PicassoHelper.lruCache.get
                        (AppUtils.newBuilderWith("quickcompare").append(quickCompare.getId
                                ()).toString());

                if (bitmap != null && !bitmap.isRecycled()) {
                    quickCompareViewHolder.image.setImageBitmap(bitmap);
                } else {
                    // Cancels any pending Picasso load on this recycled view so a late result
                    // cannot overwrite the cleared image.
                    Picasso.get().cancelRequest(quickCompareViewHolder.image);
                    quickCompareViewHolder.image.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public QuickCompareViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quick_compare_item, viewGroup, false);
        return new QuickCompareViewHolder(view);
    }

    /**
     * Non-static so its click handlers can read the adapter's items and onItemClickListener.
     */
    public class QuickCompareViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public ImageView image;
        public ImageView darkOverlay;
        public ImageView ratingBubble;
        public TextView ratingText;
        public ProgressBar progressBar;
        public ImageView retryButton;


        public QuickCompareViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            image = (ImageView) itemView.findViewById(R.id.image);
            ratingBubble = (ImageView) itemView.findViewById(R.id.rating_bubble);
            ratingText = (TextView) itemView.findViewById(R.id.rating);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            darkOverlay = (ImageView) itemView.findViewById(R.id.dark_overlay);
            retryButton = (ImageView) itemView.findViewById(R.id.retry);
            container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The position is read at click time, so it reflects the current layout after
                    // insertions or removals.
                    QuickCompare quickCompare = items.get(getLayoutPosition());

                    // Placeholders and taps with no listener set are ignored. The record id is
                    // passed as the item id, with a null AdapterView.
                    if (onItemClickListener != null && quickCompare.getId() > 0) {
                        onItemClickListener.onItemClick(null, view, getLayoutPosition(), quickCompare.getId());
                    }
                }
            });

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the record so a subscriber can retry it, and switches the row straight
                    // to the loading state; the next bind sets the views from the record's
                    // statuses again.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new QuickCompareHolder(items.get(getLayoutPosition())));
                    darkOverlay.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
