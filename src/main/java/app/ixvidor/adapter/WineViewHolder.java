/*
 * Grid wine cell showing a thumbnail and the wine name. Images load through Picasso, cropped to
 * fill the view and rounded by a transformation that is built once and shared by all instances.
 */
package app.ixvidor.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.ralvatix.R;

import app.wine.data.WineSummary;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class WineViewHolder extends BaseWineViewHolder {
	/**
	 * Static, so every holder reuses one transformation instead of building its own.
	 */
	public static final Transformation cornerTransform;
	public final ImageView imageView;
	public final TextView nameView;

	static {
		com.makeramen.roundedimageview.RoundedTransformationBuilder transformationBuilder = new com.makeramen.roundedimageview.RoundedTransformationBuilder();
		// Rounds the two top corners by 5.
		transformationBuilder.cornerRadius(com.makeramen.roundedimageview.Corner.TOP_LEFT, 5.0F);
		transformationBuilder.cornerRadius(com.makeramen.roundedimageview.Corner.TOP_RIGHT, 5.0F);
		// Only the corners given a radius are rounded; the bottom corners stay square.
		cornerTransform = transformationBuilder.build();
	}

	public WineViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_wine_wine, parent, false));
		imageView = (ImageView) itemView.findViewById(R.id.wineImage);
		nameView = (TextView) itemView.findViewById(R.id.wine_name_textView);
	}

	@Override
	public void bind(WineSummary item) {
		Uri imageUri = item.getImageUri();
		// A null URI sets the square placeholder immediately instead of starting a load.
		if (imageUri != null) {
			RequestCreator requestBuilder = Picasso.get().load(imageUri);
			requestBuilder.fit();
			requestBuilder.centerCrop();
			// Picasso applies custom transformations after fit and centerCrop resize, so the
			// rounding lands on the visible edges.
			requestBuilder.transform(cornerTransform);
			requestBuilder.placeholder(R.drawable.thumbnail_placeholder_square);
			requestBuilder.error(R.drawable.thumbnail_placeholder_square);
			requestBuilder.into(imageView, null);
		} else {
			imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
		}

		// Requires the summary to have a wine; a null getWine() throws here.
		nameView.setText(item.getWine().getName());
	}
}
