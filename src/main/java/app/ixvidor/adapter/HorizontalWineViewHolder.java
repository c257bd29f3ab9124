/*
 * Binds a wine summary into a horizontal list row, showing the wine name and a rounded thumbnail
 * loaded through Picasso.
 */
package app.ixvidor.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.ralvatix.R;
import com.soltator.views.PicassoHelper;

import app.wine.data.WineSummary;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class HorizontalWineViewHolder extends BaseWineViewHolder {
	public final ImageView imageView;
	public final TextView nameView;

	public HorizontalWineViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vintage_horizontal_results, parent, false));
		imageView = (ImageView) itemView.findViewById(R.id.wineimage);
		nameView = (TextView) itemView.findViewById(R.id.winename_textView);
	}

	@Override
	public void bind(WineSummary wineSummary) {

		Wine wine = wineSummary.getWine();
		if(wine!=null) {
			nameView.setText(wine.getName());
		}

		// Falls back to empty text when the summary has no wine, so a recycled row does not keep
		// the previous name.
		if(wine!=null) {
			nameView.setText(wine.getName());
		}
		else {
			nameView.setText("");
		}

		Uri imageUri = wineSummary.getImageUri();
		if (imageUri != null) {
			// fit scales to the view's measured size and centerInside keeps the whole image
			// visible; the same placeholder shows while loading and on failure.
			RequestCreator builder = Picasso.get().load(imageUri);
			builder.fit();
			builder.centerInside();
			builder.placeholder(R.drawable.thumbnail_placeholder);
			builder.error(R.drawable.thumbnail_placeholder);
			builder.transform(PicassoHelper.transformationCornerRadiusFive);
			builder.into(imageView, null);
		} else {
			// A null URI sets the placeholder directly without starting a load.
			imageView.setImageResource(R.drawable.thumbnail_placeholder);
		}
	}
}
