/*
 * Builds a one-item explorer band that lists vintages for whichever of grape, wine style or
 * country was supplied, with title, footer actions and either a bubble colour scheme or a photo
 * background. All the work happens in onCreateViewHolder: it inflates the band, picks texts by
 * checking grape first, then wine style, then country, and nests a VintageListAdapter over the
 * shared vintages list. It chooses the background through getColorScheme, which falls back to
 * getWineImageUri. Every visible value is set when the holder is created. The click listeners
 * receive this adapter, so they can read its public fields.
 */
package app.explorer;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.listeners.VintageListAdapter2;
import app.listeners.VintageRowViewHolder;
import app.market.actions.MarketBandBinder.MarketBandViewHolder;
import app.vintage.TrackingSource;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.views.BubblesTextureView.Scheme;

import java.io.Serializable;
import java.util.List;

import soltator.web.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.widget.AppCompatDrawableManager;
public class GarvoDexAdapter extends RecyclerView.Adapter {

    public List<Vintage> vintages;
    /**
     * Not used by this class itself; it is handed to the nested vintage list as its tracker
     * argument.
     */
    public FragmentManager listener;
    public Grape grape;
    public WineStyle wineStyle;
    public Country country;
    public Merchant merchant;
    public AppCompatActivity activity;
    /**
     * When non-null, its color alone decides the bubble scheme, and no image is ever loaded.
     */
    public final GrapeDeepdive grapeDetails;

    public GarvoDexAdapter(AppCompatActivity activity, FragmentManager listener, List<Vintage> vintages, Grape grape, WineStyle wineStyle, Country country, Merchant merchant, GrapeDeepdive grapeDetails) {
        this.listener = listener;
        this.vintages = vintages;
        this.activity = activity;

        this.grape = grape;
        this.wineStyle = wineStyle;
        this.country = country;
        this.merchant = merchant;
        this.grapeDetails = grapeDetails;
    }

    /**
     * Tries the style's background image location first, then the image of the style's local
     * region. If neither gives a URL, it tries the country's largest region. It returns null when
     * none applies. For example, a style with no background image and no local region, plus a
     * country whose largest region has an image, yields that region's image URI.
     */
    public Uri getWineImageUri() {
        String wineImageUrl = null;
        if (wineStyle != null) {
            if (wineStyle.getBackgroundImage() != null && wineStyle.getBackgroundImage().getLocation() != null) {
                wineImageUrl = wineStyle.getBackgroundImage().getLocation();
            } else if (wineStyle.getLocal_region() != null && wineStyle.getLocal_region().getWineImage() != null) {
                // The location read here may still be null; in that case wineImageUrl stays null
                // and the country lookup below runs.
                wineImageUrl = wineStyle.getLocal_region().getWineImage().getLocation();
            }

            if (wineImageUrl != null) {
                return Uri.parse(CheckoutUtils.addScheme(wineImageUrl));
            }
        }
        if (country != null && country.getLargestRegion() != null) {
            Region largestRegion = country.getLargestRegion();
            if (largestRegion.getWineImage() != null && largestRegion.getWineImage().getLocation() != null) {
                return Uri.parse(CheckoutUtils.addScheme(largestRegion.getWineImage().getLocation()));
            }
        }

        return null;
    }


