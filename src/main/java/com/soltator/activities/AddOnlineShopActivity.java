/*
 * Collects a shop name and a web address, checks both on submit, saves them through
 * CheckoutUtils.savePlace, and returns the name, the address and the id it gets back to the
 * calling screen as an OK result. onCreate routes clicks on the labels and clear icons to onClick
 * and editor actions to onEditorAction, and gives each field its own text watcher and touch
 * listener. A submit starts from the add menu item or from an editor action on the address field,
 * and both run submitShop, which stops early and marks the bad fields when input fails its checks.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.vintage.UserUtils;
import app.listeners.ShopNameTextWatcher;
import app.listeners.AddOnlineShopTextWatcher;
import app.listeners.AddOnlineShopTouchListener;
import app.listeners.AddOnlineShopTouchListener2;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * The activity is its own click and editor-action listener, so onClick and onEditorAction tell the
 * sources apart by view id.
 */
public class AddOnlineShopActivity extends BaseFragmentActivity implements
        View.OnClickListener, TextView.OnEditorActionListener {

    public TextView labelName;
    public TextView labelAddressUrl;

    public EditText addressUrlInput;
    public ImageView nameClearButton;
    public ImageView urlClearButton;

    public EditText nameInput;

    public MenuItem addMenuItem;

    public final String simpleClassName = AddOnlineShopActivity.class.getSimpleName();

    /**
     * Both fields are checked before returning, so every invalid field shows its error on the same
     * attempt; for example an empty name and an empty address set both errors and nothing is
     * saved.
     */
    public final void submitShop() {
        // Reset errors.
        nameInput.setError(null);
        addressUrlInput.setError(null);

        // Store values at the time of the submit attempt.
        String addressUrl = addressUrlInput.getText().toString();

        boolean cancel = false;

        // Check for a valid url.
        if (TextUtils.isEmpty(addressUrl) || !Patterns.WEB_URL.matcher(addressUrl).matches()) {
            addressUrlInput.setError(getString(R.string.invalid_website));
            cancel = true;
        }

        // Check for a valid name
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            nameInput.setError(getString(R.string.error_field_required));
            cancel = true;
        }

        if (cancel) {
            return;
        }

        // Save the shop
        long id = CheckoutUtils.savePlace(nameInput.getText().toString(), addressUrlInput.getText().toString());
        // Return with success
        Intent data = new Intent();
        // The result carries the text as typed and, under location_id, the id returned by
        // savePlace.
        data.putExtra("shop_name", nameInput.getText().toString());
        data.putExtra("shop_address_url", addressUrlInput.getText().toString());
        data.putExtra( "location_id", id );
        // The result is set before the activity finishes so that the calling screen receives it.
        setResult(RESULT_OK,data);
        supportFinishAfterTransition();
    }

    /**
     * Overrides the base activity's JSON callback with a no-op, since this screen sends no request
     * of its own.
     */
    @Override
    public void onJsonResult(JSONObject result, boolean isError) {
        // nothing
    }

    @Override
    public void onClick(View v) {
        // Clear icons empty their own field, and a label tap moves focus to the field it names and
        // clicks it; clicks on the fields themselves also come here but match no case and do
        // nothing.
        switch (v.getId()) {
            case R.id.imgNameClear:
                nameInput.setText("");
                break;
            case R.id.imgUrlClear:
                addressUrlInput.setText("");
                break;
            case R.id.txtName:
                nameInput.requestFocus();
                nameInput.performClick();
                break;
            case R.id.txtAddressUrl:
                addressUrlInput.requestFocus();
                addressUrlInput.performClick();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_online_shop);

        // SHOW_FORCED toggles the soft keyboard open as the screen appears, and the null check
        // covers getSystemService returning no manager.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        labelName =  (TextView) findViewById(R.id.txtName);
        labelAddressUrl = (TextView) findViewById(R.id.txtAddressUrl);

        addressUrlInput = (EditText) findViewById(R.id.edtAddressUrl);
        nameInput = (EditText) findViewById(R.id.edtName);

        // Link up the clear buttons.
        nameClearButton = (ImageView) findViewById(R.id.imgNameClear);
        urlClearButton = (ImageView) findViewById(R.id.imgUrlClear);

        nameClearButton.setOnClickListener(this);
        urlClearButton.setOnClickListener(this);

        labelName.setOnClickListener(this);
        labelAddressUrl.setOnClickListener(this);

        addressUrlInput.setOnClickListener(this);
        nameInput.setOnClickListener(this);

        nameInput.addTextChangedListener(new ShopNameTextWatcher(this));
        addressUrlInput.addTextChangedListener(new AddOnlineShopTextWatcher(this));

        nameInput.setOnTouchListener(new AddOnlineShopTouchListener(this));
        addressUrlInput.setOnTouchListener(new AddOnlineShopTouchListener2(this));

        // Watch for editor actions.
        nameInput.setOnEditorActionListener(this);
        addressUrlInput.setOnEditorActionListener(this);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_online_shop, menu);
        // Stays null until the options menu has been created.
        addMenuItem = menu.findItem(R.id.action_add);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        // The keyboard is shown before submitting, so after a failed check the user can correct
        // the marked field; true is returned either way, which consumes the event.
        if (id == R.id.action_add) {
            UserUtils.showKeyboard(this);
            submitShop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the address field's editor action submits, and returning false in both cases leaves
        // the system's default handling of the action in place.
        if (v.getId() == R.id.edtAddressUrl) {
            submitShop();
            return false;
        }
        return false;
    }

}
