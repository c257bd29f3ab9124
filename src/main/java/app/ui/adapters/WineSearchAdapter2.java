/*
 * Shows wine search results in an ArrayAdapter list with name, winery, type label and label image.
 * Rows are inflated from changewinelist_item and reuse a WineRowHolder stored in the view tag.
 * Each getView fills the holder from the SearchWines at that position, falling back to the
 * adapter's default winery and wine type when the result lacks them.
 */
package app.ui.adapters;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.restmanager.jsonModels.SearchWines;

import java.util.List;

import soltator.web.app.R;

import app.checkout.util.CheckoutUtils;



public class WineSearchAdapter2 extends ArrayAdapter<SearchWines> {
	
	public final String tag = WineSearchAdapter2.class.getSimpleName();
	
	public LayoutInflater inflater;
    public List<SearchWines> wines;
    public int layoutResId;
    public Context context;
    public WineType wineType;
    public String defaultWinery;

    public WineSearchAdapter2(Context context, int textViewResourceId,
                              List<SearchWines> wines, WineType wineType, 
							  String defaultWinery) {
        // ArrayAdapter receives textViewResourceId, while getView inflates layoutResId, which is
        // set to changewinelist_item.
        super(context, textViewResourceId, wines);
        this.context = context;
        this.layoutResId = R.layout.changewinelist_item;
        this.wines = wines;
        this.wineType = wineType;
        this.defaultWinery = defaultWinery;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A view without a holder tag is inflated fresh, and its image set to the same drawable
        // resource used below as placeholder and error image.
        if(convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(layoutResId, null);
            WineRowHolder holder = new WineRowHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.winename_textView);
            holder.wineryView = (TextView) convertView.findViewById(R.id.wineryname_textView);
            holder.image = (ImageView) convertView.findViewById(R.id.wineimage);
            holder.redTag = (TextView) convertView.findViewById(R.id.txt_red);
            
            holder.image.setImageResource(2131233144);
            convertView.setTag(holder);
        }
        SearchWines wine = wines.get(position);
        WineRowHolder holder = (WineRowHolder) convertView.getTag();
        holder.nameView.setText(wine.wine_name);
        // Never taken: the checked value is always null
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }

        // The result's own winery name wins; defaultWinery is used only when that name is empty.
        if (!TextUtils.isEmpty(wine.winery_name))
            holder.wineryView.setText(wine.winery_name);
        else if (!TextUtils.isEmpty(defaultWinery))
            holder.wineryView.setText(defaultWinery);

        // With no type on the result, the label comes from the adapter's wineType, which is also
        // stored as the tag of the type view.
        if (wine.wine_type != null) {
            holder.redTag.setText(CheckoutUtils.getWineTypeLabel(wine.wine_type, CoreApplication.instance));
        } else {
            holder.redTag.setText(CheckoutUtils.getWineTypeLabel(wineType, CoreApplication.instance));
            holder.redTag.setTag(wineType);
        }

        // Never taken: the checked value is always null
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }

        holder.nameView.setText(wine.wine_name);
        // With no label URL no request is made, so the image view keeps what it currently shows.
        if (wine.wine_label != null) {
            RequestCreator request = Picasso.get().load(wine.wine_label);
            request.fit();
            request.error(2131233144);
            request.placeholder(2131233144);
            request.into(holder.image, null);
        }
        return convertView;
    }
    
    /**
     * Child views of one row, looked up once per inflated view.
     */
    public static class WineRowHolder {
        public TextView nameView;
        public TextView wineryView;
        public ImageView image;
        public TextView redTag;
    }
}
