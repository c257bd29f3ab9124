/*
 * Lets the user enter or change the price of one locally stored user vintage, picked by the
 * LOCAL_USER_VINTAGE_ID extra. onCreate loads the vintage and any existing local price, prefilling
 * the amount, bottle volume and quantity, and fetches bottle volumes when none are stored yet.
 * Saving goes through savePrice; if the volume or quantity is missing, it first shows
 * AddPriceQuantityDialogFragment, whose onVolumeQuantitySelected callback fills them and calls
 * savePrice again. The price is written locally, attached to the vintage, and an upload job is
 * queued before the screen returns the vintage id.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.dialogfragments.AddPriceQuantityDialogFragment;

import java.util.Currency;
import java.util.List;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.UploadUserVintageJob;
import app.listeners.AddPriceDeleteClickListener;
import app.listeners.PriceTextWatcher;
import app.listeners.PriceToggleListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Adds or edits the price the user paid for a wine: the amount, the bottle size and count (picked
 * in AddPriceQuantityDialogFragment), and optionally until when the price holds. Saving stores it
 * on the user vintage and uploads it.
 */
public class AddPriceActivity extends BaseFragmentActivity implements AddPriceQuantityDialogFragment.PriceQuantityCallback, Callback<List<Volume>> {

    public String from;
    public UserVintage userVintage;
    /**
     * True when the vintage already had a local price. It chooses the Save or Add menu label and
     * shows the delete button.
     */
    public boolean priceLoaded;
    public MenuItem saveMenuItem;
    public EditText priceEdit;
    public CompoundButton expirationToggle;
    public View expirationLayout;
    public View divider5View;
    public View deleteButton;
    /**
     * Both volume and quantity must be non-null before savePrice stores anything. They are
     * prefilled from an existing price or set by the quantity dialog.
     */
    public Volume volume;
    public Integer quantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_price);
        from = getIntent().getStringExtra("from");
        priceEdit = (EditText) findViewById(R.id.price_edit);
        expirationToggle = (CompoundButton) findViewById(R.id.expiration_toggle);
        expirationLayout = findViewById(R.id.expiration_layout);
        divider5View = findViewById(R.id.divider5);
        deleteButton = findViewById(R.id.delete_price);

        // 0 means the extra is absent. userVintage then stays null, no price is loaded, and
        // savePrice only returns an empty result.
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
        if (localUserVintageId != 0) {
            userVintage = WineDatabaseHelper.getUserVintageDao().load(localUserVintageId);
        }
        Price price = userVintage != null ? userVintage.getLocal_price() : null;
        priceLoaded = price != null;
        if (priceLoaded) {
            priceEdit.setText(String.valueOf(price.getAmount()));
            // A price with no bottle type leaves volume null, so the next save asks for the size
            // and count in the dialog.
            volume = price.getBottle_type_id() == null ? null : WineDatabaseHelper.getVolumeDao().load(price.getBottle_type_id());
            quantity = price.getBottle_quantity();
        }
        // The bottle sizes that the quantity picker lists, as the currency picker fetches its currencies.
        if (WineDatabaseHelper.getVolumeDao().count() == 0) {
            ApiClient.getInstance().getApi().getVolumes().enqueue(this);
        }
        deleteButton.setVisibility(priceLoaded ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new AddPriceDeleteClickListener(this));
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
        expirationToggle.setOnCheckedChangeListener(new PriceToggleListener(this));
        // The expiration section always starts hidden, whatever the loaded price holds.
        expirationLayout.setVisibility(View.GONE);
        divider5View.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        saveMenuItem = menu.add(Menu.NONE, R.id.action_save, Menu.NONE, priceLoaded ? R.string.save : R.string.add);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Starts disabled while the amount field is empty.
        saveMenuItem.setEnabled(!TextUtils.isEmpty(priceEdit.getText()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        if (item.getItemId() == R.id.action_save) {
            savePrice();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the entered amount in the user's currency. An empty amount (the "skip" of the
     * scanned-at flow) returns without a price.
     */
    public void savePrice() {
        Intent result = new Intent();
        // Commas become points so that Float.parseFloat accepts them. For example, "12,50" becomes
        // "12.50" and parses to 12.5.
        String amount = priceEdit.getText().toString().trim().replace(',', '.');
        // With an empty amount or no vintage, nothing is stored, and RESULT_OK is returned with no
        // vintage id.
        if (!amount.isEmpty() && userVintage != null) {
            // The price names its bottle size and count: the user picks them first.
            if (volume == null || quantity == null) {
                // Returns without finishing. The dialog's callback calls savePrice again once both
                // values are picked.
                new AddPriceQuantityDialogFragment().show(getSupportFragmentManager(), "AddPriceQuantityDialog");
                return;
            }
            // An existing local price is edited in place instead of being duplicated; otherwise a
            // new Price is made.
            Price price = userVintage.getLocal_price() != null ? userVintage.getLocal_price() : new Price();
            try {
                price.setAmount(Float.parseFloat(amount));
            } catch (NumberFormatException e) {
                // An unparseable amount such as "1.2.3" marks the field and keeps the screen open,
                // before anything is written.
                priceEdit.setError(getString(R.string.error));
                return;
            }
            // The currency comes from the API client's locale, not from anything the user typed.
            price.setCurrency(Currency.getInstance(ApiClient.getLocale()));
            price.setBottle_type_id(volume.getId());
            price.setBottle_quantity(quantity);
            // Order matters: the price row is stored first, then attached to the vintage and the
            // vintage row updated, and only then is the upload job queued with that vintage.
            WineDatabaseHelper.daoSession.getPriceDao().insertOrReplace(price);
            userVintage.setLocal_price(price);
            userVintage.update();
            MainApplication.sessionManager.addJob(new UploadUserVintageJob(userVintage));
            result.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        setResult(Activity.RESULT_OK, result);
        supportFinishAfterTransition();
    }

    /** The picked bottle size and count go on the price, which is then saved. */
    @Override
    public void onVolumeQuantitySelected(Volume volume, int quantity) {
        this.volume = volume;
        this.quantity = quantity;
        savePrice();
    }

    /**
     * Caches the fetched volumes locally so the quantity picker can list them. An unsuccessful or
     * empty response stores nothing.
     */
    @Override
    public void onResponse(Call<List<Volume>> call, Response<List<Volume>> response) {
        if (response.isSuccessful() && response.body() != null) {
            WineDatabaseHelper.getVolumeDao().insertOrReplaceInTx(response.body());
        }
    }

    /**
     * A failed fetch is dropped. It is only tried again the next time this screen opens with the
     * volume table still empty.
     */
    @Override
    public void onFailure(Call<List<Volume>> call, Throwable t) {
    }
}
