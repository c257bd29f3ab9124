/*
 * Shows one section row of popular users in a country: a title and flag for countryCode above a
 * nested list built from ranks. A single CountryUsersAdapter is set on every outer holder created,
 * so all holders share one inner data source. The owner sets countryCode and ranks; binding the
 * outer row refreshes the inner list, and each inner row loads its user from the local user DAO by
 * the rank's user id.
 */
package app.social.follow2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Rank;
import com.soltator.views.ViewUtils;

import app.util.AppUtils;
import app.tallelia.UserViewHolder;
import app.database.WineDatabaseHelper;
import app.recycler.binding.AdapterConfig;
import app.checkout.util.CheckoutUtils;

import java.util.List;

import soltator.web.app.R;

public class PopularInCountryAdapter extends BaseSectionAdapter {

    public String countryCode;

    public List<Rank> ranks;

    /**
     * Created once per section, so refreshing it updates whichever nested list it is attached to.
     */
    public CountryUsersAdapter usersAdapter = new CountryUsersAdapter();

    public class CountryUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            List<Rank> list = PopularInCountryAdapter.this.ranks;
            // A null ranks list gives zero rows, so the nested list can be attached before any
            // ranks are set.
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        /**
         * Each row loads the user by the rank's user id and shows the rank's description; the
         * inner adapter's own notifyDataSetChanged is passed as the follow-change callback, so a
         * change redraws the nested list only.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((UserViewHolder) viewHolder).bind(PopularInCountryAdapter.this.activity, this::notifyDataSetChanged, WineDatabaseHelper.getUserDao().load(PopularInCountryAdapter.this.ranks.get(position).user.getId()), PopularInCountryAdapter.this.ranks.get(position).description);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new UserViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.find_friend_user_item, viewGroup, false));
        }
    }

    public static class PopularInCountryViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public final RecyclerView recyclerView;

        /**
         * Field initializers run after super(view) has set itemView, so this lookup finds the flag
         * view.
         */
        public final ImageView countryFlag = ((ImageView) this.itemView.findViewById(R.id.country_flag));

        public PopularInCountryViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }

    public PopularInCountryAdapter(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, boolean visible) {
        super(adapterConfig, fragmentActivity, visible);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        PopularInCountryViewHolder popularInCountryViewHolder = new PopularInCountryViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.popular_in_country, viewGroup, false));
        popularInCountryViewHolder.recyclerView.setAdapter(this.usersAdapter);
        return popularInCountryViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PopularInCountryViewHolder popularInCountryViewHolder = (PopularInCountryViewHolder) viewHolder;
        String countryCode = this.countryCode;
        // Without a country code the row keeps whatever it showed before and the nested list is
        // not refreshed.
        if (countryCode != null) {
            popularInCountryViewHolder.title.setText(this.activity.getString(R.string.popular_in_x, new Object[]{CheckoutUtils.getCountryName(countryCode)}));
            popularInCountryViewHolder.countryFlag.setImageDrawable(ViewUtils.getCountryFlagDrawable(this.activity, this.countryCode));
            this.usersAdapter.notifyDataSetChanged();
        }
    }
}
