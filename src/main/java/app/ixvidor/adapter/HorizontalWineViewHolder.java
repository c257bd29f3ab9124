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

import d.q.a.v_2;
import d.q.a.z_2;

/**
 * List-mode wine row showing an image and a name.
 */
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

		// Clears the name for a null wine so a recycled row does not keep the old name.
		if(wine!=null) {
			nameView.setText(wine.getName());
		}
		else {
			nameView.setText("");
		}

		Uri imageUri = wineSummary.getImageUri();
		// Without a URI the placeholder is set directly; otherwise the same drawable is shown
		// while loading and on failure.
		if (imageUri != null) {
			z_2 builder = v_2.d().f(imageUri);
			builder.d_5 = true;
			builder.b();
			builder.n(R.drawable.thumbnail_placeholder);
			builder.d(R.drawable.thumbnail_placeholder);
			builder.b.c(PicassoHelper.transformationCornerRadiusFive);
			builder.j(imageView, null);
		} else {
			imageView.setImageResource(R.drawable.thumbnail_placeholder);
		}
	}
}
