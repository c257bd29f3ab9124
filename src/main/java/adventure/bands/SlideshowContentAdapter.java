/*
 * Shows a slideshow chapter item as a nested RecyclerView of images with a ScrollingPagerIndicator
 * and page snapping. Each bind gives the nested recycler a new SlideshowImagesAdapter over the
 * item's image URL list and re-attaches the indicator. A PagerSnapHelper is added only once per
 * recycler. The inner adapter inflates one slideshow_item row per URL and loads that URL into it
 * with Picasso, fitted to the view and center-cropped.
 */
package adventure.bands;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Slideshow;
import soltator.web.app.R;

import app.vintage.TrackingSource;

import java.util.List;
import java.util.regex.Pattern;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class SlideshowContentAdapter extends ChapterContentBinder<RecyclerView.ViewHolder> {
	private static final Pattern IMAGE_RESOLUTION_PATTERN = Pattern.compile("(\\d+)x(\\d+).(.*)");

	public SlideshowContentAdapter(AdapterConfig config, Context context, androidx.fragment.app.FragmentManager tracker, TrackingSource trackingSource) {
		super(config, context, tracker, trackingSource);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final SlideshowViewHolder slideshowViewHolder = (SlideshowViewHolder) holder;

		final ChapterContentItemBase item = items.get(position);
		final Slideshow slideshow = (Slideshow) item;

		// The adapter keeps the item's list by reference rather than a copy, so its size and
		// entries are read at each layout pass; a null images list fails in getItemCount.
		final SlideshowImagesAdapter imagesAdapter = new SlideshowImagesAdapter(slideshow.images);
		slideshowViewHolder.imagesRecycler.setAdapter(imagesAdapter);
		slideshowViewHolder.pagerIndicator.attachToRecyclerView(slideshowViewHolder.imagesRecycler);
		// Attached once per recycler; later binds of a recycled holder keep the existing helper.
		if (slideshowViewHolder.imagesRecycler.getOnFlingListener() == null) {
			// PagerSnapHelper installs itself as the recycler's fling listener and throws
			// IllegalStateException if one is already set, which the null check avoids.
			new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(slideshowViewHolder.imagesRecycler);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		final View contentView = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.slideshow_binder_item, parent, false);

		return new SlideshowViewHolder(contentView);
	}

	/**
	 * A non-static inner class with the raw Adapter type, so holders arrive as
	 * RecyclerView.ViewHolder and must be cast in onBindViewHolder.
	 */
	public class SlideshowImagesAdapter extends RecyclerView.Adapter {
		public List<String> imageUrls;

		public SlideshowImagesAdapter(List<String> imageUrls) {
			this.imageUrls = imageUrls;
		}

		@Override
		public int getItemCount() {
			return imageUrls.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final View contentView = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.slideshow_item, parent, false);

			return new SlideshowImageViewHolder(contentView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final SlideshowImageViewHolder imageViewHolder = (SlideshowImageViewHolder) holder;
			final String url = imageUrls.get(position);
			com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(url);
			// fit() waits until the ImageView has been measured and scales the image to that size;
			// centerCrop then fills those bounds and trims the overflow.
			request.fit();

			request.centerCrop();
			// The null callback means success and failure are not reported; Picasso replaces any
			// earlier request for the same ImageView, so a recycled row ends up showing its new
			// URL.
			request.into(imageViewHolder.imageView, null);
		}
	}

	public static class SlideshowImageViewHolder extends RecyclerView.ViewHolder {
		public final ImageView imageView;

		public SlideshowImageViewHolder(View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.image);
		}
	}

	public static class SlideshowViewHolder extends RecyclerView.ViewHolder {
		public final RecyclerView imagesRecycler;
		public final ScrollingPagerIndicator pagerIndicator;

		public SlideshowViewHolder(View itemView) {
			super(itemView);
			imagesRecycler = itemView.findViewById(R.id.images);
			pagerIndicator = itemView.findViewById(R.id.indicator);
		}
	}
}
