/*
 * Shows a short list of merchants from the local database in a RecyclerView. The constructor runs
 * a single query, oldest created first, skipping the ids in excludedMerchantIds and capped at five
 * rows, so the list is fixed for the adapter's lifetime. Binding fills each MerchantViewHolder
 * with an image, name and location text and attaches a MerchantBandClickListener.
 */
package app.market.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.MerchantDao;
import soltator.web.app.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import d.v.m0.viewholders.MerchantViewHolder;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class MerchantListAdapter extends RecyclerView.Adapter {
    /**
     * Merchant ids kept out of the list by the notIn condition in the constructor.
     */
    public static final List<Long> excludedMerchantIds = Arrays.asList(18171L, 18554L, 18800L, 19136L, 19137L, 19138L, 19139L, 19151L, 19152L, 19153L, 19154L);
    public FragmentActivity activity;
    public List<Merchant> merchants;

    public MerchantListAdapter(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        QueryBuilder queryBuilder = WineDatabaseHelper.getMerchantDao().queryBuilder();
        queryBuilder.orderAsc(MerchantDao.Properties.Created);
        Property idProperty = MerchantDao.Properties.Id;
        Collection collection = excludedMerchantIds;
        WhereCondition condition = idProperty.notIn(collection.toArray());
        queryBuilder.where(condition);
        // The query runs synchronously on the thread that constructs the adapter. The limit
        // applies after the exclusion, so up to five non-excluded merchants are loaded.
        queryBuilder.limit(5);
        this.merchants = queryBuilder.list();
    }

    @Override
    public int getItemCount() {
        List<Merchant> list = this.merchants;
        // A null list counts as empty, so the RecyclerView shows no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MerchantViewHolder merchantViewHolder = (MerchantViewHolder)viewHolder;
        Merchant merchant = this.merchants.get(position);
        // The image is loaded only when both the wine image and its medium square variation exist.
        // Otherwise the placeholder is set, which also replaces any image left on a recycled
        // holder.
        if (merchant.getWineImage() != null && merchant.getWineImage().getVariation_medium_square() != null) {
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(merchant.getWineImage().getVariation_medium_square());
            request.fit();
            request.centerCrop();
            request.into(merchantViewHolder.image, null);
        } else {
            merchantViewHolder.image.setImageResource(R.drawable.thumbnail_placeholder_square);
        }
        merchantViewHolder.merchantName.setText(merchant.getName());
        // Location is cleared first because holders are recycled; if neither branch below sets it,
        // the row shows no location instead of a previous merchant's.
        merchantViewHolder.locationText.setText(null);
        // US merchants with a state show the state name looked up from the lower-cased state code.
        // Others show the country's display name from java.util.Locale, and an empty display name
        // leaves the cleared text.
        if ("us".equals(merchant.getCountry()) && !TextUtils.isEmpty(merchant.getState())) {
            merchantViewHolder.locationText.setText(CheckoutUtils.usStateName(merchant.getState().toLowerCase()));
        } else if (!TextUtils.isEmpty(merchant.getCountry())) {
            String displayCountry = new Locale(MainApplication.defaultLocale2.getLanguage(), merchant.getCountry()).getDisplayCountry();
            if (!TextUtils.isEmpty(displayCountry)) {
                merchantViewHolder.locationText.setText(displayCountry);
            }
        }
        merchantViewHolder.itemView.setOnClickListener(new MerchantBandClickListener(this, merchantViewHolder, merchant));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MerchantViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.market_merchant_item, viewGroup, false));
    }
}
