/*
 * Lists the states of one country, filters them by a search query and sends the chosen state to
 * the cart. onCreate takes the country code and caller context from the intent extras and closes
 * at once without a country code. Otherwise it fetches the country's address format and uses the
 * entries of its state field as the list. filterStates feeds that list, whole or narrowed, to
 * AddressStateAdapter. selectState posts a state code to the cart, then resumes a pending add to
 * cart or sets a result and closes.
 */
package com.soltator.activities;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.listeners.ShippingStateClickListener;
import app.listeners.ShowAllStatesRunnable;
import app.vintage.CartManager;
import app.vintage.TrackingSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class SelectShippingDestinationActivity extends BaseActivity {
    /**
     * Each map pairs a state code key with its name, as onBindViewHolder shows a key and its
     * value; null until the address format arrives, and filterStates does nothing while it is
     * null.
     */
    public ArrayList<HashMap<String, String>> states;
    public String countryCode;
    public RecyclerView recyclerView;
    public View progressContainer;
    public SearchView searchView;
    public String source;
    public TrackingSource fromScreen;
    public boolean stateUpdated;
    /**
     * fromPill and cartId decide in onError whether a failed cart request still closes the screen.
     */
    public boolean fromPill;
    /**
     * Pending add-to-cart request; when present, a successful state update resumes it with the new
     * state instead of closing this screen.
     */
    public QuantityPickerBottomSheetDialogFragment.CartAddArgs pickerModel;
    public Long cartId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shipping_destination);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(SelectShippingDestinationActivity.this);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //Get the country code if we got one, otherwise exit
            if (extras.containsKey("countryCode")) {
                countryCode = extras.getString("countryCode");
            }
            if (extras.containsKey("FROM_SCREEN")) {
                fromScreen = (TrackingSource) extras.getSerializable("FROM_SCREEN");
            }
            if (extras.containsKey("arg_model")) {
                pickerModel = (QuantityPickerBottomSheetDialogFragment.CartAddArgs) extras.getSerializable("arg_model");
            }
            if (extras.containsKey("source")) {
                source = extras.getString("source");
            }
            if (extras.containsKey("ARG_FROM_PILL")) {
                fromPill = extras.getBoolean("ARG_FROM_PILL");
            }
            if (extras.containsKey("ARG_SHOPPING_CART_ID")) {
                // Read only when the key exists, so cartId stays null when no cart id was passed,
                // and onError then closes the screen.
                cartId = extras.getLong("ARG_SHOPPING_CART_ID");
            }
        }
        // An empty or missing country code closes the screen before the analytics event, the list
        // setup and the request; the return keeps the rest of onCreate from running.
        if (TextUtils.isEmpty(countryCode)) {
            this.supportFinishAfterTransition();
            return;
        }
        CoreApplication.instance.logEventWithPayload(Analytics.Event.STATE_CODE_REQUEST_SHOW, new Serializable[]{"Source", source});
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter starts with null items, which getItemCount reports as zero rows, so the list
        // stays blank until states arrive.
        recyclerView.setAdapter(new AddressStateAdapter());
        progressContainer = findViewById(R.id.progress_bar_container);
        progressContainer.setVisibility(View.VISIBLE);
        Call<AddressFormat> addressFormatCall = ApiClient.getInstance().getApi().getAddressFormat(countryCode);
        addressFormatCall.enqueue(new Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                // The spinner is hidden on every outcome; a failed call, a non-success response or
                // a format without a state list leaves states null and the list empty, with no
                // message shown.
                progressContainer.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    AddressFormat addressFormat = response.body();
                    if (addressFormat != null && addressFormat.fields != null && addressFormat.fields.containsKey("state")) {
                        Field field = addressFormat.fields.get("state");
                        if (field != null && field.list != null && field.list.entries != null) {
                            states = field.list.entries;
                            // A null filter takes the show-all path in filterStates.
                            filterStates(null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                progressContainer.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_shipping_destination, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search_action);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(SelectShippingDestinationActivity.this.getString(R.string.your_shipping_destination));
        //add the search values
        SearchableInfo searchInfo = searchManager.getSearchableInfo(getComponentName());
        searchView.setSearchableInfo(searchInfo);
        // Shows the search field expanded from the start instead of as an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit filters the same way as a text change and also drops focus from the
                // field; returning true marks both events as handled by this listener.
                filterStates(s);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterStates(s);
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow closes the screen with its return transition rather than navigating to
            // a parent activity.
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void filterStates(String filter) {
        if (states != null) {
            AddressStateAdapter adapter = (AddressStateAdapter) recyclerView.getAdapter();
            // An empty or null filter hands the whole list to ShowAllStatesRunnable, posted on the
            // RecyclerView so it runs on its next message loop turn.
            if (TextUtils.isEmpty(filter)) {
                recyclerView.post(new ShowAllStatesRunnable(SelectShippingDestinationActivity.this, adapter));
            } else {
                ArrayList<HashMap<String, String>> filteredStates = new ArrayList<HashMap<String, String>>();
                // Keeps a state when its code equals the filter or its name contains it, ignoring
                // case; for example "ca" keeps CA California by code and NC North Carolina by
                // name, but not TX Texas.
                for (HashMap<String, String> state : states) {
                    for (String key : state.keySet()) {
                        if (key.toLowerCase().equals(filter.toLowerCase()) || state.get(key).toLowerCase().contains(filter.toLowerCase())) {
                            filteredStates.add(state);
                        }
                        // The break ends the inner loop after the first key, so each state is
                        // tested and added at most once and any further key in the map is ignored.
                        break;
                    }
                }
                // A fresh list is assigned and every row redrawn; the full states list itself is
                // never modified by filtering.
                adapter.items = filteredStates;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public class AddressStateAdapter extends RecyclerView.Adapter {
        /** The enclosing screen, for the callbacks and click listeners. */
        public final SelectShippingDestinationActivity activity = SelectShippingDestinationActivity.this;
        /**
         * Rows currently shown, either the full states list or a filtered copy; null until first
         * set.
         */
        public ArrayList<HashMap<String, String>> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(SelectShippingDestinationActivity.this)
                    .inflate(R.layout.select_shipping_destination_row_item, parent, false);

            StateViewHolder viewHolder = new StateViewHolder(itemView);
            viewHolder.itemView.setOnClickListener(new ShippingStateClickListener(AddressStateAdapter.this, viewHolder));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            StateViewHolder stateViewHolder = (StateViewHolder) viewHolder;
            HashMap<String, String> item = items.get(position);
            // Sets both views once per key, so with one key per map the row shows that code and
            // name; with more keys the last key iterated wins.
            for (String key : item.keySet()) {
                stateViewHolder.stateCodeView.setText(key);
                stateViewHolder.stateNameView.setText(item.get(key));
            }
        }

        public class StateViewHolder extends RecyclerView.ViewHolder {
            public TextView stateCodeView;
            public TextView stateNameView;

            public StateViewHolder(View itemView) {
                super(itemView);
                stateCodeView = (TextView) itemView.findViewById(R.id.state_code);
                stateNameView = (TextView) itemView.findViewById(R.id.state_name);
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }


        /**
         * Shows the spinner for the duration of the cart request; both the success and the error
         * callback hide it again.
         */
        public final void selectState(String stateCode) {
            progressContainer.setVisibility(View.VISIBLE);
            // Posts the chosen state code to the cart. On success it either resumes the pending
            // add-to-cart, with the state code as its shipping state, or closes the screen.
            CartManager.sendCartRequest(SelectShippingDestinationActivity.this, "state", stateCode, countryCode, new CartManager.ItemSelectionCallback() {
                @Override
                public void onSuccess(Map<Long, Boolean> result) {
                    // Success is logged with the caller's source before either branch runs.
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.STATE_CODE_REQUEST_ACTION, new Serializable[]{"Source", source, "Action", "Success"});
                    progressContainer.setVisibility(View.GONE);
                    if (pickerModel != null) {
                        pickerModel.shippingState = stateCode;
                        QuantityPickerBottomSheetDialogFragment.addToCart(SelectShippingDestinationActivity.this, null, progressContainer, pickerModel);
                    } else {
                        // A result intent is set only when stateUpdated is true; otherwise the
                        // caller gets the default canceled result when the screen closes.
                        if (stateUpdated) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("FROM_SCREEN", fromScreen);
                            returnIntent.putExtra("ARG_USER_STATE_UPDATED", stateUpdated);
                            setResult(RESULT_OK, returnIntent);
                        }
                        SelectShippingDestinationActivity.this.supportFinishAfterTransition();
                    }
                }

                @Override
                public void onError(Map<Long, Boolean> resultMap, String appMessageTag, String errorMessage) {
                    progressContainer.setVisibility(View.GONE);
                    // Stays open only when the request failed for this cart: with fromPill set, no
                    // cartId, no entry for cartId, or a true entry, the screen closes as on
                    // success. For example cartId 7 with result {7: false} stays open, logs
                    // Fail-cart and shows the server message in a snackbar, while {7: true}
                    // closes.
                    if (fromPill || cartId == null || !resultMap.containsKey(cartId) || resultMap.get(cartId)) {
                        if (stateUpdated) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("FROM_SCREEN", fromScreen);
                            returnIntent.putExtra("ARG_USER_STATE_UPDATED", stateUpdated);
                            setResult(RESULT_OK, returnIntent);
                        }
                        SelectShippingDestinationActivity.this.supportFinishAfterTransition();
                    } else {
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.STATE_CODE_REQUEST_ACTION, new Serializable[]{"Source", source, "Action", "Fail-cart", "App Message: " + appMessageTag + " <--> Server message: " + errorMessage});
                        CheckoutUtils.showSnackbar(SelectShippingDestinationActivity.this, errorMessage);
                    }
                }
            });
        }
    }
}