    /**
     * With grape details, colors map as follows: 5 gives CASETTA, 3 or 4 give RUBY, 2 gives CASH,
     * and 1 or any other value, such as 7, gives GOLDEN. Without details it returns null whenever
     * an image URI exists, which tells onCreateViewHolder to show the photo instead; otherwise it
     * returns RUBY.
     */
    public Scheme getColorScheme() {

        if (grapeDetails != null) {
            switch (grapeDetails.color) {
                case 5:
                    return Scheme.CASETTA;
                case 4:
                case 3:
                    return Scheme.RUBY;
                case 2:
                    return Scheme.CASH;
                case 1:
                default:
                    return Scheme.GOLDEN;

            }
        } else {
            if (getWineImageUri() != null) {
                return null;
            } else {
                return Scheme.RUBY;
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MarketBandViewHolder viewHolder = (MarketBandViewHolder) holder;
    }

    @Override
    public int getItemCount() {
        // The whole band is a single row; the vintages live in the nested RecyclerView.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MarketBandViewHolder itemHolder;
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        itemHolder = new MarketBandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_band_base_layout, parent, false));
        itemHolder.subtitleView.setText(R.string.explorer_wines_subtitle);
        itemHolder.subtitleView.setVisibility(View.VISIBLE);

        String styleName = wineStyle != null ? wineStyle.getName() : "";
        itemHolder.footerView.setVisibility(View.VISIBLE);
        itemHolder.footerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_explorer_wrapper, 0, 0, 0);
        // Grape wins over wine style, and wine style wins over country. With none of the three,
        // the title and footer keep whatever the layout defines.
        if (grape != null) {
            // The learn link is shown for a grape only when it has detailed info; for a style it
            // is always shown.
            if (grape.getHas_detailed_info()) {
                itemHolder.additionalFooterView.setText(activity.getString(R.string.learn_about_grape));
                Drawable drawable = AppCompatDrawableManager.get().getDrawable(activity, R.drawable.icon_grape);
                itemHolder.additionalFooterView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                itemHolder.additionalFooterView.setVisibility(View.VISIBLE);
            }
            itemHolder.titleView.setText(activity.getString(R.string.explorer_wines_title_great, grape.getName()));
            // A non-null merchant switches to the merchant-specific wording, with the grape name
            // as the format argument.
            itemHolder.footerView.setText(
                    activity.getString(merchant != null ? R.string.merchant_explore_more_wines : R.string.explore_more_wines, grape.getName()));

        } else if (wineStyle != null) {
            Drawable drawable = AppCompatDrawableManager.get().getDrawable(activity, R.drawable.icon_winestyle);
            itemHolder.additionalFooterView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            itemHolder.additionalFooterView.setText(activity.getString(R.string.learn_about_style));
            itemHolder.additionalFooterView.setVisibility(View.VISIBLE);

            itemHolder.footerView.setText(activity.getString(merchant != null ? R.string.merchant_explore_more_wines : R.string.explore_more_wines, styleName));
            itemHolder.titleView.setText(activity.getString(R.string.explorer_wines_title_great_country, styleName));
        } else if (country != null) {
            itemHolder.footerView.setText(
                    activity.getString(merchant == null ? R.string.explore_more_wines_country : R.string.merchant_explore_more_wines, country.getName()));
            itemHolder.titleView.setText(activity.getString(R.string.explorer_wines_title_great_country, country.getName()));
        }
        itemHolder.subtitleView.setText(activity.getString(R.string.powered_by, "Corkline Guide"));


        // Shares the same vintages list and FragmentManager as this adapter; the list is not
        // copied.
        final app.listeners.VintageListAdapter adapter = new VintageListAdapter(activity, vintages, listener);

        itemHolder.recyclerView.setAdapter(adapter);

        // The explore footer only appears when the nested adapter reports five or more items. With
        // four it is hidden and gets no click listener.
        if (adapter.getItemCount() < 5) {
            itemHolder.footerView.setVisibility(View.GONE);
        } else {
            itemHolder.footerView.setOnClickListener(new ExploreClickListener(this));
        }
        itemHolder.additionalFooterView.setOnClickListener(new LearnClickListener(this));
        if (getColorScheme() != null) {
            itemHolder.bubblesView.setScheme(getColorScheme());
        } else {
            // A null scheme can only come from the branch where getWineImageUri returned non-null,
            // so the load below always has a URI.
            itemHolder.backgroundImage.setVisibility(View.VISIBLE);
            itemHolder.backgroundGroup.setVisibility(View.VISIBLE);
            RequestCreator imageRequestBuilder = Picasso.get().load(getWineImageUri());
            // The placeholder shows until the image arrives. fit and centerCrop scale the image to
            // the measured view bounds.
            imageRequestBuilder.placeholder(R.drawable.ruby_bold_background);

            imageRequestBuilder.fit();
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(itemHolder.backgroundImage, null);
        }

        return itemHolder;
    }

    /**
     * Declared as an inner class so its analytics label can read the outer grape and wineStyle.
     */
    public class VintageListAdapter extends VintageListAdapter2 {
        public VintageListAdapter(FragmentActivity activity, List<Vintage> vintages, FragmentManager tracker) {
            super(activity, vintages, TrackingSource.WINE_EXPLORER, tracker, false);
        }


        @Override
        public void onBindViewHolder(VintageRowViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            // After the base binding, explorer rows hide the rating group and show price views. A
            // null vintage keeps only the base binding.
            final Vintage vintage = getVintage(position);

            if (vintage == null) {
                return;
            }
            holder.vintageRatingGroup.setVisibility(View.GONE);
            bindPriceViews(holder, vintage, true, false);
        }

        @Override
        public void onSelectionChanged(int position) {
            // The label is "WE - Grape" when a grape is set, otherwise "WE - Regional Style" when
            // a style is set, and otherwise "WE - Country", even when no country is set.
            CoreApplication.instance.logEventWithPayload(Analytics.Event.SEARCH_WINE_OPEN, new Serializable[]{"From", grape != null ? "WE - Grape" : wineStyle != null ? "WE - Regional Style" : "WE - Country"});
        }
    }
}
