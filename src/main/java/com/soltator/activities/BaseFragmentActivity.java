/*
 * Shared helpers for the fragment-hosting screens. It holds a selected friend and user statically
 * and gives access to the wine_list preferences and the single API interface from ApiClient. It
 * also provides snackbar messages through CoreApplication, a lazily made custom tab launcher and a
 * reusable progress dialog. Several methods are aliases that return the same object or show the
 * same snackbar. The JSON callback hooks do nothing until a subclass overrides them.
 */
package com.soltator.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;

import org.json.JSONObject;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.api.ApiClient;
import app.vintage.CustomTabLauncher;

/**
 * Base of the screens that host fragments and talk to the API. Adds the shared preference,
 * API and message helpers that these screens call.
 */
public class BaseFragmentActivity extends BaseActivity {

    /**
     * The friend whose profile the friends screens opened, to update its row on return.
     */
    public static UsersFbFriends selectedFriend;
    /**
     * Static, so it outlives any one screen and is shared by all of them until reassigned.
     */
    public static UsersFbFriends selectedUser;

    /**
     * Created on the first getCustomTabLauncher call and reused after that.
     */
    public CustomTabLauncher customTabLauncher;
    /**
     * One dialog per screen, created on the first show and reused afterwards.
     */
    public ProgressDialog progressDialog;
    /** The side drawer of the screens that lay one out; its import entry closes it. */
    public DrawerLayout drawer;

    /**
     * The "wine_list" preferences of the app.
     */
    public static SharedPreferences getAppPreferences() {
        // Goes through the static CoreApplication.instance, so it works from static code but needs
        // that instance to be set.
        return CoreApplication.instance.getWineListPreferences();
    }

    public static UsersFbFriends getSelectedFriend() {
        return selectedFriend;
    }

    public static UsersFbFriends getSelectedUser() {
        return selectedUser;
    }

    /**
     * getPrefs and getSharedPrefs both return the same preferences as getAppPreferences.
     */
    public SharedPreferences getPrefs() {
        return getAppPreferences();
    }

    public SharedPreferences getSharedPrefs() {
        return getAppPreferences();
    }

    /**
     * Every API accessor below returns this same interface from the ApiClient singleton,
     * getSocialApi included.
     */
    public SoltatorGoRestInterface getApiService() {
        return ApiClient.getInstance().getApi();
    }

    public SoltatorGoRestInterface api() {
        return getApiService();
    }

    public SoltatorGoRestInterface getApi() {
        return getApiService();
    }

    public SoltatorGoRestInterface getSocialApi() {
        return getApiService();
    }

    /**
     * The launching intent's extras, or an empty bundle when it has none.
     */
    public Bundle getLaunchExtras() {
        Bundle extras = getIntent().getExtras();
        // Callers can read keys without a null check; an empty bundle returns the default for
        // every key.
        return extras != null ? extras : new Bundle();
    }

    public CustomTabLauncher getCustomTabLauncher() {
        if (customTabLauncher == null) {
            customTabLauncher = new CustomTabLauncher(this);
        }
        return customTabLauncher;
    }

    /**
     * showMessage, showSnackbar and showErrorMessage all show the same snackbar; errors are not
     * styled differently.
     */
    public void showMessage(String message) {
        CoreApplication.showSnackbar(this, message);
    }

    public void showSnackbar(String message) {
        CoreApplication.showSnackbar(this, message);
    }

    public void showErrorMessage(String message) {
        CoreApplication.showSnackbar(this, message);
    }

    /**
     * Shows a progress dialog with the message, or hides it.
     */
    public void showProgress(String message, boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                // Not cancellable, so only showProgress with show set to false hides it.
                progressDialog.setCancelable(false);
            }
            progressDialog.setMessage(message);
            // While the screen is finishing, the message is still updated but the dialog is not
            // shown.
            if (!isFinishing()) {
                progressDialog.show();
            }
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hooks for a JSON answer to a request the screen made; the screens name them differently,
     * and each does nothing unless a screen overrides it.
     */
    public void onJsonResult(JSONObject json, boolean flag) {
    }

    public void onJsonReply(JSONObject json, boolean flag) {
    }

    public void onJsonResponse(JSONObject json, boolean flag) {
    }

    public void onJsonLoaded(JSONObject json, boolean flag) {
    }

    public void onJsonReceived(JSONObject json, boolean flag) {
    }

    public void onResponseReceived(JSONObject json, boolean flag) {
    }

    public void onFacebookLoginResult(JSONObject json, boolean flag) {
    }

    public void onCartUpdated(JSONObject json, boolean flag) {
    }

    public void onFacebookUserLoaded(JSONObject json, boolean flag) {
    }

    public void onFacebookUserInfoLoaded(JSONObject json, boolean flag) {
    }

    public void onFacebookResponse(JSONObject json, boolean flag) {
    }

    public void handleJsonResponse(JSONObject json, boolean flag) {
    }

    public void handleResponse(JSONObject json, boolean flag) {
    }
}
