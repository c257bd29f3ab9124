/*
 * Binds a wine summary into a search result row. The row shows a region and country line with a
 * flag, a wine type label, the winery, a Picasso thumbnail, and the wine name with matching words
 * bolded. The bolding terms are the summary's categories when it has any, and otherwise the search
 * query split on spaces.
 */
package app.ixvidor.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.ralvatix.R;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.wine.data.WineSummary;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Locale;

public class SearchVintageViewHolder extends BaseWineViewHolder implements SearchResultBindable {
	public final ImageView imageView;
	public final TextView nameView;
	public final TextView wineryView;
	public final TextView redTextView;
	public final TextView regionView;

	public SearchVintageViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_vintage_results, parent, false));
		imageView = (ImageView) itemView.findViewById(R.id.wineimage);
		nameView = (TextView) itemView.findViewById(R.id.winename_textView);
		wineryView = (TextView) itemView.findViewById(R.id.wineryname_textView);
		redTextView = (TextView) itemView.findViewById(R.id.txt_red);
		regionView = (TextView) itemView.findViewById(R.id.region_country);
	}

	@Override
	public void bind(WineSummary wineSummary, String searchquery) {
		Wine wine = wineSummary.getWine();
		// Builds "region, country", only the region, or only the country, from whichever parts are
		// present. For example, a region Rioja with code ES gives "Rioja, Spain" in an English
		// default locale.
		String region = null;
		if (!TextUtils.isEmpty(wineSummary.getRegionName())) {
			region = wineSummary.getRegionName();
			if (!TextUtils.isEmpty(wineSummary.getCountryCode())) {
				region = new StringBuilder().append(region).append(", ").append(new Locale("", wineSummary.getCountryCode()).getDisplayCountry(MainApplication.defaultLocale)).toString();
			}
		} else if (!TextUtils.isEmpty(wineSummary.getCountryCode())) {
			region = new Locale("", wineSummary.getCountryCode()).getDisplayCountry(MainApplication.defaultLocale);
		}
		// The line shows only when there is a country code, so a region name alone stays hidden.
		// INVISIBLE keeps its space in the layout.
		if (!TextUtils.isEmpty(wineSummary.getCountryCode())) {
			regionView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(itemView.getContext(), wineSummary.getCountryCode()), null, null, null);
			regionView.setVisibility(View.VISIBLE);
			regionView.setText(region);
		} else {
			regionView.setVisibility(View.INVISIBLE);
		}

		// The type label is set only when the summary has a wine, and the winery only when it is
		// non-empty.
		if (wine != null) {
			nameView.setText(wine.getName());
			redTextView.setText(CheckoutUtils.getWineTypeLabel(wine.getType_id(), itemView.getContext()));
		}

		if (!TextUtils.isEmpty(wineSummary.getWineryName())) {
			wineryView.setText(wineSummary.getWineryName());
		}

		// Cleared to empty text when there is no wine, so a recycled row does not show the
		// previous name.
		if(wine!=null) {
			nameView.setText(wine.getName());
		}
		else {
			nameView.setText("");
		}

			Uri imageUri = wineSummary.getImageUri();
			// centerCrop fills the view and crops the overflow; the same placeholder covers
			// loading, failure and a null URI.
			if (imageUri != null) {
				RequestCreator builder = Picasso.get().load(imageUri);
				builder.fit();
				builder.centerCrop();
				builder.placeholder(R.drawable.thumbnail_placeholder);
				builder.error(R.drawable.thumbnail_placeholder);
				builder.transform(PicassoHelper.transformationCornerRadiusFive);
				builder.into(imageView, null);
			} else {
				imageView.setImageResource(R.drawable.thumbnail_placeholder);
			}

			// With no query and no categories, the plain name set above stays and nothing is
			// bolded.
			if (TextUtils.isEmpty(searchquery)&&(wineSummary.getCategories()==null||wineSummary.getCategories().isEmpty())) {
				return;
			}
			String filterText[] = null;
			// Categories take precedence over the query. For example, the query "red blend" with
			// no categories gives the terms red and blend.
			if(wineSummary.getCategories()!=null&&!wineSummary.getCategories().isEmpty()) {
				filterText=wineSummary.getCategories().toArray(new String[wineSummary.getCategories().size()]);
			}
			else {
				filterText = searchquery.split(" ");
			}
			String wineName = "";
			// A missing wine or name bolds against an empty string.
			if (wine != null && wine.getName() != null) {
				wineName = wine.getName();
			}
			nameView.setText(com.soltator.views.TextUtils.addFilterBolding(wineName, filterText, false));
		}
}
