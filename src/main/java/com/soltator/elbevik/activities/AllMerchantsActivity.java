/*
 * Shows merchants read from the local database in a list, filtered by the saved country preference
 * and an optional name search, and adds to that table by paging merchants in from the API.
 * onCreate wires the adapter, shows the rows already stored, then starts the paged download. Each
 * non-empty page is saved in one database transaction, the list is queried again, and the next
 * page is requested, so paging stops at the first empty, null or failed response or once the
 * activity is destroyed. Search text changes also rerun the query, and the adapter reads the
 * shared merchants list and bolds the matched part of each name.
 */
package com.soltator.elbevik.activities;

import org.greenrobot.greendao.query.LazyList;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.MerchantDao;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.market.listeners.MerchantClickListener;
import d.v.m0.viewholders.MerchantViewHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Lists the locally stored merchants, with a search by name.
 */
public class AllMerchantsActivity extends BaseActivity {

  public RecyclerView recyclerView;
  /**
   * Current query result, read by the adapter; if it is an open greenDAO LazyList it holds a
   * cursor, so it is closed before each new query and in onDestroy.
   */
  public List<Merchant> merchants;
  public SearchView searchView;
  /**
   * Country code from preferences, or null, in which case the database query does not filter by
   * country; read once in onCreate and also sent with every page request.
   */
  public String country;
  /**
   * Set in onDestroy so that a page callback arriving later does not request further pages.
   */
  public boolean destroyed;
  /**
   * The first request uses START_OFFSET + 50, that is offset 50, and each following page adds the
   * page size of 50.
   */
  public static final int START_OFFSET = 0;
  public View emptyView;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.all_merchants_activity);

    CoreApplication.instance.logEventWithPayload(Analytics.Event.ALL_MERCHANTS_SCREEN_SHOW, new Serializable[0]);
    final ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setHomeButtonEnabled(true);
      supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    //Applies the app typeface to the action bar
    ViewUtils.setActionBarTypeface(this);

    recyclerView = findViewById(R.id.recycler_view);
    emptyView = findViewById(android.R.id.empty);
    recyclerView.setAdapter(new MerchantAdapter(this));

    // Must be read before refreshMerchantList and loadMerchantPage run, because both use it.
    country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);

    // Shows what is already stored before any page arrives; searchView is still null here, so no
    // name filter applies.
    refreshMerchantList();
    loadMerchantPage(START_OFFSET + 50);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate a menu to be displayed in the toolbar
    getMenuInflater().inflate(R.menu.all_merchants_search_menu, menu);

    MenuItem myActionMenuItem = menu.findItem(R.id.search);
    searchView = (SearchView) myActionMenuItem.getActionView();
    searchView.setQueryHint(getString(R.string.search_merchants));

    // Every keystroke reruns the database query; returning false leaves the default handling in
    // place.
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override public boolean onQueryTextSubmit(String query) {
          return false;
        }

        @Override public boolean onQueryTextChange(String newText) {
          refreshMerchantList();
          return false;
        }
      });
    return true;
  }

  /**
   * Requests 50 merchants from offset for the saved country and the state code derived from the
   * saved state preference, then calls itself from the response callback with offset + 50, giving
   * 50, 100, 150 and so on until a page is empty.
   */
  public final void loadMerchantPage(final int offset) {

    if (!destroyed) {
      ApiClient
          .getInstance()
          .getApi()
          .getMerchants(null, offset, 50, country, Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), this)).enqueue(new Callback<List<MerchantBackend>>() {
            @Override
            public void onResponse(Call<List<MerchantBackend>> call,
                Response<List<MerchantBackend>> response) {
              final List<MerchantBackend> result = response.body();
              if (result != null && !result.isEmpty()) {
                // The whole page is committed together; setTransactionSuccessful is reached only
                // if saveMerchants does not throw, so on failure endTransaction rolls the page
                // back and the exception leaves the chain.
                WineDatabaseHelper.beginTransaction();
                try {
                  CheckoutUtils.saveMerchants(result);
                  WineDatabaseHelper.database.setTransactionSuccessful();
                } finally {
                  WineDatabaseHelper.database.endTransaction();
                }

                // Queries again so the new rows appear, keeping the current search text.
                refreshMerchantList();
                loadMerchantPage(offset + 50);
              }
            }

            // A failed request quietly ends the paging chain.
            @Override
            public void onFailure(Call<List<MerchantBackend>> call,
                Throwable e) {
              // Ignore
            }
          });
    }
  }

  /**
   * Rebuilds merchants ordered by creation time, keeping only status 3, the saved country when one
   * is set, and names containing the search text when it is non-empty, then refreshes the adapter
   * and the empty view.
   */
  public final void refreshMerchantList() {
    if (merchants instanceof LazyList && !((LazyList) merchants).isClosed()) ((LazyList) merchants).close();

    final CharSequence query = (searchView != null) ? searchView.getQuery() : null;

    final MerchantDao merchantDao = WineDatabaseHelper.getMerchantDao();
    final QueryBuilder queryBuilder = merchantDao.queryBuilder();
    queryBuilder.orderAsc(MerchantDao.Properties.Created);
    queryBuilder.where(MerchantDao.Properties.Status.eq(3));
    if (country != null)
      queryBuilder.where(MerchantDao.Properties.Country.eq(country));

    if (!TextUtils.isEmpty(query))
      queryBuilder.where(MerchantDao.Properties.Name.like("%" + query + "%"));
    merchants = queryBuilder.list();

    final MerchantAdapter adapter = (MerchantAdapter) recyclerView.getAdapter();
    // The adapter uses this text to bold matches in each bound name.
    adapter.query = "" + query;
    adapter.notifyDataSetChanged();
    emptyView.setVisibility(merchants.size() != 0 ? View.GONE : View.VISIBLE);
  }

  @Override public void onDestroy() {
    destroyed = true;

    if (merchants instanceof LazyList && !((LazyList) merchants).isClosed()) ((LazyList) merchants).close();

    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (android.R.id.home == menuItem.getItemId()) {
      supportFinishAfterTransition();
      return true;
    }

    return super.onOptionsItemSelected(menuItem);
  }

  public class MerchantAdapter extends RecyclerView.Adapter {
    public String query;
    public AppCompatActivity context;

    public MerchantAdapter(AppCompatActivity context) {
      this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new MerchantViewHolder(
          LayoutInflater.from(context).inflate(R.layout.merchant_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      final MerchantViewHolder holder = (MerchantViewHolder) viewHolder;
      // The position is always below getItemCount, which is the size of this same list.
      final Merchant merchant = merchants.get(position);

      // A placeholder is set when there is no medium square image, so a recycled holder does not
      // keep the previous merchant's picture.
      if (merchant.getWineImage() != null && merchant.getWineImage().getVariation_medium_square() != null) {
        final RequestCreator imageRequestBuilder = Picasso.get().load(merchant.getWineImage().getVariation_medium_square());
        imageRequestBuilder.fit();
        imageRequestBuilder.centerCrop();
        imageRequestBuilder.into(holder.image, null);
      } else {
        holder.image.setImageResource(R.drawable.thumbnail_placeholder_square);
      }

      final String merchantName = merchant.getName();
      try {
        if (TextUtils.isEmpty(query)) {
          holder.merchantName.setText(merchantName);
        } else {
          // Pattern.quote makes characters such as '.' or '(' match literally, (?i) ignores case,
          // and $0 keeps the original casing; query "ros" on "Rosé Shop" gives "<b>Ros</b>é Shop".
          final String bold = merchantName.replaceAll("(?i)"+Pattern.quote(query), "<b>$0</b>");
          // API 24 and later use the overload that takes flags.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.merchantName.setText(Html.fromHtml(bold, 0));
          } else {
            holder.merchantName.setText(Html.fromHtml(bold));
          }
        }
      } catch (Exception e) {
        // Any failure while building the highlighted text falls back to the plain name.
        holder.merchantName.setText(merchantName);
      }

      // Location and description are cleared on every bind because holders are reused across
      // merchants.
      holder.locationIcon.setVisibility(View.GONE);
      holder.locationText.setText(null);
      holder.description.setText(null);

      // US merchants with a state show the state name next to the location icon; others show their
      // description, if any, instead.
      if ("us".equals(merchant.getCountry()) && !TextUtils.isEmpty(merchant.getState())) {
        holder.locationIcon.setVisibility(View.VISIBLE);
        holder.locationText.setText(CheckoutUtils.usStateName(merchant.getState().toLowerCase()));

      } else if (!TextUtils.isEmpty(merchant.getDescription())) {
        holder.description.setText(merchant.getDescription());
      }

      holder.itemView.setOnClickListener(new MerchantClickListener(this, merchant, holder));
    }

    @Override
    public int getItemCount() {
      // Returns 0 before the first query has run.
      return merchants != null ? merchants.size() : 0;
    }
  }
}
